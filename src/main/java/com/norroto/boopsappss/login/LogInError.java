package com.norroto.boopsappss.login;

/**
 * errorCode "0" means success; errorMessage is the text to show otherwise.
 */
public class LogInError {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

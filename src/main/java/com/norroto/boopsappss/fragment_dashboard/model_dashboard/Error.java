package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

/**
 * One entry of a response's "error" array: "0" is success.
 */
public class Error implements Serializable {
    private String errorCode;

    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

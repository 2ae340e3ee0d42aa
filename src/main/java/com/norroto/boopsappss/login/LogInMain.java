/*
 * Pairs the LogInError array with the LogInData array of the login answer. The class exposes
 * getters only.
 */
package com.norroto.boopsappss.login;

/**
 * Answer of insert_login_data: {"error":[{"errorCode","errorMessage"}],"data":[{"id","email"}]}.
 */
public class LogInMain {
    private LogInError[] error;
    private LogInData[] data;

    public LogInError[] getError() {
        return error;
    }

    public LogInData[] getData() {
        return data;
    }
}

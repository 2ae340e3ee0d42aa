/*
 * One element of the login answer's data array: the account id and email.
 */
package com.norroto.boopsappss.login;

public class LogInData {
    private String id;
    private String email;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}

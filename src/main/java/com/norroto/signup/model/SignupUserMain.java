/*
 * Pairs the sign-up answer's SignupUserError array with its SignupUserData array, shaped like
 * LogInMain.
 */
package com.norroto.signup.model;

/**
 * Answer of insert_signup_data: {"error":[{"errorCode","errorMessage":{"email","location"}}],
 * "data":[SignupUserData]}.
 */
public class SignupUserMain {
    private SignupUserError[] error;
    private SignupUserData[] data;

    public SignupUserError[] getError() {
        return error;
    }

    public SignupUserData[] getData() {
        return data;
    }
}

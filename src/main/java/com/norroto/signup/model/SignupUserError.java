/*
 * One sign-up error entry. The JsonAdapter lets errorMessage be either a per-field object or a
 * non-object value.
 */
package com.norroto.signup.model;

import com.google.gson.annotations.JsonAdapter;

public class SignupUserError {
    private String errorCode;
    @JsonAdapter(SignupErrorMessage.Adapter.class)
    private SignupErrorMessage errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public SignupErrorMessage getErrorMessage() {
        return errorMessage;
    }
}

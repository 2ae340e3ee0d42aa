/*
 * Reply wrapper whose error array holds a code and a nested message object per entry; there are no
 * setters, so values come only from parsing.
 */
package com.norroto.boopsappss.fragment_profile.model_reset_passwod;

/**
 * insert_forgot_password_data: errorMessage.email carries the text shown, on success and failure.
 */
public class ResetPasswordMain {
    private Error[] error;

    public Error[] getError() {
        return error;
    }

    public static class Error {
        private String errorCode;

        private ErrorMessage errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public ErrorMessage getErrorMessage() {
            return errorMessage;
        }
    }

    public static class ErrorMessage {
        /**
         * Starts as "", so an unfilled message reads as empty text, not null.
         */
        private String email = "";

        public String getEmail() {
            return email;
        }
    }
}

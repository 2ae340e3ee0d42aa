/*
 * Maps the email-update answer, whose Error carries a structured ErrorMessage with separate texts
 * for email and password rather than one string.
 */
package com.norroto.boopsappss.fragment_profile.update_email;

/**
 * update_user_email_data: the error message holds one text per field, "" where that field is fine.
 */
public class EmailUpdateMain {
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
         * These start as "" so that an unset field reads as no problem instead of null.
         */
        private String email = "";

        private String password = "";

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }
    }
}

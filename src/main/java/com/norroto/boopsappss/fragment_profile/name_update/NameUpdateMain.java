/*
 * Maps the error part of a profile-data update answer: an array of Error entries, each a code with
 * a message string; there is no data field here.
 */
package com.norroto.boopsappss.fragment_profile.name_update;

/**
 * update_user_profile_data: the error message is plain text.
 */
public class NameUpdateMain {
    private Error[] error;

    public Error[] getError() {
        return error;
    }

    public static class Error {
        private String errorCode;

        private String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}

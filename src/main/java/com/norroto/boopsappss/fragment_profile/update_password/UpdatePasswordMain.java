package com.norroto.boopsappss.fragment_profile.update_password;

/**
 * update_user_password_data: the error message holds one text per field, "" where that field is
 * fine; on success old_password carries the confirmation text.
 */
public class UpdatePasswordMain {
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
        private String old_password = "";

        private String new_password = "";

        private String confirm_password = "";

        public String getOld_password() {
            return old_password;
        }

        public String getNew_password() {
            return new_password;
        }

        public String getConfirm_password() {
            return confirm_password;
        }
    }
}

package com.norroto.boopsappss.fragment_dashboard.model_editprofile;

import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Error;

/**
 * Response of update_user_profile_data: the user's row as stored after the update.
 */
public class UpdateUserProfile {
    private Error[] error;

    private Data[] data;

    public Error[] getError() {
        return error;
    }

    public Data[] getData() {
        return data;
    }
}

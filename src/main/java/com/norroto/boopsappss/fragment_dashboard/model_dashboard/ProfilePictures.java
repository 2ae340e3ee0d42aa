/*
 * Holds one photo's id, full-size picture and thumbnail as parsed by Gson. The id is what
 * EditProfileDetailsActivity sends to keep or delete a photo, and toString prints all three
 * fields.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

/**
 * One profile photo; passed between screens in intents.
 */
public class ProfilePictures implements Serializable {
    private String id;

    private String profile_pic;

    private String thumb;

    public String getId() {
        return id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", profile_pic = " + profile_pic + ", thumb = " + thumb + "]";
    }
}

/*
 * Bundles seven parts of one user record into a Serializable holder: a badge array, a Userdata
 * profile, interest and profile-picture lists, push-notification and privacy settings, and a Gifts
 * array. Each part has a plain getter and setter that store and return the same reference, with no
 * copying or validation, so changes made through a returned list or array show up here too.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object also writes every non-null part, so each part type must be Serializable
 * or writing fails with NotSerializableException.
 */
public class Data implements Serializable {
    private String[] badges;

    private Userdata userdata;

    private ArrayList<UserInterest> userInterest;

    private User_pushnotification user_pushnotification;

    private Gifts[] gifts;

    private ArrayList<ProfilePictures> profilePictures;

    private User_privacy user_privacy;

    /**
     * Returns null until setBadges runs, like every other getter here, since no field gets a
     * default.
     */
    public String[] getBadges ()
    {
        return badges;
    }

    public void setBadges (String[] badges)
    {
        this.badges = badges;
    }

    public Userdata getUserdata ()
    {
        return userdata;
    }

    public void setUserdata (Userdata userdata)
    {
        this.userdata = userdata;
    }

    public ArrayList<UserInterest> getUserInterest ()
    {
        return userInterest;
    }

    public void setUserInterest (ArrayList<UserInterest> userInterest)
    {
        this.userInterest = userInterest;
    }

    public User_pushnotification getUser_pushnotification ()
    {
        return user_pushnotification;
    }

    public void setUser_pushnotification (User_pushnotification user_pushnotification)
    {
        this.user_pushnotification = user_pushnotification;
    }

    public Gifts[] getGifts ()
    {
        return gifts;
    }

    public void setGifts (Gifts[] gifts)
    {
        this.gifts = gifts;
    }

    public ArrayList<ProfilePictures> getProfilePictures ()
    {
        return profilePictures;
    }

    public void setProfilePictures (ArrayList<ProfilePictures> profilePictures)
    {
        this.profilePictures = profilePictures;
    }

    public User_privacy getUser_privacy ()
    {
        return user_privacy;
    }

    public void setUser_privacy (User_privacy user_privacy)
    {
        this.user_privacy = user_privacy;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [badges = "+badges+", userdata = "+userdata+", userInterest = "+userInterest+", user_pushnotification = "+user_pushnotification+", gifts = "+gifts+", profilePictures = "+profilePictures+", user_privacy = "+user_privacy+"]";
    }
}

/*
 * Holds five notification settings as Strings, each with a plain getter and setter and no parsing
 * or defaults, so an unset value reads as null.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

public class User_pushnotification implements Serializable {
    /**
     * Unlike Data.badges, which is a String array, this is a single String; the two are separate
     * values.
     */
    private String badges;

    private String date_requests;

    private String matches;

    private String messages;

    private String profile_likes;

    public String getProfile_likes ()
    {
        return profile_likes;
    }

    public void setProfile_likes (String profile_likes)
    {
        this.profile_likes = profile_likes;
    }

    public String getBadges ()
    {
        return badges;
    }

    public void setBadges (String badges)
    {
        this.badges = badges;
    }

    public String getDate_requests ()
    {
        return date_requests;
    }

    public void setDate_requests (String date_requests)
    {
        this.date_requests = date_requests;
    }

    public String getMatches ()
    {
        return matches;
    }

    public void setMatches (String matches)
    {
        this.matches = matches;
    }

    public String getMessages ()
    {
        return messages;
    }

    public void setMessages (String messages)
    {
        this.messages = messages;
    }

    @Override
    public String toString()
    {
        // String concatenation turns null fields into "null", so this never throws on an unset
        // object.
        return "ClassPojo [profile_likes = "+profile_likes+", badges = "+badges+", date_requests = "+date_requests+", matches = "+matches+", messages = "+messages+"]";
    }
}

package com.norroto.boopsappss.fragment_profile.prospects.model;

/**
 * One user in a get_friend_list, passed or search list: the fields a list row shows.
 */
public class ProspectsUser {
    private String user_id;

    private String name;

    private String profile_pic;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}

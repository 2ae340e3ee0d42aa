/*
 * One user in a shared-interest reply: id, name and picture, set only by Gson, since it has
 * getters alone.
 */
package com.norroto.boopsappss.fragment_dashboard.getuserbyinterestModel;

public class Data {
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

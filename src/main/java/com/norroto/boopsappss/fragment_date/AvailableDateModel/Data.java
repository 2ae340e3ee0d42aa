/*
 * Holds one available person's id, name, age, thumbnail and picture, all as strings exactly as the
 * reply gives them, so age is not parsed here. Every field has a getter and setter, and
 * Serializable lets a whole entry travel in an Intent.
 */
package com.norroto.boopsappss.fragment_date.AvailableDateModel;

import java.io.Serializable;

/**
 * A person available for a date, as get_available_dates_data lists them.
 */
public class Data implements Serializable
{
    private String user_id;
    private String name;
    private String age;
    private String thumb;
    private String profile_pic;

    public String getUser_id () { return user_id; }
    public void setUser_id (String user_id) { this.user_id = user_id; }

    public String getName () { return name; }
    public void setName (String name) { this.name = name; }

    public String getAge () { return age; }
    public void setAge (String age) { this.age = age; }

    public String getThumb () { return thumb; }
    public void setThumb (String thumb) { this.thumb = thumb; }

    public String getProfile_pic () { return profile_pic; }
    public void setProfile_pic (String profile_pic) { this.profile_pic = profile_pic; }
}

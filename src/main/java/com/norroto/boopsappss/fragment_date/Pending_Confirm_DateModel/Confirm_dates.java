/*
 * Holds one confirmed date as a serializable bean of string fields, with a getter and a setter for
 * each field except update_by_user_id, which has only a getter.
 */
package com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel;

import java.io.Serializable;

/**
 * A confirmed date, as get_user_dates_data lists it. user_id is the other person.
 */
public class Confirm_dates implements Serializable
{
    private String id;
    private String user_id;
    private String name;
    /**
     * Kept as text like every field here, so callers must parse it before any arithmetic or
     * sorting.
     */
    private String age;
    private String thumb;
    private String profile_pic;
    private String request_date;
    private String date_time;
    private String place_name;
    private String update_data;
    private String update_by_user_id;

    public String getId () { return id; }
    public void setId (String id) { this.id = id; }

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

    public String getRequest_date () { return request_date; }
    public void setRequest_date (String request_date) { this.request_date = request_date; }

    public String getDate_time () { return date_time; }
    public void setDate_time (String date_time) { this.date_time = date_time; }

    public String getPlace_name () { return place_name; }
    public void setPlace_name (String place_name) { this.place_name = place_name; }

    public String getUpdate_data () { return update_data; }
    public void setUpdate_data (String update_data) { this.update_data = update_data; }

    /**
     * No setter exists, so only reflection-based mapping, such as a JSON parser filling fields
     * directly, can set this value.
     */
    public String getUpdate_by_user_id () { return update_by_user_id; }
}

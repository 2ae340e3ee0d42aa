/*
 * Holds the data for one uploaded image as five String fields with plain accessors and a toString
 * that lists them. Setters store values unchanged, null included, and every field is null until it
 * is set.
 */
package com.norroto.signup.upload_img_model;

public class UploadImgData {

    private String id;

    private String badge_status;

    /**
     * The order value is text, so sorting by it without parsing puts "10" before "2".
     */
    private String pic_order;

    private String profile_pic;

    private String thumb;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getBadge_status ()
    {
        return badge_status;
    }

    public void setBadge_status (String badge_status)
    {
        this.badge_status = badge_status;
    }

    public String getPic_order ()
    {
        return pic_order;
    }

    public void setPic_order (String pic_order)
    {
        this.pic_order = pic_order;
    }

    public String getProfile_pic ()
    {
        return profile_pic;
    }

    public void setProfile_pic (String profile_pic)
    {
        this.profile_pic = profile_pic;
    }

    public String getThumb ()
    {
        return thumb;
    }

    public void setThumb (String thumb)
    {
        this.thumb = thumb;
    }

    /**
     * Uses the same fixed ClassPojo label as the signup model, so log lines from the two types can
     * be told apart only by their field names.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [id = "+id+", badge_status = "+badge_status+", pic_order = "+pic_order+", profile_pic = "+profile_pic+", thumb = "+thumb+"]";
    }
}

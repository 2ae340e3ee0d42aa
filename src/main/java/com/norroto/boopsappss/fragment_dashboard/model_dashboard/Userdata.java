/*
 * Stores a user's profile as forty String fields, each with a plain getter and setter, plus a
 * toString that prints them all. Nothing is converted or validated: values that look numeric, such
 * as age, coins, lat and lng, as well as dates and ids, are kept as the exact text given, and any
 * of them reads null until set. Instances are Serializable, so every field travels with the object
 * when written.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

public class Userdata implements Serializable {
    /**
     * id and user_id are two separate fields with separate accessors; nothing here keeps them
     * equal.
     */
    private String id;

    private String children;

    private String location;

    private String about_me;

    private String deactivate_reason;

    private String income;

    private String facebook;

    private String name;

    private String height;

    private String twitter;

    private String religion;

    /**
     * Coordinates stay strings; turning lng and lat into numbers needs Double.parseDouble or
     * similar at the call site, which throws on null or non-numeric text.
     */
    private String lng;

    private String drinks;

    private String user_id;

    /**
     * Date fields such as this, signup_date and premium_end_date are raw text, so comparing them
     * needs parsing with whatever format the setter's caller used.
     */
    private String deactivated_date;

    private String online_status;

    private String lat;

    private String facebook_account;

    private String orientation;

    private String premium_end_date;

    private String occupation;

    private String body_type;

    private String drugs;

    private String account_verified;

    private String eye_color;

    private String device_id;

    private String account_status;

    private String smoke;

    private String is_iphone;

    private String relationship;

    /**
     * Capitalized field name; getBoops_id and setBoops_id reach it, and toString labels it
     * Boops_id.
     */
    private String Boops_id;

    /**
     * Kept as text, so adding or subtracting coins means parsing, changing and writing back a new
     * string through setCoins.
     */
    private String coins;

    private String hair_color;

    private String email;

    private String ethnicity;

    /**
     * Age is a string here, so "25" and "025" are different values and are not compared
     * numerically.
     */
    private String age;

    private String signup_date;

    private String gender;

    private String instagram;

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getSignup_date() {
        return signup_date;
    }

    public void setSignup_date(String signup_date) {
        this.signup_date = signup_date;
    }

    public String getId ()
    {
        return id;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    /**
     * Declared among the methods rather than with the other fields; Java lets getIntention and
     * setIntention above use it regardless of where the declaration sits.
     */
    private String intention;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * setId is split from getId by the intention and location accessors; the pair still reads and
     * writes the same id field.
     */
    public void setId (String id)
    {
        this.id = id;
    }

    public String getChildren ()
    {
        return children;
    }

    public void setChildren (String children)
    {
        this.children = children;
    }

    public String getLng ()
    {
        return lng;
    }

    public void setLng (String lng)
    {
        this.lng = lng;
    }

    public String getDrinks ()
    {
        return drinks;
    }

    public void setDrinks (String drinks)
    {
        this.drinks = drinks;
    }

    public String getReligion ()
    {
        return religion;
    }

    public void setReligion (String religion)
    {
        this.religion = religion;
    }

    public String getTwitter ()
    {
        return twitter;
    }

    public void setTwitter (String twitter)
    {
        this.twitter = twitter;
    }

    public String getHeight ()
    {
        return height;
    }

    public void setHeight (String height)
    {
        this.height = height;
    }

    /**
     * about_me is free text; an empty string and null are both possible and remain distinct.
     */
    public String getAbout_me ()
    {
        return about_me;
    }

    public void setAbout_me (String about_me)
    {
        this.about_me = about_me;
    }

    /**
     * deactivate_reason and deactivated_date are set independently, so one may be filled while the
     * other stays null.
     */
    public String getDeactivate_reason ()
    {
        return deactivate_reason;
    }

    public void setDeactivate_reason (String deactivate_reason)
    {
        this.deactivate_reason = deactivate_reason;
    }

    public String getIncome ()
    {
        return income;
    }

    public void setIncome (String income)
    {
        this.income = income;
    }

    public String getFacebook ()
    {
        return facebook;
    }

    public void setFacebook (String facebook)
    {
        this.facebook = facebook;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getAge ()
    {
        return age;
    }

    /**
     * Takes any text, including null or a non-numeric value, without complaint.
     */
    public void setAge (String age)
    {
        this.age = age;
    }

    public String getGender ()
    {
        return gender;
    }

    public void setGender (String gender)
    {
        this.gender = gender;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getDeactivated_date ()
    {
        return deactivated_date;
    }

    public void setDeactivated_date (String deactivated_date)
    {
        this.deactivated_date = deactivated_date;
    }

    public String getOnline_status ()
    {
        return online_status;
    }

    public void setOnline_status (String online_status)
    {
        this.online_status = online_status;
    }

    public String getLat ()
    {
        return lat;
    }

    /**
     * setLat and setLng are separate calls, so between them the object can hold one new and one
     * old coordinate.
     */
    public void setLat (String lat)
    {
        this.lat = lat;
    }

    /**
     * facebook and facebook_account are two distinct fields; getFacebook never falls back to this
     * one.
     */
    public String getFacebook_account ()
    {
        return facebook_account;
    }

    public void setFacebook_account (String facebook_account)
    {
        this.facebook_account = facebook_account;
    }

    public String getOrientation ()
    {
        return orientation;
    }

    public void setOrientation (String orientation)
    {
        this.orientation = orientation;
    }

    public String getOccupation ()
    {
        return occupation;
    }

    public void setOccupation (String occupation)
    {
        this.occupation = occupation;
    }

    public String getBody_type ()
    {
        return body_type;
    }

    public void setBody_type (String body_type)
    {
        this.body_type = body_type;
    }

    public String getDrugs ()
    {
        return drugs;
    }

    public void setDrugs (String drugs)
    {
        this.drugs = drugs;
    }

    /**
     * account_verified, account_status and online_status are separate strings with no link between
     * them; setting one does not update another.
     */
    public String getAccount_verified ()
    {
        return account_verified;
    }

    public void setAccount_verified (String account_verified)
    {
        this.account_verified = account_verified;
    }

    public String getEye_color ()
    {
        return eye_color;
    }

    public void setEye_color (String eye_color)
    {
        this.eye_color = eye_color;
    }

    /**
     * device_id is stored as given; this class does not read it from the device.
     */
    public String getDevice_id ()
    {
        return device_id;
    }

    public void setDevice_id (String device_id)
    {
        this.device_id = device_id;
    }

    public String getAccount_status ()
    {
        return account_status;
    }

    public void setAccount_status (String account_status)
    {
        this.account_status = account_status;
    }

    public String getSmoke ()
    {
        return smoke;
    }

    public void setSmoke (String smoke)
    {
        this.smoke = smoke;
    }

    /**
     * is_iphone is a String, not a boolean, so checks must compare exact text and handle null.
     */
    public String getIs_iphone ()
    {
        return is_iphone;
    }

    public void setIs_iphone (String is_iphone)
    {
        this.is_iphone = is_iphone;
    }

    public String getRelationship ()
    {
        return relationship;
    }

    public void setRelationship (String relationship)
    {
        this.relationship = relationship;
    }

    public String getBoops_id ()
    {
        return Boops_id;
    }

    public void setBoops_id (String Boops_id)
    {
        this.Boops_id = Boops_id;
    }

    public String getCoins ()
    {
        return coins;
    }

    public void setCoins (String coins)
    {
        this.coins = coins;
    }

    public String getHair_color ()
    {
        return hair_color;
    }

    public void setHair_color (String hair_color)
    {
        this.hair_color = hair_color;
    }

    /**
     * Returns null until setEmail runs; no format check happens on set.
     */
    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    /**
     * premium_end_date is text with no check against any clock; deciding whether it has passed
     * means parsing it first.
     */
    public String getPremium_end_date ()
    {
        return premium_end_date;
    }

    public void setPremium_end_date (String premium_end_date)
    {
        this.premium_end_date = premium_end_date;
    }

    public String getEthnicity ()
    {
        return ethnicity;
    }

    public void setEthnicity (String ethnicity)
    {
        this.ethnicity = ethnicity;
    }

    @Override
    public String toString()
    {
        // Prints all forty fields in a fixed order that differs from declaration order, and writes
        // null fields as "null" instead of throwing.
        return "ClassPojo [instagram = "+instagram+", signup_date = "+signup_date+", intention = "+intention+", location = "+location+", children = "+children+", lng = "+lng+", drinks = "+drinks+", religion = "+religion+", id = "+id+", twitter = "+twitter+", height = "+height+", about_me = "+about_me+", deactivate_reason = "+deactivate_reason+", income = "+income+", facebook = "+facebook+", name = "+name+", age = "+age+", gender = "+gender+", user_id = "+user_id+", deactivated_date = "+deactivated_date+", online_status = "+online_status+", lat = "+lat+", facebook_account = "+facebook_account+", orientation = "+orientation+", occupation = "+occupation+", body_type = "+body_type+", drugs = "+drugs+", account_verified = "+account_verified+", eye_color = "+eye_color+", device_id = "+device_id+", account_status = "+account_status+", smoke = "+smoke+", is_iphone = "+is_iphone+", relationship = "+relationship+", Boops_id = "+Boops_id+", coins = "+coins+", hair_color = "+hair_color+", email = "+email+", premium_end_date = "+premium_end_date+", ethnicity = "+ethnicity+"]";
    }
}

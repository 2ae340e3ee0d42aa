/*
 * Holds one user's profile as a flat set of string fields, with a getter and setter for each field
 * and a toString that lists them all. Nothing here parses, validates or converts a value, so
 * numeric-looking fields such as age, height, income, lat and lng stay text. There is no
 * constructor taking values, so callers fill the object through the setters, and every field reads
 * null until it is set.
 */
package com.norroto.boopsappss.fragment_profile.name_update;

public class NameUpdateData
{
    private String instagram;

    /**
     * Kept as free text; no set of allowed values is enforced, so any string or null is stored as
     * given.
     */
    private String badge_status;

    private String intention;

    private String location;

    private String children;

    /**
     * Stored as a string alongside lat, with no range check, so "12.5", "abc" and "" are all
     * accepted alike.
     */
    private String lng;

    private String drinks;

    private String religion;

    private String twitter;

    /**
     * Text, not a number, so comparing or sorting heights needs a parse by the caller.
     */
    private String height;

    private String about_me;

    private String income;

    /**
     * Also text: "27" and "twenty-seven" are both accepted, and any arithmetic needs the caller to
     * parse the value first.
     */
    private String age;

    private String name;

    private String facebook;

    private String gender;

    /**
     * Kept apart from Boops_id; the class stores both and never relates one to the other.
     */
    private String user_id;

    private String lat;

    private String orientation;

    private String occupation;

    private String body_type;

    private String drugs;

    private String eye_color;

    private String smoke;

    private String relationship;

    /**
     * The capitalised name is repeated in getBoops_id, setBoops_id and the toString label, so a
     * rename has to touch all three places.
     */
    private String Boops_id;

    private String hair_color;

    private String ethnicity;

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getBadge_status ()
    {
        return badge_status;
    }

    public void setBadge_status (String badge_status)
    {
        this.badge_status = badge_status;
    }

    public String getIntention ()
    {
        return intention;
    }

    public void setIntention (String intention)
    {
        this.intention = intention;
    }

    public String getLocation ()
    {
        return location;
    }

    public void setLocation (String location)
    {
        this.location = location;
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

    public String getAbout_me ()
    {
        return about_me;
    }

    public void setAbout_me (String about_me)
    {
        this.about_me = about_me;
    }

    public String getIncome ()
    {
        return income;
    }

    public void setIncome (String income)
    {
        this.income = income;
    }

    public String getAge ()
    {
        return age;
    }

    public void setAge (String age)
    {
        this.age = age;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getFacebook ()
    {
        return facebook;
    }

    public void setFacebook (String facebook)
    {
        this.facebook = facebook;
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

    public String getLat ()
    {
        return lat;
    }

    public void setLat (String lat)
    {
        this.lat = lat;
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

    public String getEye_color ()
    {
        return eye_color;
    }

    public void setEye_color (String eye_color)
    {
        this.eye_color = eye_color;
    }

    public String getSmoke ()
    {
        return smoke;
    }

    public void setSmoke (String smoke)
    {
        this.smoke = smoke;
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

    public String getHair_color ()
    {
        return hair_color;
    }

    public void setHair_color (String hair_color)
    {
        this.hair_color = hair_color;
    }

    public String getEthnicity ()
    {
        return ethnicity;
    }

    public void setEthnicity (String ethnicity)
    {
        this.ethnicity = ethnicity;
    }

    /**
     * Builds one line by string concatenation, so an unset field prints as the word null. For an
     * object with only name set to "x", the result starts "ClassPojo [instagram = null,
     * badge_status = null" and contains "name = x". The ClassPojo label is a fixed literal, not
     * read from the class, and a new field must be added here by hand to appear.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [instagram = "+instagram+", badge_status = "+badge_status+", intention = "+intention+", location = "+location+", children = "+children+", lng = "+lng+", drinks = "+drinks+", religion = "+religion+", twitter = "+twitter+", height = "+height+", about_me = "+about_me+", income = "+income+", age = "+age+", name = "+name+", facebook = "+facebook+", gender = "+gender+", user_id = "+user_id+", lat = "+lat+", orientation = "+orientation+", occupation = "+occupation+", body_type = "+body_type+", drugs = "+drugs+", eye_color = "+eye_color+", smoke = "+smoke+", relationship = "+relationship+", Boops_id = "+Boops_id+", hair_color = "+hair_color+", ethnicity = "+ethnicity+"]";
    }
}

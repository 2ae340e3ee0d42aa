/*
 * A flat content record shared by two message kinds: the name, address, coordinate and location
 * image fields describe a place, and the first and last name, phone, email, zipcode, city and
 * contact image fields describe a person. A message fills the group its kind needs and leaves the
 * other at its default. The id can be set but has no getter here, so it cannot be read back
 * through this class.
 */
package com.norroto.boopsappss.fragment_msg.msg;

/**
 * Content of a location or contact message. Fields start as "" because callers test isEmpty().
 */
public class Message {
    private String id = "";
    private String name = "";
    private String address = "";
    /**
     * Coordinates are text; an unset one is "", which a numeric parse such as Double.parseDouble
     * rejects with NumberFormatException, so check for empty before converting.
     */
    private String latitude = "";
    private String longitude = "";
    private String location_image = "";
    /**
     * First and last name are stored apart, so a full display name has to be joined from the two.
     */
    private String first_name = "";
    private String last_name = "";
    private String mobile_number = "";
    private String home_number = "";
    private String work_email = "";
    private String home_email = "";
    private String zipcode = "";
    private String city = "";
    private String contact_image = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters accept any value, including null; null replaces the "" default, and a later
     * isEmpty() on it throws NullPointerException, so pass "" for an absent value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getHome_number() {
        return home_number;
    }

    public void setHome_number(String home_number) {
        this.home_number = home_number;
    }

    public String getWork_email() {
        return work_email;
    }

    public void setWork_email(String work_email) {
        this.work_email = work_email;
    }

    public String getHome_email() {
        return home_email;
    }

    public void setHome_email(String home_email) {
        this.home_email = home_email;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact_image() {
        return contact_image;
    }

    public void setContact_image(String contact_image) {
        this.contact_image = contact_image;
    }
}

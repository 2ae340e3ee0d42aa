/*
 * Carries eight text settings, each with a plain getter and setter, plus a toString that lists all
 * eight. Nothing is parsed or checked, so ages, statuses and gender choices are kept as the exact
 * text set, null included.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

public class User_privacy implements Serializable {
    private String allow_gender;

    /**
     * Held as text, so no rule ties it to min_age: a max_age of "18" with a min_age of "30" is
     * stored as is, and callers must parse both and compare them.
     */
    private String max_age;

    /**
     * Status values stay strings rather than booleans, so any comparison must match the exact text
     * used by whoever set them.
     */
    private String user_online_status;

    private String badge_status;

    private String min_age;

    private String available_for_dates;

    private String location_status;

    private String distance_status;

    public String getMin_age() {
        return min_age;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public String getBadge_status() {
        return badge_status;
    }

    public void setBadge_status(String badge_status) {
        this.badge_status = badge_status;
    }

    public String getUser_online_status() {
        return user_online_status;
    }

    public void setUser_online_status(String user_online_status) {
        this.user_online_status = user_online_status;
    }

    public String getMax_age() {
        return max_age;
    }

    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }

    public String getAvailable_for_dates() {
        return available_for_dates;
    }

    public void setAvailable_for_dates(String available_for_dates) {
        this.available_for_dates = available_for_dates;
    }

    public String getDistance_status() {
        return distance_status;
    }

    public void setDistance_status(String distance_status) {
        this.distance_status = distance_status;
    }

    public String getLocation_status() {
        return location_status;
    }

    public void setLocation_status(String location_status) {
        this.location_status = location_status;
    }

    public String getAllow_gender() {
        return allow_gender;
    }

    public void setAllow_gender(String allow_gender) {
        this.allow_gender = allow_gender;
    }

    @Override
    public String toString() {
        // Lists fields in accessor order rather than declaration order; a null field prints as
        // "null".
        return "ClassPojo [min_age = " + min_age + ", badge_status = " + badge_status + ", user_online_status = " + user_online_status + ", max_age = " + max_age + ", available_for_dates = " + available_for_dates + ", distance_status = " + distance_status + ", location_status = " + location_status + ", allow_gender = " + allow_gender + "]";
    }
}

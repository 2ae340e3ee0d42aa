/*
 * A text-only record of one place: icon, name, distance, address and coordinates are all strings,
 * stored and returned unchanged by their setters and getters.
 */
package com.norroto.boopsappss.fragment_msg.model;

/**
 * A nearby place offered by ShareLocationActivity; distance is in metres.
 */
public class ShareLocationData {
    private String icon;
    private String name;
    private String distance;
    private String addtress;
    /**
     * Latitude and longitude are strings, so any map or distance use has to parse them and handle
     * null, which is what an unset field holds.
     */
    private String latitude;
    private String longitude;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddtress() {
        return addtress;
    }

    public void setAddtress(String addtress) {
        this.addtress = addtress;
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
}

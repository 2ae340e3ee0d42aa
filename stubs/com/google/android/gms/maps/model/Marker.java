// Stand-in for Google Play services maps: a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final MarkerOptions options;
    private final GoogleMap map;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /** Colour of the pin drawn for this marker. */
    public int getColor() {
        return Color.HSVToColor(new float[]{options.icon.hue, 1f, 0.9f});
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}

// Stand-in for Google Play services maps: a marker's look, here the hue of a round pin.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

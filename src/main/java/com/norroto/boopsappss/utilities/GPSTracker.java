/*
 * Takes one position snapshot at construction from the platform LocationManager, trying the GPS
 * provider before the network one. It stores latitude and longitude for later reads. No updates
 * are requested, so the values never change after the constructor. showSettingsAlert lets a caller
 * send the user to the location settings.
 */
package com.norroto.boopsappss.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known position from the platform's LocationManager (GPS, else network).
 * canGetLocation is false when neither provider is enabled.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service the flag stays false and both coordinates stay 0.0.
        if (lm == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                // Set as soon as a provider is enabled, even if that provider has no last fix.
                // With GPS on but no fix and network off, the flag is true while latitude and
                // longitude remain 0.0.
                canGetLocation = true;
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The first provider with a fix wins, so the network provider is read only
                    // when GPS is off or has no fix.
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers to open the location settings. */
    public void showSettingsAlert() {
        // Needs a context that can show a window, such as an Activity.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}

// Stand-in for Google Play services' fused location provider: hands on to the platform's
// android.location.LocationManager (last known fixes, requestLocationUpdates).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The location calls need a connected client. */
    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the enabled providers, or null if there is none. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    /** Balanced power prefers the network provider; otherwise GPS, else any enabled provider. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager lm = manager(client);
        removeLocationUpdates(client, listener);
        String provider = request.priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!lm.isProviderEnabled(provider)) {
            List<String> enabled = lm.getProviders(true);
            if (enabled.isEmpty()) return;
            provider = enabled.get(0);
        }
        android.location.LocationListener platform = listener::onLocationChanged;
        listeners.put(listener, platform);
        lm.requestLocationUpdates(provider, request.interval, 0, platform, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager lm = manager(client);
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) lm.removeUpdates(platform);
    }
}

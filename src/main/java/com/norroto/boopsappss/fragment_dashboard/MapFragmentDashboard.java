/*
 * Lets the user pick a place on a Google map and saves it as one of three stored locations, chosen
 * by an extra on LocationActivity's intent. onCreateView attaches the map. onMapReady builds and
 * connects a location client. Once a last known fix exists, onConnected centres a marker on the
 * saved or profile coordinates, names it by reverse geocoding, and installs a tap listener that
 * moves it. The fields Latitude, Longitude and latLng and the static title carry the chosen point
 * from those callbacks to the Done button, which writes them into PrivacyPreferance and hides the
 * map frame.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click, map, client-connection and location listener, so every callback below
 * shares the same fields.
 */
public class MapFragmentDashboard extends Fragment implements View.OnClickListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Created in onConnected and reused by the map tap listener, which is installed only after
     * this is set.
     */
    private Geocoder geocoder;
    private ImageView ivBack;
    public TextView tvHeader;
    private TextView tvBtnDone;
    View view;
    /**
     * Set together with Latitude and Longitude in onConnected and on each map tap; Done reads
     * these three to know what was chosen.
     */
    LatLng latLng;
    private double Latitude, Longitude;
    private List<Address> addresses;
    private int position;
    /**
     * Static, so it keeps the last geocoded name across instances; it changes only when an address
     * has a locality or sub-admin area.
     */
    public static String title;
    GoogleMap mGoogleMap;
    MapView mapView;
    Marker currLocationMarker;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The map is a child fragment, used again when restored with this one; onMapReady is
        // delivered asynchronously once it is attached.
        view = inflater.inflate(R.layout.fragment_map_dashboard, container, false);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        tvHeader.setText("Choose Location");
        tvBtnDone = (TextView) view.findViewById(R.id.tvBtnDone);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        ivBack.setOnClickListener(this);
        tvBtnDone.setOnClickListener(this);
        return view;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnDone:
                // No place is picked until the map shows one, which needs a last known fix.
                if (latLng == null) break;
                // LocationActivity's views are static fields, so this fragment swaps them
                // directly: the map frame is hidden and the main layout is shown.
                LocationActivity.frame_map.setVisibility(View.GONE);
                LocationActivity.mainLayout.setVisibility(View.VISIBLE);
                LocationActivity.tv_located_near.setText("Located near " + title);
                // The slot is chosen by the first key found, in the order dashboard, date, search;
                // with none of them the name is shown but nothing is saved. Coordinates are stored
                // as text (12.5 becomes "12.5"), which onConnected parses back on the next
                // opening.
                if (LocationActivity.intent.getExtras() != null) {
                    if (LocationActivity.intent.getExtras().containsKey("dashboard")) {
                        LocationActivity.tv_located_near.setText("Located near " + title);
                        PrivacyPreferance.setDshbrdLocation(title);
                        PrivacyPreferance.setDashboard_latitude(String.valueOf(Latitude));
                        PrivacyPreferance.setDashboard_longitude(String.valueOf(Longitude));

                    } else if (LocationActivity.intent.getExtras().containsKey("date")) {
                        LocationActivity.tv_located_near.setText("Located near " + title);
                        PrivacyPreferance.setDtLocation(title);
                        PrivacyPreferance.setDate_latitude(String.valueOf(Latitude));
                        PrivacyPreferance.setDate_longitude(String.valueOf(Longitude));

                    } else if (LocationActivity.intent.getExtras().containsKey("search")) {
                        LocationActivity.tv_located_near.setText("Located near " + title);
                        PrivacyPreferance.setStLocation(title);
                        PrivacyPreferance.setSearch_latitude(String.valueOf(Latitude));
                        PrivacyPreferance.setSearch_longitude(String.valueOf(Longitude));
                    }
                }
                break;
            // Back closes the map without saving, so earlier stored values stay as they were.
            case R.id.ivBack:
                LocationActivity.frame_map.setVisibility(View.GONE);
                LocationActivity.mainLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Needs an attached fragment for getContext; each call replaces mGoogleApiClient with a new,
     * unconnected client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Receives the fused updates requested in onConnected; its body is empty, so they move neither
     * the marker nor the chosen point.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The my-location layer needs location permission granted beforehand, otherwise the maps
        // API throws SecurityException; onConnected turns it off once a marker is placed.
        mGoogleMap.setMyLocationEnabled(true);
        // The client is built only after the map is ready, so onConnected always has mGoogleMap to
        // draw on.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
    }

    public void onConnected(@Nullable Bundle bundle) {
        // The fix only gates the drawing and its coordinates are not used; with no fix nothing is
        // drawn and latLng stays null.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            // For each mode key, saved coordinates win when both saved strings are non-empty,
            // otherwise the profile's lat/lng are used. Extras with none of the keys leave
            // Latitude and Longitude as they were (0.0 on a new fragment). Double.parseDouble
            // throws on text that is not a number.
            if (LocationActivity.intent.getExtras() != null) {
                if (LocationActivity.intent.getExtras().containsKey("dashboard")) {
                    if (PrivacyPreferance.getDashboard_latitude() != null && PrivacyPreferance.getDashboard_latitude().toString().length() > 0
                            && PrivacyPreferance.getDashboard_longitude() != null && PrivacyPreferance.getDashboard_longitude().toString().length() > 0) {
                        Latitude = Double.parseDouble(PrivacyPreferance.getDashboard_latitude());
                        Longitude = Double.parseDouble(PrivacyPreferance.getDashboard_longitude());
                    } else {
                        Latitude = Double.parseDouble(App.AppUserData.getLat());
                        Longitude = Double.parseDouble(App.AppUserData.getLng());

                    }
                } else if (LocationActivity.intent.getExtras().containsKey("date")) {
                    if (PrivacyPreferance.getDate_latitude() != null && PrivacyPreferance.getDate_latitude().toString().length() > 0
                            && PrivacyPreferance.getDate_longitude() != null && PrivacyPreferance.getDate_longitude().toString().length() > 0) {
                        Latitude = Double.parseDouble(PrivacyPreferance.getDate_latitude());
                        Longitude = Double.parseDouble(PrivacyPreferance.getDate_longitude());
                    } else {
                        Latitude = Double.parseDouble(App.AppUserData.getLat());
                        Longitude = Double.parseDouble(App.AppUserData.getLng());
                    }
                } else if (LocationActivity.intent.getExtras().containsKey("search")) {
                    if (PrivacyPreferance.getSearch_latitude() != null && PrivacyPreferance.getSearch_latitude().toString().length() > 0
                            && PrivacyPreferance.getSearch_longitude() != null && PrivacyPreferance.getSearch_longitude().length() > 0) {
                        Latitude = Double.parseDouble(PrivacyPreferance.getSearch_latitude());
                        Longitude = Double.parseDouble(PrivacyPreferance.getSearch_longitude());
                    } else {
                        Latitude = Double.parseDouble(App.AppUserData.getLat());
                        Longitude = Double.parseDouble(App.AppUserData.getLng());
                    }
                }
            } else {
                Latitude = Double.parseDouble(App.AppUserData.getLat());
                Longitude = Double.parseDouble(App.AppUserData.getLng());

            }
            //Place current location marker
            latLng = new LatLng(Latitude, Longitude);
            geocoder = new Geocoder(getContext(), Locale.getDefault());
            try {
                // Asks for at most one address; Geocoder can throw IOException (for example with
                // no network), and then title keeps its old value while the marker is still
                // placed.
                addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
                if (addresses != null) {
                    if (addresses != null && addresses.size() > 0) {
                        String address = addresses.get(0).getAddressLine(2);
                        String adminarea = addresses.get(0).getAdminArea();
                        String subLocality = addresses.get(0).getSubLocality();
                        String Countrycode = addresses.get(0).getCountryCode();
                        Log.e("Location", "" + address);
                        Log.e("Location", "" + adminarea);
                        Log.e("Location", "" + subLocality);
                        // The title is "locality,country code", falling back to the sub-admin
                        // area; if both are null the title is left unchanged.
                        if (addresses.get(0).getLocality() != null) {
                            title = addresses.get(0).getLocality() + "," + Countrycode;
                        } else if (addresses.get(0).getSubAdminArea() != null) {
                            title = addresses.get(0).getSubAdminArea() + "," + Countrycode;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng).title(title);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            // The first marker is added without clearing the map.
            currLocationMarker = mGoogleMap.addMarker(markerOptions);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)      // Sets the center of the map to location user
                    .zoom(12)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Each tap makes the tapped point the chosen one and geocodes it the same way; clear()
            // removes every marker first, so only the new one is shown.
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    Log.d("DEBUG", "Map clicked [" + point.latitude + " / " + point.longitude + "]");
                    Latitude = point.latitude;
                    Longitude = point.longitude;
                    latLng = new LatLng(point.latitude, point.longitude);
                    try {
                        addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
                        if (addresses != null) {
                            if (addresses != null && addresses.size() > 0) {
                                String Countrycode = addresses.get(0).getCountryCode();
                                if (addresses.get(0).getLocality() != null) {
                                    title = addresses.get(0).getLocality() + "," + Countrycode;
                                } else if (addresses.get(0).getSubAdminArea() != null) {
                                    title = addresses.get(0).getSubAdminArea() + "," + Countrycode;
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng).title(title);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                    mGoogleMap.clear();
                    currLocationMarker = mGoogleMap.addMarker(markerOptions);
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)      // Sets the center of the map to location user
                            .zoom(12)                   // Sets the zoom
                            .build();
                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            });
            // Hides the my-location layer once a chosen point is on the map.
            mGoogleMap.setMyLocationEnabled(false);
        }
        // Asks for updates every 5 s, never faster than 3 s, at balanced power. They are requested
        // only when PrivacyPreferance.isAutoUpdate_Location is set; otherwise any earlier request
        // for this listener is removed. This runs whether or not a fix was found.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (PrivacyPreferance.isAutoUpdate_Location) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client and its updates end with the map's view; a client still connecting
        // has no updates yet.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * After a failed connection onConnected never runs, so no marker is placed and Done keeps
     * doing nothing.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}

/*
 * onCreate clears the static result fields and adds a map fragment. Once the map is ready, a
 * map-tap listener is set and a location client connects, so onConnected and every tap run only
 * after mGoogleMap exists. Both pick a point, mark it with showPoint and ask the backend for
 * nearby places, which fill the list through a fresh adapter each time. Done does nothing until a
 * point exists; then getMapData resolves names, and the activity finishes only from the snapshot
 * callback, so the image path and flag are set before the caller resumes.
 */
package com.norroto.boopsappss.fragment_msg;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_msg.model.ShareLocationData;
import com.norroto.boopsappss.utilities.GetValues;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the location a chat sends: a nearby place from the list, or the point on the map (the
 * last known position, or wherever the map is tapped) with Send. The choice is left in the static
 * fields and a map snapshot in App.locaionimgpath; ConversionFragment sends it on return.
 */
public class ShareLocationActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {


    /**
     * Static so the caller can read the result after this activity finishes; each new launch
     * resets them in onCreate.
     */
    public static Double latitude, longitude;
    public static String City, Country, PlaceName;
    public static Context contex;

    private GoogleMap mGoogleMap;
    private GoogleApiClient mGoogleApiClient;
    private RecyclerView rvNearbyPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        contex = this;
        // Reset on every launch so values from an earlier choice cannot carry into this one.
        latitude = null;
        longitude = null;
        City = null;
        Country = null;
        PlaceName = null;
        Constant.isSelectedLocation = false;

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvBtnDone).setOnClickListener(this);
        rvNearbyPlaces = (RecyclerView) findViewById(R.id.rvNearbyPlaces);
        rvNearbyPlaces.setLayoutManager(new LinearLayoutManager(this));

        SupportMapFragment fragment = new SupportMapFragment();
        // The map fragment is added in code; getMapAsync calls onMapReady once the map can be
        // used.
        getSupportFragmentManager().beginTransaction().add(R.id.map_share, fragment).commit();
        fragment.getMapAsync(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBtnDone:
                // Done is ignored until a point exists, whether from the last location, the stored
                // position or a tap.
                if (latitude != null && longitude != null) {
                    getMapData();
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                latitude = point.latitude;
                longitude = point.longitude;
                // A tap clears PlaceName so getMapData names the new point from the geocoder or
                // its coordinates instead of keeping an earlier name.
                PlaceName = null;
                showPoint();
                getNearbyPlaces();
            }
        });
        // The client is built only here, after mGoogleMap is set, because onConnected draws on the
        // map.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Starts from the last known position, else from the user's stored position.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // This is null when no recent location is available, and the stored user position is then
        // the fallback.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        } else if (App.AppUserData != null && App.AppUserData.getLat() != null && !App.AppUserData.getLat().isEmpty()) {
            latitude = Double.parseDouble(App.AppUserData.getLat());
            longitude = Double.parseDouble(App.AppUserData.getLng());
        }
        // With neither source, the map stays unmarked and the list empty until the user taps.
        if (latitude != null && longitude != null) {
            showPoint();
            getNearbyPlaces();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void showPoint() {
        LatLng latLng = new LatLng(latitude, longitude);
        // Clearing first keeps exactly one marker on the map.
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions().position(latLng).title(PlaceName)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(16).build()));
    }

    private void getNearbyPlaces() {
        Ion.with(this)
                .load(Base_URL.GET_NEARBY_PLACES_DATA)
                .setBodyParameter("lat", String.valueOf(latitude))
                .setBodyParameter("lng", String.valueOf(longitude))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Starts empty, so a failed request still replaces the list and leaves it
                        // blank instead of showing the previous point's places.
                        ArrayList<ShareLocationData> places = new ArrayList<>();
                        // Success means no exception, a parsed body and errorCode "0" in the first
                        // element of the error array.
                        if (e == null && result != null && GetValues.CheckIsKeyExistsAndGetAsString(
                                result.getAsJsonArray("error").get(0).getAsJsonObject(), "errorCode").equals("0")) {
                            JsonArray data = result.getAsJsonArray("data");
                            for (int i = 0; i < data.size(); i++) {
                                JsonObject jsonObject = data.get(i).getAsJsonObject();
                                ShareLocationData place = new ShareLocationData();
                                place.setName(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "name"));
                                place.setAddtress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "address"));
                                // Coordinates and distance are kept as the text the server sent.
                                place.setLatitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "latitude"));
                                place.setLongitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "longitude"));
                                place.setDistance(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "distance"));
                                place.setIcon(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "icon"));
                                places.add(place);
                            }
                        }
                        // Each response installs a new adapter with this activity as its context.
                        rvNearbyPlaces.setAdapter(new ShareLocationRecyclerViewAdapter(places, ShareLocationActivity.this));
                    }
                });
    }

    /**
     * Sends the chosen point: marks it, fills City, Country and a missing PlaceName from the
     * geocoder, saves a map snapshot and closes with isFromShareLocationActivity set.
     */
    public void getMapData() {
        try {
            // Asks for at most one address for the point; an IOException, for example when no
            // geocoder service is reachable, skips the names but does not stop the send.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                City = addresses.get(0).getLocality();
                Country = addresses.get(0).getCountryName();
                // Keeps a PlaceName that is already set; only a missing one takes the first
                // address line.
                if (PlaceName == null) {
                    PlaceName = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (PlaceName == null) {
            // The last fallback is the coordinates to five decimal places, with Locale.US forcing
            // a dot as the decimal mark: 12.345678, 98.7654321 becomes "12.34568, 98.76543".
            PlaceName = String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
        }
        // Redrawn so the marker carries the final PlaceName before the snapshot is taken.
        showPoint();
        mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // A null bitmap leaves App.locaionimgpath as it was, yet the activity still
                // finishes with the flag set.
                if (bitmap != null) {
                    // A millisecond timestamp in the file name gives each snapshot its own file.
                    App.locaionimgpath = new File(Constant.createDirectoryAndSaveSentPhoto(bitmap, "location_" + System.currentTimeMillis() + ".jpg"));
                }
                Constant.isFromShareLocationActivity = true;
                // finish runs only here, so the activity stays open until the snapshot callback
                // fires.
                finish();
            }
        });
    }
}

/*
 * Shows one place on a Google map, with the place's coordinates and name passed in as extras, and
 * lets the user tap elsewhere to move the marker. onCreate adds the map fragment and asks for the
 * map; onMapReady connects a location client; and onConnected then geocodes the place, drops a red
 * marker, centres the camera and installs the tap listeners. Results are handed to other screens
 * through static fields: country, city and tapped coordinates on ShareLocationActivity, the marker
 * title on MapFragmentDashboard, and a return flag on Constant. The search icon repeats that
 * chain, and the menu dialog can open the place in the Google Maps app.
 */
package com.norroto.boopsappss.fragment_msg;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.MapFragmentDashboard;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ShowMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

	TextView tvBtnDone;
	ImageView ivBack;
	ImageView imgShareLocation;
	ImageView imgSearchLocation;
	private SupportMapFragment fragment;
	TextView tv_map;
	TextView tv_hybrid;
	TextView tv_satelite;
	TextView tvHeader;
	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	GoogleMap mGoogleMap;
	/**
	 * Place coordinates from the "lat" and "lng" extras; they stay 0.0 when the intent has no
	 * extras or the key is absent, because Bundle.getDouble defaults to 0.0.
	 */
	public double Latitude;
	public double Longitude;
	/**
	 * Place name from the "place_name" extra; the info window shows it, and when non-empty it
	 * becomes MapFragmentDashboard.title.
	 */
	String p_name;
	Marker currLocationMarker;
	private Geocoder geocoder;
	/**
	 * Current marker position: the passed place at first, then each tapped point.
	 */
	LatLng latLng;
	private List<Address> addresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_map);

		Intent intent = getIntent();

		if (intent.getExtras() != null) {

			Latitude = intent.getExtras().getDouble("lat");
			Longitude = intent.getExtras().getDouble("lng");
			p_name = intent.getExtras().getString("place_name");
		}

		tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		imgShareLocation = (ImageView) findViewById(R.id.imgShareLocation);
		imgSearchLocation = (ImageView) findViewById(R.id.imgSearchLocation);
		tv_map = (TextView) findViewById(R.id.tv_map);
		tv_hybrid = (TextView) findViewById(R.id.tv_hybrid);
		tv_satelite = (TextView) findViewById(R.id.tv_satelite);

		ivBack.setOnClickListener(this);
		tv_map.setOnClickListener(this);
		tv_hybrid.setOnClickListener(this);
		imgShareLocation.setOnClickListener(this);
		imgSearchLocation.setOnClickListener(this);
		tv_satelite.setOnClickListener(this);

		// Done has no role on this screen, so it is hidden.
		tvBtnDone.setVisibility(View.GONE);

		fragment = new SupportMapFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.map_show, fragment).commit();

		// Map setup goes on in onMapReady once the fragment's map exists; every map use below
		// depends on that callback having run.
		fragment.getMapAsync(this);

	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {

		// Only the clear, geocode and marker steps below use this callback; the device's last
		// location does not affect them.
		Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		if (mGoogleMap != null) {
			// Clearing first matters when the search icon re-runs this chain, so markers from an
			// earlier run do not pile up.
			mGoogleMap.clear();

		}
		// The place passed in is marked whether or not the device has a last location
		if (mGoogleMap != null) {

			// The marker is placed at the position passed in, not at the device location
			latLng = new LatLng(Latitude, Longitude);

			geocoder = new Geocoder(App.getContext(), Locale.getDefault());

			try {
				// Asks for at most one reverse-geocoded match. An IOException is only logged and
				// the marker is still placed, with the header and shared country and city left as
				// they were.
				addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					String address = addresses.get(0).getAddressLine(2); // If any additional address line present than only, check  with max available address lines by getMaxAddressLineIndex()
					String city = addresses.get(0).getAdminArea();
					String state = addresses.get(0).getSubLocality();
					// Shared static fields are how the geocoded country and city reach
					// ShareLocationActivity.
					ShareLocationActivity.Country = addresses.get(0).getCountryName();
					String country_code = addresses.get(0).getCountryCode();
					// The header shows the street name of the match; Address.getThoroughfare can
					// return null.
					tvHeader.setText(addresses.get(0).getThoroughfare());

					Log.e("Location", "" + address);
					Log.e("Location", "" + city);
					Log.e("Location", "" + state);

					// City is written only when the match has a locality, and the passed place
					// name becomes the marker title only inside that branch.
					if (addresses.get(0).getLocality() != null) {
						ShareLocationActivity.City = addresses.get(0).getLocality();

						if (p_name != null && p_name.length() > 0) {
							MapFragmentDashboard.title = p_name;
						}

					}

				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			MarkerOptions markerOptions = new MarkerOptions();
			// Title is read from the static MapFragmentDashboard.title, so when the branches above
			// do not set it, the marker keeps whatever title another screen left there.
			markerOptions.position(latLng).title(MapFragmentDashboard.title);
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

			currLocationMarker = mGoogleMap.addMarker(markerOptions);

			// Zoom 16 is a street-level view; the tap handler and the "Open in maps" link use the
			// same 16.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
			mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

			// Each tap publishes the tapped coordinates to ShareLocationActivity, reverse-geocodes
			// that point for the country, and redraws a single marker there, clearing the old one
			// first.
			mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng point) {
					Log.d("DEBUG", "Map clicked [" + point.latitude + " / " + point.longitude + "]");
					ShareLocationActivity.latitude = point.latitude;
					ShareLocationActivity.longitude = point.longitude;

					latLng = new LatLng(point.latitude, point.longitude);

					try {
						addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
						if (addresses != null && addresses.size() > 0) {

							String country_code = addresses.get(0).getCountryCode();
							ShareLocationActivity.Country = addresses.get(0).getCountryName();
							if (p_name != null && p_name.length() > 0) {
								MapFragmentDashboard.title = p_name;
							}

						}

					} catch (IOException e) {
						e.printStackTrace();
					}
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng).title(MapFragmentDashboard.title);

					markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
					mGoogleMap.clear();

					currLocationMarker = mGoogleMap.addMarker(markerOptions);

					CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
					mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

				}
			});

			// Returning true consumes the tap, so the map's default marker handling does not run;
			// only the info window is shown.
			mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {

					marker.showInfoWindow();
					return true;
				}
			});

			// Turns the my-location layer back off after onMapReady enabled it, so only the place
			// marker is drawn.
			mGoogleMap.setMyLocationEnabled(false);
		}

		// A null getInfoWindow keeps the default bubble frame, and getInfoContents fills it with a
		// layout showing p_name; every marker therefore shows the passed name, including one moved
		// by a tap.
		mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {

				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {

				View v = View.inflate(App.getContext(), R.layout.map_infowindow, null);

				TextView title = (TextView) v.findViewById(R.id.place_title);

				title.setText(p_name);

				return v;
			}
		});


		// Update every 5 s, no faster than every 3 s, at balanced power accuracy.
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(5000);
		mLocationRequest.setFastestInterval(3000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);


	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		mGoogleMap = googleMap;
		mGoogleMap.setMyLocationEnabled(true);

		buildGoogleApiClient();
		// Connecting leads to onConnected, where the marker and camera are set up.
		mGoogleApiClient.connect();

	}

	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(App.getContext())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}


	public void onBackPressed() {
		super.onBackPressed();
		// Flag set so the next screen can tell the user came back from this map; it is also set
		// when leaving through "Open in maps".
		Constant.isfromShowmapActivity=true;
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imgShareLocation:
				ShowMenuDialog();

				break;
			case R.id.tv_map:
				if (mGoogleMap != null) {
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				}
				break;
			case R.id.tv_hybrid:
				if (mGoogleMap != null) {
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				}
				break;
			case R.id.tv_satelite:
				if (mGoogleMap != null) {
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				}
				break;
			case R.id.imgSearchLocation:

				if (mGoogleMap != null) {
					mGoogleMap.clear();
					// Asking for the map again re-runs onMapReady, which builds and connects a new
					// client, so the view returns to the passed place instead of a tapped point.
					fragment.getMapAsync(this);

				}
				break;
			case R.id.ivBack:
				onBackPressed();
				break;

		}
	}

	/**
	 * Reuses the dashboard menu layout: its Refresh row is relabelled "Open in maps" and the other
	 * two rows are hidden.
	 */
	public void ShowMenuDialog () {

		final Dialog npDialog = new Dialog(ShowMapActivity.this);

		npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		npDialog.setContentView(R.layout.dialog_menu_dashboard);
		npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		npDialog.getWindow().setGravity(Gravity.CENTER);
		npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// A dim amount of 0 leaves the map behind the transparent dialog undimmed.
		npDialog.getWindow().setDimAmount(0f);
		npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		TextView tv_Refresh = (TextView) npDialog.findViewById(R.id.tv_Refresh);
		TextView tv_Share_dashboard = (TextView) npDialog.findViewById(R.id.tv_Share_dashboard);
		TextView tv_EditProfile_dashboard = (TextView) npDialog.findViewById(R.id.tv_EditProfile_dashboard);

		tv_Refresh.setText("Open in maps");
		tv_Share_dashboard.setVisibility(View.GONE);
		tv_EditProfile_dashboard.setVisibility(View.GONE);

		tv_Refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Uses the passed coordinates, not a tapped point. Example: 12.5 and 77.25 give
				// "geo:12.5,77.25?q=12.5%2C77.25&z=16", since Uri.encode escapes the comma.
				String uri = "geo:" + Latitude + "," + Longitude;
				String sLatLon = "" +Latitude + "," + Longitude;

				String encodedMarker = Uri.encode(sLatLon);
				uri += "?q=" + encodedMarker + "&z=16";

				Uri gmmIntentUri = Uri.parse(uri);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// Pinning the package sends the intent to the Google Maps app and not to an app
				// chooser.
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);

				Constant.isfromShowmapActivity=true;
				finish();

				npDialog.dismiss();
			}
		});

		npDialog.show();
	}
}

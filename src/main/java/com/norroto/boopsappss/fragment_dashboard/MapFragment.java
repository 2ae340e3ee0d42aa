/*
 * Lets the user pick a point on a Google map and saves it, together with the stored profile
 * details, to the server. onCreateView attaches a child map and onMapReady keeps the map, then
 * builds and connects a location client. onConnected places the first marker and installs the tap
 * handler, then starts or stops location updates. Later taps move the marker, and location updates
 * put it back. Latitude, Longitude, latLng and title are shared by all of these and are what the
 * Done button sends. A successful reply is copied into PrivacyPreferance, and the host's container
 * is then hidden.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_editprofile.UpdateUserProfile;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The fragment registers itself as the click, map-ready, connection and location listener, so
 * every callback below runs on this one instance.
 */
public class MapFragment extends Fragment implements View.OnClickListener,OnMapReadyCallback,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		LocationListener
{
	View view;
	private ImageView ivBack;
	public TextView tvHeader;
	private TextView tvBtnDone;
	/**
	 * title is set only when reverse geocoding finds a locality or sub-admin area, otherwise it
	 * keeps its last value, null at first, and that value is sent as the location.
	 */
	private String title;
	/**
	 * Latitude and Longitude are the point sent on Done; onConnected, map taps and each location
	 * update all overwrite them, so the latest writer wins.
	 */
	private double Latitude;
	private double Longitude;
	Marker currLocationMarker;
	/**
	 * The client is built in onMapReady, so it is null until the map is ready; onDestroyView
	 * checks for that.
	 */
	GoogleApiClient mGoogleApiClient;
	LocationRequest mLocationRequest;
	SupportMapFragment mFragment;
	GoogleMap mGoogleMap;
	private Geocoder geocoder;
	private List<Address> addresses;
	private int position;
	/**
	 * latLng is set in onConnected, on each tap and on each location update, and each of those
	 * sets Latitude and Longitude first, so a non-null latLng means the coordinates hold a chosen
	 * point.
	 */
	LatLng latLng;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_map, container,false);
		ivBack=(ImageView)view.findViewById(R.id.ivBack);
		tvHeader=(TextView)view.findViewById(R.id.tvHeader);
		tvHeader.setText("Choose Location");
		tvBtnDone=(TextView)view.findViewById(R.id.tvBtnDone);
		// The child map fragment fills R.id.map; one restored with this fragment is used again. getMapAsync
		// leads to onMapReady, which builds and connects the location client. So onConnected always runs
		// after mGoogleMap is set, and it relies on that.
		SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
		if (fragment == null) {
			fragment = new SupportMapFragment();
			getChildFragmentManager().beginTransaction().add(R.id.map, fragment).commit();
		}
		fragment.getMapAsync(this);
		ivBack.setOnClickListener(this);
		tvBtnDone.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.tvBtnDone:
				// No point is chosen until the map shows one, which needs a last known fix.
				if (latLng != null) doUpdateDetails();
				break;
			case R.id.ivBack:
				// This hides the host's container rather than removing the fragment, so the view
				// stays and any location updates keep arriving until onDestroyView.
				EditProfileDetailsActivity.container_frame.setVisibility(View.GONE);
				break;
		}
	}
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		// With no cached fix this is null: no marker or tap handler is set, and latLng stays null
		// unless a later location update sets it.
		Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		if(mLastLocation!=null)
		{
			//place marker at the saved position
			if (EditProfileDetailsActivity.isLocationUpdate == true && !PrivacyPreferance.getLatitude().isEmpty()
					&& !PrivacyPreferance.getLongitude().isEmpty()) {
				// The save callback stores "" when the server returns no latitude or longitude;
				// the user's own position is used then.
				Latitude =Double.parseDouble(PrivacyPreferance.getLatitude());
				Longitude =Double.parseDouble(PrivacyPreferance.getLongitude());
			}
			else {
				// The stored user lat and lng must be parseable decimal strings, or parseDouble
				// throws here.
				Latitude = Double.parseDouble(App.AppUserData.getLat());
				Longitude = Double.parseDouble(App.AppUserData.getLng());
			}
			latLng = new LatLng(Latitude, Longitude);
			// The geocoder is created only in this branch, which is also the only place the tap
			// handler is installed, so the handler always finds it set.
			geocoder = new Geocoder(getContext(), Locale.getDefault());
			try {
				// At most one address is asked for; an IOException leaves title unchanged.
				addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					String address = addresses.get(0).getAddressLine(2);
					String adminarea = addresses.get(0).getAdminArea();
					String subLocality = addresses.get(0).getSubLocality();
					String Countrycode = addresses.get(0).getCountryCode();
					Log.e("Location", "" + address);
					Log.e("Location", "" + adminarea);
					Log.e("Location", "" + subLocality);
					// For example, locality "Pune" with country code "IN" gives the title
					// "Pune,IN"; with neither locality nor sub-admin area the old title stays.
					if (addresses.get(0).getLocality() != null) {
						title = addresses.get(0).getLocality() + "," + Countrycode;
					} else if (addresses.get(0).getSubAdminArea() != null) {
						title = addresses.get(0).getSubAdminArea() + "," + Countrycode;
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng).title(title);
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

			currLocationMarker = mGoogleMap.addMarker(markerOptions);

			// Taps here also zoom to 12, while location updates zoom to 14.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(latLng)
					.zoom(12)
					.build();
			mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			// Each tap takes the tapped point as the choice, stops location updates so none can
			// move the marker back, geocodes a new title and redraws a single marker.
			mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng point) {
					Log.d("DEBUG", "Map clicked [" + point.latitude + " / " + point.longitude + "]");
					Latitude=point.latitude;
					Longitude=point.longitude;
					// removeLocationUpdates needs a connected client, hence the check.
					if (mGoogleApiClient.isConnected()) LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, MapFragment.this);
					latLng=new LatLng(point.latitude,point.longitude);
					try {
						addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
						if (addresses != null && addresses.size() > 0) {
							String Countrycode = addresses.get(0).getCountryCode();
							if (addresses.get(0).getLocality() != null) {
								title = addresses.get(0).getLocality() + "," + Countrycode;
							} else if (addresses.get(0).getSubAdminArea() != null) {
								title = addresses.get(0).getSubAdminArea() + "," + Countrycode;
							}
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng).title(title);
					markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

					// clear removes every marker, including one placed by onConnected or a
					// location update, so only the new marker remains.
					mGoogleMap.clear();
					currLocationMarker = mGoogleMap.addMarker(markerOptions);
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(latLng)
							.zoom(12)
							.build();
					mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				}
			});
			// The blue my-location layer switched on in onMapReady is turned off once a marker is
			// placed; without a last fix it stays on.
			mGoogleMap.setMyLocationEnabled(false);
		}

		// Updates are wanted about every 5000 ms but accepted as often as every 3000 ms, at
		// balanced power accuracy.
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(5000);
		mLocationRequest.setFastestInterval(3000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		// The auto-update flag is read once per connection; changing it later has no effect until
		// the client connects again.
		if (PrivacyPreferance.isAutoUpdate_Location == true)
		{
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}
		else
		{
			// This drops any earlier request made with this listener.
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

	/**
	 * Nothing is done on suspension; the map keeps whatever marker it has.
	 */
	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * On failure onConnected never runs, so no marker or tap handler is set.
	 */
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Turning on the my-location layer requires the app to hold location permission.
		mGoogleMap=googleMap;
		mGoogleMap.setMyLocationEnabled(true);
		buildGoogleApiClient();
		mGoogleApiClient.connect();
	}
	
	/**
	 * Each call makes a new client with this fragment as both connection and failure listener;
	 * connecting it is left to the caller.
	 */
	protected synchronized void buildGoogleApiClient() 
	{
		mGoogleApiClient = new GoogleApiClient.Builder(getContext())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}
	
	
	/**
	 * The reported location is ignored. Each update moves the marker back to the user's stored
	 * position at zoom 14 and overwrites Latitude/Longitude, until a tap picks a point and stops
	 * the updates.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// The marker is null when onConnected had no last fix.
		if(currLocationMarker!=null)
		{
			currLocationMarker.remove();
		}
		//place marker at the user's stored position
		Latitude=Double.parseDouble(App.AppUserData.getLat());
		Longitude =Double.parseDouble(App.AppUserData.getLng());
		latLng=new LatLng(Latitude,Longitude);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng).title(title);
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
		// The marker is draggable, but only taps update the chosen coordinates.
		markerOptions.draggable(true);
		currLocationMarker=mGoogleMap.addMarker(markerOptions);

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(latLng)
				.zoom(14)
				.build();
		mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


	}
	private void doUpdateDetails() {
		// Latitude 18.52 becomes "18.52"; doUpdateDetails runs only once latLng is set, so these
		// values are a chosen point.
		String lat = String.valueOf(Latitude);
		String lan = String.valueOf(Longitude);
		// The progress dialog is dismissed in the callback on every completion, success or
		// failure.
		Utils.show_dialog(getContext());
		// Every stored detail field is sent unchanged, and only lat, lng and location carry the
		// new choice; the reply is parsed as UpdateUserProfile.
		Ion.with(getContext())
				.load(Base_URL.UPDATE_USER_DATA)
				.setBodyParameter("user_id", UserInfo.getID())
				.setBodyParameter("relationship", PrivacyPreferance.getDetailRelationship())
					.setBodyParameter("gender", PrivacyPreferance.getDetailGender())
				.setBodyParameter("intention", PrivacyPreferance.getDetailIntention())
				.setBodyParameter("orientation", PrivacyPreferance.getDetailOrientation())
				.setBodyParameter("height", PrivacyPreferance.getDetailHeight())
				.setBodyParameter("ethnicity", PrivacyPreferance.getDetailEthnicity())
				.setBodyParameter("hair_color", PrivacyPreferance.getDetailHairColor())
				.setBodyParameter("eye_color", PrivacyPreferance.getDetailEyeColor())
				.setBodyParameter("body_type", PrivacyPreferance.getDetailBodyType())
				.setBodyParameter("occupation", PrivacyPreferance.getDetailOccupation())
				.setBodyParameter("income", PrivacyPreferance.getDetailIncome())
				.setBodyParameter("children", PrivacyPreferance.getDetailChildren())
				.setBodyParameter("religion",PrivacyPreferance.getDetailReligion())
				.setBodyParameter("smoke", PrivacyPreferance.getDetailSmoke())
				.setBodyParameter("drinks", PrivacyPreferance.getDetailDrinks())
				.setBodyParameter("drugs", PrivacyPreferance.getDetailDrugs())
				.setBodyParameter("lat", lat)
				.setBodyParameter("lng", lan)
				.setBodyParameter("location", title)
				.as(UpdateUserProfile.class)
				.setCallback(new FutureCallback<UpdateUserProfile>() {
					@Override
					public void onCompleted(Exception e, UpdateUserProfile result) {
						// Dismissing first keeps the dialog from staying open on error or a null
						// result.
						Utils.dismiss_dialog();
						if (e == null && result != null) {
							// Only an error code of "0" in the first error entry counts as
							// success; any other reply stores nothing and keeps the container
							// visible.
							if (result.getError()[0].getErrorCode().equals("0")) {


								// Each returned field is stored when non-null and non-empty,
								// otherwise "". Gender is sent but not stored back.
								PrivacyPreferance.setDetailRelationship(result.getData()[0].getRelationship()!=null && !result.getData()[0].getRelationship().isEmpty() ? result.getData()[0].getRelationship().toString() :"" );
								PrivacyPreferance.setDetailIntention(result.getData()[0].getIntention()!=null && !result.getData()[0].getIntention().isEmpty() ? result.getData()[0].getIntention().toString() :"");
								PrivacyPreferance.setDetailOrientation(result.getData()[0].getOrientation()!=null && !result.getData()[0].getOrientation().isEmpty() ? result.getData()[0].getOrientation().toString() :"");
								PrivacyPreferance.setDetailHeight(result.getData()[0].getHeight()!=null && !result.getData()[0].getHeight().isEmpty() ? result.getData()[0].getHeight().toString() : "");
								PrivacyPreferance.setDetailEthnicity(result.getData()[0].getEthnicity()!=null && !result.getData()[0].getEthnicity().isEmpty() ? result.getData()[0].getEthnicity().toString() :"");
								PrivacyPreferance.setDetailHairColor(result.getData()[0].getHair_color()!=null && !result.getData()[0].getHair_color().isEmpty() ? result.getData()[0].getHair_color().toString() :"");
								PrivacyPreferance.setDetailEyeColor(result.getData()[0].getEye_color()!=null && !result.getData()[0].getEye_color().isEmpty() ? result.getData()[0].getEye_color().toString() :"");
								PrivacyPreferance.setDetailBodyType(result.getData()[0].getBody_type()!=null && !result.getData()[0].getBody_type().isEmpty() ? result.getData()[0].getBody_type().toString() :"");
								PrivacyPreferance.setDetailOccupation(result.getData()[0].getOccupation()!=null && !result.getData()[0].getOccupation().isEmpty() ? result.getData()[0].getOccupation().toString() :"");
								PrivacyPreferance.setDetailIncome(result.getData()[0].getIncome()!=null && !result.getData()[0].getIncome().isEmpty() ? result.getData()[0].getIncome().toString() :"");
								PrivacyPreferance.setDetailChildren(result.getData()[0].getChildren()!=null && !result.getData()[0].getChildren().isEmpty() ? result.getData()[0].getChildren().toString() :"");
								PrivacyPreferance.setDetailReligion(result.getData()[0].getReligion()!=null && !result.getData()[0].getReligion().isEmpty() ? result.getData()[0].getReligion().toString():"");
								PrivacyPreferance.setDetailSmoke(result.getData()[0].getSmoke()!=null && !result.getData()[0].getSmoke().isEmpty() ? result.getData()[0].getSmoke().toString():"");
								PrivacyPreferance.setDetailDrinks(result.getData()[0].getDrinks()!=null && !result.getData()[0].getDrinks().isEmpty() ? result.getData()[0].getDrinks().toString() :"");
								PrivacyPreferance.setDetailDrugs(result.getData()[0].getDrugs()!=null && !result.getData()[0].getDrugs().isEmpty() ? result.getData()[0].getDrugs().toString() :"");
								PrivacyPreferance.setAbouMe(result.getData()[0].getAbout_me()!=null && !result.getData()[0].getAbout_me().isEmpty() ? result.getData()[0].getAbout_me().toString() :"");
								PrivacyPreferance.setLatitude(result.getData()[0].getLat()!=null && !result.getData()[0].getLat().isEmpty() ? result.getData()[0].getLat().toString() :"");
								PrivacyPreferance.setLongitude(result.getData()[0].getLng()!=null && !result.getData()[0].getLng().isEmpty() ? result.getData()[0].getLng().toString() :"");
								PrivacyPreferance.setLocation(result.getData()[0].getLocation()!=null && !result.getData()[0].getLocation().isEmpty() ? result.getData()[0].getLocation().toString() :"");

								// With this set, the next onConnected starts from the saved
								// PrivacyPreferance coordinates instead of the user data.
								EditProfileDetailsActivity.isLocationUpdate=true;
								// The label shows the server's location string as returned, not
								// the local title.
								EditProfileDetailsActivity.txt_location_value.setText(result.getData()[0].getLocation());
								// Closing works as the back button does: the container is hidden
								// and the fragment stays attached.
								EditProfileDetailsActivity.container_frame.setVisibility(View.GONE);
							}
						}
					}
				});
	}
}

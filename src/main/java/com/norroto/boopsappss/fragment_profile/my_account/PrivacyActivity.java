/*
 * Edits the user's privacy settings: four toggles, plus age range, location and gender values that
 * are picked on NotificationActivity and passed back through PrivacyPreferance. initdata first
 * checks the toggles from PrivacyPreferance. onCreate may then overwrite them, and seed
 * PrivacyPreferance, from the cached profile's privacy record; onResume redisplays whatever
 * PrivacyPreferance holds. Tapping done posts every setting to the server and, on a response,
 * saves a rebuilt privacy record into the cached profile JSON. Toggles travel as strings, with
 * checked sent as "0" and unchecked as "1", in both directions.
 */
package com.norroto.boopsappss.fragment_profile.my_account;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfileMain;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.User_privacy;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_privacy_agerange, tv_privacy_location, tv_privacy_gender;
    TextView tv_dis_privacy_agerange, tv_dis_privacy_location, tv_dis_privacy_gender;
    TextView tvheader,tvBtndone,tv_privacy_BlockedUser;
    ImageView ivBack;
    private String Header;
    User_privacy user_privacy;
    ProfileMain profileMain;
    ToggleButton tgAvailableForDates, tgDistance, tgOnlineStatus, tgBadgesIveEarned;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initdata();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("header")) {
            Header = bundle.getString("header");
            tvheader.setText(Header);
            user_privacy = (User_privacy) bundle.getSerializable("seeting_info");
            // Profile values load only when the header is "Privacy" (case ignored) and App holds a
            // profile; otherwise the toggles keep the states initdata read from PrivacyPreferance.
            if (Header.equalsIgnoreCase("Privacy")) {
                if (App.getUserProfile() != null) {
                    // Any exception stops the remaining steps and is only logged. Examples are a
                    // toggle value other than "0"/"1", or a non-numeric age. Toggles set before
                    // the failure keep their profile state, while later ones keep their
                    // PrivacyPreferance state.
                    try {
                        profileMain = App.getUserProfile();
                        tgAvailableForDates.setChecked(stringToBool(profileMain.getData().get(0).getUser_privacy().getAvailable_for_dates()));
                        tgDistance.setChecked(stringToBool(profileMain.getData().get(0).getUser_privacy().getDistance_status()));
                        tgOnlineStatus.setChecked(stringToBool(profileMain.getData().get(0).getUser_privacy().getUser_online_status()));
                        tgBadgesIveEarned.setChecked(stringToBool(profileMain.getData().get(0).getUser_privacy().getBadge_status()));

                        tv_dis_privacy_agerange.setText(profileMain.getData().get(0).getUser_privacy().getMin_age().toString() + " - " + profileMain.getData().get(0).getUser_privacy().getMax_age().toString());
                        // The ages are parsed and stored as well as displayed, so onResume and the
                        // done request see the profile's range; for example "18" and "35" display
                        // as "18 - 35".
                        PrivacyPreferance.setAgeRange_min(Integer.parseInt(profileMain.getData().get(0).getUser_privacy().getMin_age().toString()));
                        PrivacyPreferance.setAgeRange_max(Integer.parseInt(profileMain.getData().get(0).getUser_privacy().getMax_age().toString()));
                        tv_dis_privacy_location.setText(profileMain.getData().get(0).getUser_privacy().getLocation_status().toString());
                        tv_dis_privacy_gender.setText(profileMain.getData().get(0).getUser_privacy().getAllow_gender());

                        // Seeding these preferences lets the done request send the profile's
                        // gender and location even if the user never opens the detail screens.
                        PrivacyPreferance.setGenderPrivacy(profileMain.getData().get(0).getUser_privacy().getAllow_gender().toString());
                        PrivacyPreferance.setLocationPrivacy(profileMain.getData().get(0).getUser_privacy().getLocation_status().toString());


                    } catch (Exception e) {
                        Log.e("Etter", "Error"+e);
                    }
                }

            }
        }

    }

    // "1" means off and "0" means on
    public static boolean stringToBool(final String value) {
        // This is the inverse of checkselectornot. "0" gives true (checked) and "1" gives false.
        // Any other string, empty included, throws, and a null value fails on equals.
        if (value.equals("1")) {
            return false;
        } else if (value.equals("0")) {
            return true;
        } else {
            throw new IllegalArgumentException(value + " is not a bool. Only 1 and 0 are.");
        }
    }

    private void initdata() {

        tvheader = (TextView) findViewById(R.id.tvHeader);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBtndone = (TextView) findViewById(R.id.tvBtnDone);
        tv_privacy_agerange = (TextView) findViewById(R.id.tv_privacy_agerange);
        tv_privacy_location = (TextView) findViewById(R.id.tv_privacy_location);
        tv_privacy_gender = (TextView) findViewById(R.id.tv_privacy_gender);
        tv_privacy_BlockedUser = (TextView) findViewById(R.id.tvblockeduser);

        //Add Toggle Button
        tgAvailableForDates = (ToggleButton) findViewById(R.id.tgavailablefordates);
        tgDistance = (ToggleButton) findViewById(R.id.tgDistance);
        tgOnlineStatus = (ToggleButton) findViewById(R.id.tgOnlineStatus);
        tgBadgesIveEarned = (ToggleButton) findViewById(R.id.tgBadgesIveEarned);
        //Check Toggle button
        tgBadgesIveEarned.setChecked(PrivacyPreferance.getBadges_ive_Earned());
        tgDistance.setChecked(PrivacyPreferance.getDistance());
        tgOnlineStatus.setChecked(PrivacyPreferance.getOnline_Status());
        tgAvailableForDates.setChecked(PrivacyPreferance.getAvailable_For_Dates());

        //Display Text
        tv_dis_privacy_agerange = (TextView) findViewById(R.id.tv_dis_privacy_agerange);
        tv_dis_privacy_location = (TextView) findViewById(R.id.tv_dis_privacy_location);
        tv_dis_privacy_gender = (TextView) findViewById(R.id.tv_dis_privacy_gender);
        // click listener
        tv_privacy_BlockedUser.setOnClickListener(this);
        tv_privacy_agerange.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvBtndone.setOnClickListener(this);
        tv_privacy_gender.setOnClickListener(this);
        tv_privacy_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three detail rows all open NotificationActivity, with a "header" that names the
        // setting. Their results are not returned here but read from PrivacyPreferance in
        // onResume.
        Intent intentPrivacyDetail;
        switch (v.getId()) {
            case R.id.tvblockeduser:
                Intent intentblockeduser = new Intent(PrivacyActivity.this, BlockedUserActivity.class);
                startActivity(intentblockeduser);
                overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
                break;
            case R.id.tv_privacy_agerange:
                intentPrivacyDetail = new Intent(PrivacyActivity.this, NotificationActivity.class);
                intentPrivacyDetail.putExtra("header", "Age Range");
                startActivity(intentPrivacyDetail);
                overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
                break;
            case R.id.tv_privacy_location:
                intentPrivacyDetail = new Intent(PrivacyActivity.this, NotificationActivity.class);
                intentPrivacyDetail.putExtra("header", "Location");
                startActivity(intentPrivacyDetail);
                overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
                break;
            case R.id.tv_privacy_gender:
                intentPrivacyDetail = new Intent(PrivacyActivity.this, NotificationActivity.class);
                intentPrivacyDetail.putExtra("header", "Gender");
                startActivity(intentPrivacyDetail);
                overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
                break;
            case R.id.tvBtnDone:
                // Each toggle is sent through checkselectornot, so a checked distance toggle posts
                // distance_status "0". Location, both ages and gender come from PrivacyPreferance,
                // which onCreate or the detail screens have filled.
                Ion.with(getApplicationContext())
                        .load(Base_URL.UPDATE_USER_PRIVACY_DATA)
                        .setBodyParameter("user_id", UserInfo.getID())
                        .setBodyParameter("badge_status", String.valueOf(checkselectornot(tgBadgesIveEarned)))
                        .setBodyParameter("distance_status", String.valueOf(checkselectornot(tgDistance)))
                        .setBodyParameter("available_for_dates", String.valueOf(checkselectornot(tgAvailableForDates)))
                        .setBodyParameter("user_online_status",String.valueOf(checkselectornot(tgOnlineStatus)))
                        .setBodyParameter("location_status", PrivacyPreferance.getLocationPrivacy())
                        .setBodyParameter("min_age", PrivacyPreferance.getAgeRange_min())
                        .setBodyParameter("max_age", PrivacyPreferance.getAgeRange_max())
                        .setBodyParameter("allow_gender", PrivacyPreferance.getGenderPrivacy())


                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // On a transport error or null result nothing is saved locally and
                                // no message is shown.
                                if (e == null && result != null) {
                                    Log.e("Privacy responce ", result.toString());
                                    // The response data is only logged; the saved record is
                                    // rebuilt from the current toggles and preferences, not from
                                    // the server's reply.
                                    JsonArray jarr = result.getAsJsonArray("data");
                                    Log.e("Privacy  Data ", jarr.toString());
                                    Log.e("Privacy  obj ", jarr.get(0).getAsJsonObject().toString());

                                    User_privacy privacy = new User_privacy();

                                    privacy.setBadge_status(String.valueOf(checkselectornot(tgBadgesIveEarned)));
                                    privacy.setDistance_status(String.valueOf(checkselectornot(tgDistance)));
                                    privacy.setAvailable_for_dates(String.valueOf(checkselectornot(tgAvailableForDates)));
                                    privacy.setUser_online_status(String.valueOf(checkselectornot(tgOnlineStatus)));

                                    privacy.setLocation_status(PrivacyPreferance.getLocationPrivacy());
                                    privacy.setMin_age(PrivacyPreferance.getAgeRange_min());
                                    privacy.setMax_age(PrivacyPreferance.getAgeRange_max());
                                    privacy.setAllow_gender(PrivacyPreferance.getGenderPrivacy());
                                    // The rebuilt record replaces the privacy entry of the profile
                                    // loaded in onCreate. The whole profile is then stored as JSON
                                    // under ProfileMain's simple class name.
                                    profileMain.getData().get(0).setUser_privacy(privacy);
                                    App.getPrefs().setString(ProfileMain.class.getSimpleName(), new Gson().toJson(profileMain));
                                }

                            }
                        });


                break;

            // The back arrow plays this slide transition; the system back key uses the default
            // one.
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
                break;
        }
    }

    // checked maps to "0", unchecked to "1"
    private int checkselectornot(final ToggleButton toggle) {
        // Together with stringToBool this makes a round trip keep its state: stored "0" checks the
        // toggle, and a checked toggle posts 0 again.
        if (toggle.isChecked()) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first display is taken from the
        // PrivacyPreferance values onCreate has just seeded.
        super.onResume();
        // shows what the details screen (NotificationActivity) saved
        if (PrivacyPreferance.getAgeRange_min() != null)
            tv_dis_privacy_agerange.setText(PrivacyPreferance.getAgeRange_min() + " - " + PrivacyPreferance.getAgeRange_max());
        // Each value is checked for null separately, so an unset preference leaves that text as
        // onCreate set it; the age line tests only the minimum.
        if (PrivacyPreferance.getLocationPrivacy() != null)
            tv_dis_privacy_location.setText(PrivacyPreferance.getLocationPrivacy());
        if (PrivacyPreferance.getGenderPrivacy() != null)
            tv_dis_privacy_gender.setText(PrivacyPreferance.getGenderPrivacy());
    }
}

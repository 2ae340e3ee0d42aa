/*
 * Shows the user's stored search preferences (who to show, age range, distance and location) and
 * opens the screens that edit them. onCreate binds the views, makes this activity the click
 * listener and writes defaults into PrivacyPreferance for any setting not yet stored. onResume
 * reads those same preferences back every time the screen comes to the front, so changes made in
 * the screens it opens show up when the user returns. onClick passes a "header" extra naming the
 * setting to ShowmeAgerangeDistanceActivity, or a "search" extra to LocationActivity. Back, the
 * down arrow and Done all close the screen with the same slide animation.
 */
package com.norroto.boopsappss.fregment_search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.LocationActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchSettingActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvStShowMe, tvDisStShowMe, tvStagerange, tvDisStagerange;
    TextView tvStlocation, tvDisStlocation, tvStDistance,
            tvDisStDistance, tvHeader, tvBtnDone;
    RelativeLayout rrshowme;
    ImageView ivDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_setting);
        tvStShowMe = (TextView) findViewById(R.id.tvStShowMe);
        tvDisStShowMe = (TextView) findViewById(R.id.tvDisStShowMe);
        tvStagerange = (TextView) findViewById(R.id.tvStagerange);
        tvDisStagerange = (TextView) findViewById(R.id.tvDisStagerange);
        tvStlocation = (TextView) findViewById(R.id.tvStlocation);
        tvDisStlocation = (TextView) findViewById(R.id.tvDisStlocation);
        tvStDistance = (TextView) findViewById(R.id.tvStDistance);
        tvDisStDistance = (TextView) findViewById(R.id.tvDisStDistance);
        rrshowme = (RelativeLayout) findViewById(R.id.rrshowme);
        rrshowme.setFocusable(false);
        tvDisStShowMe.setPressed(false);
        rrshowme.setOnClickListener(this);
        tvStShowMe.setOnClickListener(this);
        tvStagerange.setOnClickListener(this);
        tvStlocation.setOnClickListener(this);
        tvDisStDistance.setOnClickListener(this);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
        ivDown.setOnClickListener(this);
        tvBtnDone.setOnClickListener(this);
        tvStDistance.setOnClickListener(this);
        // Defaults must be stored here because onResume runs after onCreate and reads these
        // preferences. Without this, the first display would show placeholders.
        setvaluefromPreferance();
    }

    // Fills in default search settings where none are stored yet
    private void setvaluefromPreferance() {
        ArrayList<String> gender = new ArrayList<>();
        gender.add(PrivacyPreferance.isStStraigntmen() || PrivacyPreferance.isStStraigntmen() == true ? "Straight Men" : "");
        gender.add(PrivacyPreferance.isStStraigntwomen() || PrivacyPreferance.isStStraigntwomen() == true ? "Straight Women" : "");
        gender.add(PrivacyPreferance.isStGayMen() || PrivacyPreferance.isStGayMen() == true ? "Gay Men" : "");
        gender.add(PrivacyPreferance.isStGayWomen() || PrivacyPreferance.isStGayWomen() == true ? "Gay Women" : "");
        gender.add(PrivacyPreferance.isStBisexualmen() || PrivacyPreferance.isStBisexualmen() == true ? "Bisexual Men" : "");
        gender.add(PrivacyPreferance.isStBisexualwomen() || PrivacyPreferance.isStBisexualwomen() == true ? "Bixesual Women" : "");
        gender.removeAll(Arrays.asList(""));
        Gson gson = new Gson();
        String dtGender = gson.toJson(gender);
        // Gson serialises an empty list as "[]", so this branch runs only when no show-me flag is
        // set. The user's own gender then picks the default: "0" stores Straight Men, and any
        // other value stores Straight Women.
        if (dtGender.equals("[]") || dtGender.isEmpty()) {
            if (App.AppUserData.getGender().equals("0")) {
                gender.add("Straight Men");
                PrivacyPreferance.setStStraigntmen(true);
            } else {
                gender.add("Straight Women");
                PrivacyPreferance.setStStraigntwomen(true);
            }
        }
        // Age defaults of 18 to 60 apply only when the value is null. A stored empty string is
        // kept as it is.
        if (PrivacyPreferance.getStAgeRange_max() == null) {
            PrivacyPreferance.setStAgeRange_max("60");
        }
        if (PrivacyPreferance.getStAgeRange_min() == null) {
            PrivacyPreferance.setStAgeRange_min("18");
        }
        if (PrivacyPreferance.getStDistance() == null) {
            PrivacyPreferance.setStDistance("25 km");
        }
        if (PrivacyPreferance.getStLocation() == null) {
            // The search location defaults to the user's own location held in App.AppUserData.
            PrivacyPreferance.setStLocation(App.AppUserData.getLocation());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide pair as the forward transitions in onClick.
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The whole row and its label (tvStShowMe) open the same editor with the same header.
            case R.id.rrshowme:
                tvDisStShowMe.setFocusable(false);
                tvDisStShowMe.setPressed(false);
                Intent intentShowMeRow = new Intent(this, ShowmeAgerangeDistanceActivity.class);
                intentShowMeRow.putExtra("header", "Show Me");
                startActivity(intentShowMeRow);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            // The down arrow and Done both go through onBackPressed, so every way of leaving plays
            // the slide animation and finishes the activity.
            case R.id.ivDown:
                onBackPressed();
                break;
            case R.id.tvBtnDone:
                onBackPressed();
                break;
            case R.id.tvStShowMe:
                Intent intentShowMeLabel = new Intent(this, ShowmeAgerangeDistanceActivity.class);
                intentShowMeLabel.putExtra("header", "Show Me");
                startActivity(intentShowMeLabel);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvStagerange:
                Intent intentSearchSetting_agerange = new Intent(this, ShowmeAgerangeDistanceActivity.class);
                intentSearchSetting_agerange.putExtra("header", "Age Range");
                startActivity(intentSearchSetting_agerange);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvStlocation:
                // Location uses the application context and plays no custom transition. The
                // "search" extra tells LocationActivity that the request comes from search
                // settings.
                Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                intent.putExtra("search", "search");
                startActivity(intent);
                break;
            case R.id.tvStDistance:
                Intent intentDistance = new Intent(this, ShowmeAgerangeDistanceActivity.class);
                intentDistance.putExtra("header", "Distance");
                startActivity(intentDistance);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The summary is rebuilt from the flags on each resume, so it always matches what the
        // editor screens last stored.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // The prefix is empty before the first label, then becomes a separator, so no separator
        // comes before the first label. The first separator is "," and later ones are " , ". For
        // example, Straight Men plus Gay Men gives "Straight Men,Gay Men", while Straight Women
        // plus Gay Men gives "Straight Women , Gay Men".
        String prefix = "";
        if(PrivacyPreferance.isStStraigntmen()){
            sb.append(prefix);
            prefix = ",";
            sb.append("Straight Men");
        }
        if(PrivacyPreferance.isStStraigntwomen()){
            sb.append(prefix);
            prefix = " , ";
            sb.append("Straight Women");
        }
        if(PrivacyPreferance.isStGayMen()){
            sb.append(prefix);
            prefix = " , ";
            sb.append("Gay Men");
        }
        if(PrivacyPreferance.isStGayWomen()){
            sb.append(prefix);
            prefix = " , ";
            sb.append("Gay Women");
        }
        if(PrivacyPreferance.isStBisexualmen()){
            sb.append(prefix);
            prefix = " , ";
            sb.append("Bisexual Men");
        }
        // This is the last label, so the prefix is not updated afterwards.
        if(PrivacyPreferance.isStBisexualwomen()){
            sb.append(prefix);
            sb.append("Bisexual Women");
        }
        // With no flag set, the text falls back to the placeholder "Show me".
        if(sb.toString().isEmpty()){
            tvDisStShowMe.setText("Show me");
        }
        if(!sb.toString().isEmpty()){
            tvDisStShowMe.setText(sb.toString());
        }

        // Shows "min-max", for example "18-60". It is skipped when either value is null or both
        // are empty, which leaves the text unchanged. If only one value is empty, the result looks
        // like "-60".
        if (PrivacyPreferance.getStAgeRange_min() != null & PrivacyPreferance.getStAgeRange_max() != null &&
                !(PrivacyPreferance.getStAgeRange_min().equals("") & PrivacyPreferance.getStAgeRange_max().equals(""))) {
            tvDisStagerange.setText(PrivacyPreferance.getStAgeRange_min().toString() + "-" + PrivacyPreferance.getStAgeRange_max().toString());
        }
        // The distance string is shown as stored, for example the default "25 km". "Distance" is
        // the placeholder.
        if (PrivacyPreferance.getStDistance() != null) {
            tvDisStDistance.setText(PrivacyPreferance.getStDistance().toString());
        } else {
            tvDisStDistance.setText("Distance");
        }
        // A null or empty location shows the placeholder "Location".
        if (PrivacyPreferance.getStLocation() == null || PrivacyPreferance.getStLocation().isEmpty()) {
            tvDisStlocation.setText("Location");
        } else {
            tvDisStlocation.setText(PrivacyPreferance.getStLocation().toString());
        }
    }
}

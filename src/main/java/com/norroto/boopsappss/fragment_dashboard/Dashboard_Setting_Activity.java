/*
 * Shows the dashboard filter screen: a list of rows, each summarizing one filter, that open an
 * editor for that filter. onCreate binds every view and sends its clicks to onClick. onClick opens
 * Dashboard_settings_details_Activity with a "header" extra naming the filter, or LocationActivity
 * for location. Each onResume refreshes the summaries, first from App.getPrefs() keys and then
 * from PrivacyPreferance through getLocalFilterData. getLocalFilterData also rebuilds the static
 * DashboardProfileFragment.sb, which that fragment shares. Done sets
 * DashboardProfileFragment.done, rebuilds the summary once more and closes the screen with a slide
 * animation.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Data;

import java.util.ArrayList;

public class Dashboard_Setting_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable filter rows; onCreate gives each one this activity as its click listener, and
     * onClick maps each row's id to a header string.
     */
    LinearLayout llDshbrdIntention, llDshbrdInterests, llDshbrdHeight, llDshbrdEthincity, llDshbrdHairColor, llDshbrdBodyType, llDshbrdEyerolor, llDshbrdRelationshipStatus, llDshbrdOccupation, llDshbrdIncome, llDshbrdChildren, llDshbrdReligion, llDshbrdSmokes, llDshbrdDrinks, llDshbrdDrugs;
    /**
     * Summary text views, one per row, filled in onResume from the saved filter values.
     */
    TextView tvDshbrdDisIntention, tvDshbrdDisHeight, tvDshbrdDisEthnicity, tvDshbrdDisHairColor, tvDshbrdDisEyeColor, tvDshbrdDisBodyType, tvDshbrdDisRelationshipStatus, tvDshbrdDisOccupation, tvDshbrdDisIncome, tvDshbrdDisChildren, tvDshbrdDisReligion, tvDshbrdDisSmokes, tvDshbrdDisDrinks, tvDshbrdDisDrugs;
    private TextView tvHeader, tvBtnDone, txtShowMe, tvDshbrdDistance, tvDshbrdlocation, tvDshbrdShowMe, tvDisDshbrdShowMe, tvDshbrdagerange, tvDisDshbrdlocation, tvDisDshbrdDistance, tvDisDshbrdagerange, tvDshbrdDisInterests;
    private ImageView ivBack, ivDown;
    private LinearLayout rrshowme;
    private RelativeLayout rl_dashboard_loctaion;
    ArrayList<Data> Availabledatesarr;

    /**
     * Holds the header of the row last clicked; it is only passed straight into startintent, so
     * its value between clicks has no effect.
     */
    String headerformethod;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dshbrd__setting_);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("FILTER");
        ivBack.setOnClickListener(this);

        //TO show me //
        tvDshbrdShowMe = (TextView) findViewById(R.id.tvDshbrdShowMe);

        llDshbrdIntention = (LinearLayout) findViewById(R.id.llDshbrdIntention);
        llDshbrdInterests = (LinearLayout) findViewById(R.id.llDshbrdInterests);
        llDshbrdHeight = (LinearLayout) findViewById(R.id.llDshbrdHeight);
        llDshbrdEthincity = (LinearLayout) findViewById(R.id.llDshbrdEthincity);
        llDshbrdHairColor = (LinearLayout) findViewById(R.id.llDshbrdHairColor);
        llDshbrdEyerolor = (LinearLayout) findViewById(R.id.llDshbrdEyerolor);
        llDshbrdBodyType = (LinearLayout) findViewById(R.id.llDshbrdBodyType);
        llDshbrdRelationshipStatus = (LinearLayout) findViewById(R.id.llDshbrdRelationshipStatus);
        llDshbrdOccupation = (LinearLayout) findViewById(R.id.llDshbrdOccupation);
        llDshbrdIncome = (LinearLayout) findViewById(R.id.llDshbrdIncome);
        llDshbrdChildren = (LinearLayout) findViewById(R.id.llDshbrdChildren);
        llDshbrdReligion = (LinearLayout) findViewById(R.id.llDshbrdReligion);
        llDshbrdSmokes = (LinearLayout) findViewById(R.id.llDshbrdSmokes);
        llDshbrdDrinks = (LinearLayout) findViewById(R.id.llDshbrdDrinks);
        llDshbrdDrugs = (LinearLayout) findViewById(R.id.llDshbrdDrugs);


        //textviews for interest//
        tvDshbrdDisDrugs = (TextView) findViewById(R.id.tvDshbrdDisDrugs);
        tvDshbrdDisDrinks = (TextView) findViewById(R.id.tvDshbrdDisDrinks);
        tvDshbrdDisSmokes = (TextView) findViewById(R.id.tvDshbrdDisSmokes);
        tvDshbrdDisReligion = (TextView) findViewById(R.id.tvDshbrdDisReligion);
        tvDshbrdDisChildren = (TextView) findViewById(R.id.tvDshbrdDisChildren);
        tvDshbrdDisIncome = (TextView) findViewById(R.id.tvDshbrdDisIncome);
        tvDshbrdDisOccupation = (TextView) findViewById(R.id.tvDshbrdDisOccupation);
        tvDshbrdDisRelationshipStatus = (TextView) findViewById(R.id.tvDshbrdDisRelationshipStatus);
        tvDshbrdDisBodyType = (TextView) findViewById(R.id.tvDshbrdDisBodyType);
        tvDshbrdDisEyeColor = (TextView) findViewById(R.id.tvDshbrdDisEyeColor);
        tvDshbrdDisHairColor = (TextView) findViewById(R.id.tvDshbrdDisHairColor);
        tvDshbrdDisEthnicity = (TextView) findViewById(R.id.tvDshbrdDisEthnicity);
        tvDshbrdDisHeight = (TextView) findViewById(R.id.tvDshbrdDisHeight);
        tvDshbrdDisIntention = (TextView) findViewById(R.id.tvDshbrdDisIntention);
        tvDisDshbrdShowMe = (TextView) findViewById(R.id.tvDisDshbrdShowMe);
        tvDshbrdagerange = (TextView) findViewById(R.id.tvDshbrdagerange);
        tvDisDshbrdagerange = (TextView) findViewById(R.id.tvDisDshbrdagerange);
        tvDshbrdDisInterests = (TextView) findViewById(R.id.tvDshbrdDisInterests);

        //textviews for distance, location //
        tvDshbrdlocation = (TextView) findViewById(R.id.tvDshbrdlocation);
        tvDisDshbrdlocation = (TextView) findViewById(R.id.tvDisDshbrdlocation);
        tvDshbrdDistance = (TextView) findViewById(R.id.tvDshbrdDistance);
        tvDisDshbrdDistance = (TextView) findViewById(R.id.tvDisDshbrdDistance);

        // Focus is cleared on the show-me row and the pressed state on its summary text at
        // startup; onClick clears both on the summary text again before opening the editor.
        rrshowme = (LinearLayout) findViewById(R.id.rrshowme);
        rrshowme.setFocusable(false);
        tvDisDshbrdShowMe.setPressed(false);


        /////////////////////event on views/////////////////
        rrshowme.setOnClickListener(this);
        tvDshbrdShowMe.setOnClickListener(this);
        tvDshbrdagerange.setOnClickListener(this);
        tvDshbrdlocation.setOnClickListener(this);
        // The distance summary text is clickable as well as its label, and both open the same
        // Distance editor.
        tvDisDshbrdDistance.setOnClickListener(this);
        llDshbrdInterests.setOnClickListener(this);
        llDshbrdIntention.setOnClickListener(this);
        llDshbrdHeight.setOnClickListener(this);
        llDshbrdEthincity.setOnClickListener(this);
        llDshbrdHairColor.setOnClickListener(this);
        llDshbrdEyerolor.setOnClickListener(this);
        llDshbrdBodyType.setOnClickListener(this);
        llDshbrdRelationshipStatus.setOnClickListener(this);
        llDshbrdOccupation.setOnClickListener(this);
        llDshbrdIncome.setOnClickListener(this);
        llDshbrdChildren.setOnClickListener(this);
        llDshbrdReligion.setOnClickListener(this);
        llDshbrdSmokes.setOnClickListener(this);
        llDshbrdDrinks.setOnClickListener(this);
        llDshbrdDrugs.setOnClickListener(this);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);

        ivBack.setOnClickListener(this);
        // This must stay after the findViewById for tvBtnDone above, or the call would throw a
        // NullPointerException on a null field.
        tvBtnDone.setOnClickListener(this);
        tvDshbrdDistance.setOnClickListener(this);

    }


    ///////get local data and show

    private void getLocalFilterData() {
        // Replaces the static DashboardProfileFragment.sb with a new builder, so the static field
        // holds only the latest show-me text.
        DashboardProfileFragment.sb = new StringBuilder();
        DashboardProfileFragment.sb.append("");
        // prefix starts empty, so the first selected label gets no separator; each later label is
        // preceded by the separator that the label before it set.
        String prefix = "";

        if (PrivacyPreferance.isDshbrdStraigntmen()) {
            DashboardProfileFragment.sb.append(prefix);
            // Only this branch sets "," instead of " , ": Straight Men with Gay Men gives
            // "Straight Men,Gay Men", while Straight Women with Gay Men gives "Straight Women ,
            // Gay Men".
            prefix = ",";
            DashboardProfileFragment.sb.append("Straight Men");
        }
        if (PrivacyPreferance.isDshbrdStraigntwomen()) {
            DashboardProfileFragment.sb.append(prefix);
            prefix = " , ";
            DashboardProfileFragment.sb.append("Straight Women");
        }
        if (PrivacyPreferance.isDshbrdGayMen()) {
            DashboardProfileFragment.sb.append(prefix);
            prefix = " , ";
            DashboardProfileFragment.sb.append("Gay Men");
        }
        if (PrivacyPreferance.isDshbrdGayWomen()) {
            DashboardProfileFragment.sb.append(prefix);
            prefix = " , ";
            DashboardProfileFragment.sb.append("Gay Women");
        }
        if (PrivacyPreferance.isDshbrdBisexualmen()) {
            DashboardProfileFragment.sb.append(prefix);
            prefix = " , ";
            DashboardProfileFragment.sb.append("Bisexual Men");
        }
        // Bisexual Women is the last label, so no separator is set after it.
        if (PrivacyPreferance.isDshbrdBisexualwomen()) {
            DashboardProfileFragment.sb.append(prefix);
            DashboardProfileFragment.sb.append("Bisexual Women");
        }


        // With no flag set the builder is still empty, and the row shows the placeholder "Show
        // me"; otherwise it shows the joined labels.
        if (DashboardProfileFragment.sb.toString().isEmpty()) {
            tvDisDshbrdShowMe.setText("Show me");
        }
        if (!DashboardProfileFragment.sb.toString().isEmpty()) {
            tvDisDshbrdShowMe.setText(DashboardProfileFragment.sb.toString());
        }


        // Text is written only when both bounds are non-null and at least one is non-empty. Min
        // "18" and max "30" give "18 - 30", and min "18" with max "" gives "18 - ". Otherwise the
        // view keeps its earlier text. The single & evaluates both null checks, which cannot
        // throw.
        if (PrivacyPreferance.getDshbrdAgeRange_min() != null & PrivacyPreferance.getDshbrdAgeRange_max() != null)
            if (!(PrivacyPreferance.getDshbrdAgeRange_min().equals("") & PrivacyPreferance.getDshbrdAgeRange_max().equals(""))) {
                tvDisDshbrdagerange.setText(PrivacyPreferance.getDshbrdAgeRange_min().toString() + " - " + PrivacyPreferance.getDshbrdAgeRange_max().toString());
            }

        // Height follows the same rules as age range; for example, "150" and "180" give "150 -
        // 180".
        if (PrivacyPreferance.getDshbrdHeight_min() != null & PrivacyPreferance.getDshbrdHeight_max() != null)
            if (!(PrivacyPreferance.getDshbrdHeight_min().equals("") & PrivacyPreferance.getDshbrdHeight_max().equals(""))) {
                tvDshbrdDisHeight.setText(PrivacyPreferance.getDshbrdHeight_min().toString() + " - " + PrivacyPreferance.getDshbrdHeight_max().toString());
            }

        // This runs after onResume has set the same view from the "DshbrdDistance" preference key.
        // The PrivacyPreferance value, or the "Distance" placeholder, is therefore what finally
        // shows.
        if (PrivacyPreferance.getDshbrdDistance() != null && !PrivacyPreferance.getDshbrdDistance().isEmpty()) {
            tvDisDshbrdDistance.setText(PrivacyPreferance.getDshbrdDistance().toString());
        }
        else {
            tvDisDshbrdDistance.setText("Distance");
        }

        // Location falls back to the placeholder "Location" when it is unset or empty.
        if (PrivacyPreferance.getDshbrdLocation() != null && !PrivacyPreferance.getDshbrdLocation().isEmpty()) {
            tvDisDshbrdlocation.setText(PrivacyPreferance.getDshbrdLocation().toString());
        }
        else {
            tvDisDshbrdlocation.setText("Location");
        }
    }


    private void savefilter() {
        // The flag and the rebuilt builder are both updated before onBackPressed closes this
        // screen.
        DashboardProfileFragment.done = true;
        getLocalFilterData();
        this.onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and finish follows it.
        // overridePendingTransition comes after the finish so that the slide applies to this
        // closing.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_down_animation, R.anim.slide_up_animation);
    }


    @Override
    public void onClick(View v) {
        Intent intentheight;

        // Each header string also appears, prefixed with "Dshbrd", as a preference key read in
        // onResume, e.g. "Hair Color" and "DshbrdHair Color". A header spelling such as
        // "Ethincity" must change in both places together.
        switch (v.getId()) {



            //show me //
            case R.id.rrshowme:
                // This row sends "Show Me", while the tvDshbrdShowMe label sends "Show me" through
                // startintent; both open the same details screen with exactly those strings.
                tvDisDshbrdShowMe.setFocusable(false);
                tvDisDshbrdShowMe.setPressed(false);
                final Intent intentshowme = new Intent(Dashboard_Setting_Activity.this, Dashboard_settings_details_Activity.class);
                intentshowme.putExtra("header", "Show Me");
                startActivity(intentshowme);
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
                break;


            //// navigate to age range//
            case R.id.tvDshbrdagerange:
                headerformethod = "Age Range";
                startintent(headerformethod);
                break;

            /// navigate to hieght////
            case R.id.llDshbrdHeight:
                // Builds inline the same intent and transition that startintent would build for
                // "Height".
                intentheight = new Intent(Dashboard_Setting_Activity.this, Dashboard_settings_details_Activity.class);
                intentheight.putExtra("header", "Height");
                startActivity(intentheight);
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
                break;

            case R.id.llDshbrdOccupation:
                headerformethod = "Occupation";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdIncome:
                headerformethod = "Income";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdChildren:
                headerformethod = "Children";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdReligion:
                headerformethod = "Religion";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdDrugs:
                headerformethod = "Drugs";
                startintent(headerformethod);
                break;


            case R.id.tvDshbrdShowMe:
                headerformethod = "Show me";
                startintent(headerformethod);
                break;
            case R.id.tvDshbrdlocation:
                // Location opens LocationActivity instead, with a "dashboard" extra and no custom
                // transition. On return, onResume re-reads getDshbrdLocation for the summary.
                Intent i = new Intent(getApplicationContext(), LocationActivity.class);
                i.putExtra("dashboard","dashboard");
                startActivity(i);
                break;
            // Both the distance label and its summary text open the Distance editor.
            case R.id.tvDisDshbrdDistance:
            case R.id.tvDshbrdDistance:
                headerformethod = "Distance";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdInterests:
                headerformethod = "Interests";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdIntention:
                headerformethod = "Intention";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdEthincity:
                headerformethod = "Ethincity";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdHairColor:
                headerformethod = "Hair Color";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdEyerolor:
                headerformethod = "Eye color";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdBodyType:
                headerformethod = "Body Type";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdRelationshipStatus:
                headerformethod = "Relationship Status";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdSmokes:
                headerformethod = "Smokes";
                startintent(headerformethod);
                break;
            case R.id.llDshbrdDrinks:
                headerformethod = "Drinks";
                startintent(headerformethod);
                break;
            case R.id.tvBtnDone:
                // savefilter ends in onBackPressed, which already applies this slide-down
                // transition; this call applies it once more.
                savefilter();
                overridePendingTransition(R.anim.slide_down_animation, R.anim.slide_up_animation);
                break;
            case R.id.ivBack:
                this.onBackPressed();
                break;

        }
    }

    /**
     * Opens the details screen for one filter, passing the title as the "header" extra and sliding
     * in from the right. Every row except location, height and the show-me row goes through here.
     */
    private void startintent(String headerformetod) {
        Intent i = new Intent(Dashboard_Setting_Activity.this, Dashboard_settings_details_Activity.class);
        i.putExtra("header", headerformetod);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
    }


    //////// on itpress detail profile is visible///////
    public void OnClick(View view) {
        // Not the View.OnClickListener method, since its name starts with a capital O. Being
        // public with one View parameter, it has the signature of a layout android:onClick
        // handler. It opens the details screen with no "header" extra.
        Intent i = new Intent(getApplicationContext(), Dashboard_settings_details_Activity.class);
        startActivity(i);
        view.getId();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Each line shows the value saved under "Dshbrd" plus the row's header, or an empty string
        // when the key is missing or empty. Keys keep the header's spacing and case, e.g.
        // "DshbrdBody Type". The lookup runs up to three times per line.
        tvDshbrdDisDrugs.setText((App.getPrefs().getValue("DshbrdDrugs") != null && !App.getPrefs().getValue("DshbrdDrugs").isEmpty()) ? App.getPrefs().getValue("DshbrdDrugs") : "");
        tvDshbrdDisDrinks.setText((App.getPrefs().getValue("DshbrdDrinks") != null && !App.getPrefs().getValue("DshbrdDrinks").isEmpty()) ? App.getPrefs().getValue("DshbrdDrinks") : "");
        tvDshbrdDisSmokes.setText((App.getPrefs().getValue("DshbrdSmokes") != null && !App.getPrefs().getValue("DshbrdSmokes").isEmpty()) ? App.getPrefs().getValue("DshbrdSmokes") : "");
        tvDshbrdDisReligion.setText((App.getPrefs().getValue("DshbrdReligion") != null && !App.getPrefs().getValue("DshbrdReligion").isEmpty()) ? App.getPrefs().getValue("DshbrdReligion") : "");
        tvDshbrdDisChildren.setText((App.getPrefs().getValue("DshbrdChildren") != null && !App.getPrefs().getValue("DshbrdChildren").isEmpty()) ? App.getPrefs().getValue("DshbrdChildren") : "");
        tvDshbrdDisIncome.setText((App.getPrefs().getValue("DshbrdIncome") != null && !App.getPrefs().getValue("DshbrdIncome").isEmpty()) ? App.getPrefs().getValue("DshbrdIncome") : "");
        tvDshbrdDisOccupation.setText((App.getPrefs().getValue("DshbrdOccupation") != null && !App.getPrefs().getValue("DshbrdOccupation").isEmpty()) ? App.getPrefs().getValue("DshbrdOccupation") : "");
        tvDshbrdDisRelationshipStatus.setText((App.getPrefs().getValue("DshbrdRelationship Status") != null && !App.getPrefs().getValue("DshbrdRelationship Status").isEmpty()) ? App.getPrefs().getValue("DshbrdRelationship Status") : "");
        tvDshbrdDisBodyType.setText((App.getPrefs().getValue("DshbrdBody Type") != null && !App.getPrefs().getValue("DshbrdBody Type").isEmpty()) ? App.getPrefs().getValue("DshbrdBody Type") : "");
        tvDshbrdDisEyeColor.setText((App.getPrefs().getValue("DshbrdEye color") != null && !App.getPrefs().getValue("DshbrdEye color").isEmpty()) ? App.getPrefs().getValue("DshbrdEye color") : "");
        tvDshbrdDisHairColor.setText((App.getPrefs().getValue("DshbrdHair Color") != null && !App.getPrefs().getValue("DshbrdHair Color").isEmpty()) ? App.getPrefs().getValue("DshbrdHair Color") : "");
        tvDshbrdDisEthnicity.setText((App.getPrefs().getValue("DshbrdEthincity") != null && !App.getPrefs().getValue("DshbrdEthincity").isEmpty()) ? App.getPrefs().getValue("DshbrdEthincity") : "");
        tvDshbrdDisInterests.setText((App.getPrefs().getValue("DshbrdInterests") != null && !App.getPrefs().getValue("DshbrdInterests").isEmpty()) ? App.getPrefs().getValue("DshbrdInterests") : "");
        tvDshbrdDisIntention.setText((App.getPrefs().getValue("DshbrdIntention") != null && !App.getPrefs().getValue("DshbrdIntention").isEmpty()) ? App.getPrefs().getValue("DshbrdIntention") : "");
        // Overwritten by getLocalFilterData on the next line.
        tvDisDshbrdDistance.setText((App.getPrefs().getValue("DshbrdDistance") != null && !App.getPrefs().getValue("DshbrdDistance").isEmpty()) ? App.getPrefs().getValue("DshbrdDistance") : "");
        // Runs after the preference lookups, so its distance text replaces the one set above; it
        // also fills the show-me, age range, height and location summaries.
        getLocalFilterData();

    }
}

/*
 * Shows the date-filter screen: it displays the saved filter choices, opens a detail screen for
 * each one, and on Done sends them to the available-dates service. onCreate binds the views,
 * routes every tappable row to onClick and seeds missing defaults through setvaluefromPreferance.
 * onResume then rebuilds each displayed value from App.getPrefs() and PrivacyPreferance, so edits
 * made on the detail screens show on return. savefilter reads the same stores, posts them as form
 * fields and writes the parsed result into the static DateFragmentMain.dataArrayList.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.LocationActivity;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.MyPojoAvailable;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;

public class Date_Setting_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvHeader;
    /**
     * These labels serve two roles: they are the keys read through App.getPrefs().getValue in
     * onResume and savefilter, and they are the "header" extras passed to the detail screen, so
     * renaming one changes both.
     */
    public static final String ShowMe = "Show Me";
    public static final String Distance = "Distance";
    public static final String Interests ="Interests";
    public static final String Intention="Intention";
    public static final String Height="Height";
    public static final String Ethnicity="Ethnicity";
    public static final String HairColor="Hair Color";
    public static final String Eyecolor="Eye color";
    public static final String BodyType="Body Type";
    public static final String RelationshipStatus="Relationship Status";
    public static final String Occupation="Occupation";
    public static final String Income="Income";
    public static final String Children="Children";
    public static final String Religion="Religion";
    public static final String Smokes="Smokes";
    public static final String Drinks="Drinks";
    public static final String Drugs="Drugs";
    public final static String AgeRange = "Age Range";
    /**
     * Holds the header of the last row tapped; onClick sets it and then passes it straight to
     * startintent.
     */
    String headerformethod;
    private TextView txtShowMe;
    private TextView tvDtDisInterests;
    LinearLayout llDtIntention,llDtInterests,llDtHeight,llDtEthincity,llDtHairColor,llDtEyerolor,llDtBodyType,llDtRelationshipStatus
    ,llDtOccupation,llDtIncome,llDtChildren,llDtReligion,llDtSmokes,llDtDrinks,llDtDrugs;

    private ImageView ivDown;
    private TextView tvBtnDone;

    private TextView tvDtagerange;
    private TextView tvDisDtagerange;
    private TextView tvDtlocation;
    private TextView tvDisDtlocation;
    private TextView tvDtDistance;
    private TextView tvDisDtDistance;
    private TextView tvDtShowMe;
    private TextView tvDisDtShowMe;
    private RelativeLayout rrshowme;

    TextView   tvDtDisIntention,tvDtDisHeight,tvDtDisEthnicity,tvDtDisHairColor,tvDtDisEyeColor,tvDtDisBodyType
        ,tvDtDisRelationshipStatus,tvDtDisOccupation,tvDtDisIncome,tvDtDisChildren,tvDtDisReligion,tvDtDisSmokes,tvDtDisDrinks
            ,tvDtDisDrugs;

/**
 * Rebuilt from scratch on every onResume to hold the joined orientation labels.
 */
StringBuilder sb;
    /**
     * Data list from the last successful fetch in savefilter, or null after a response with a
     * nonzero error code.
     */
    ArrayList<Data> Availabledatesarr;

    /**
     * Order matters: onResume pairs entry i of this array with entry i of its TextView array, so
     * both must list the 18 filters in the same order, or a value shows in the wrong row or the
     * loop runs past the end.
     */
    public static final String[] DateFilterNameArray= new String[]{ Interests,Intention,Ethnicity,
            HairColor,Eyecolor,BodyType,RelationshipStatus,Occupation, Income,
            Children,Religion,Smokes,Drinks,Drugs,AgeRange,Height, ShowMe,Distance};


    /**
     * Binds every row and label, makes this activity the click listener for each, then seeds
     * defaults. Android calls onResume after onCreate, so the defaults written here are already in
     * place when the labels are first filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date__setting_);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("FILTER");
        ivBack.setOnClickListener(this);
        tvDtDisInterests = (TextView) findViewById(R.id.tvDtDisInterests);
        tvDtShowMe = (TextView) findViewById(R.id.tvDtShowMe);


        llDtIntention=(LinearLayout)findViewById(R.id.llDtIntention);
        llDtInterests=(LinearLayout)findViewById(R.id.llDtInterests);
        llDtHeight=(LinearLayout)findViewById(R.id.llDtHeight);
        llDtEthincity=(LinearLayout)findViewById(R.id.llDtEthincity);
        llDtHairColor=(LinearLayout)findViewById(R.id.llDtHairColor);
        llDtEyerolor=(LinearLayout)findViewById(R.id.llDtEyerolor);
        llDtBodyType=(LinearLayout)findViewById(R.id.llDtBodyType);
        llDtRelationshipStatus=(LinearLayout)findViewById(R.id.llDtRelationshipStatus);
        llDtOccupation=(LinearLayout)findViewById(R.id.llDtOccupation);
        llDtIncome=(LinearLayout)findViewById(R.id.llDtIncome);
        llDtChildren=(LinearLayout)findViewById(R.id.llDtChildren);
        llDtReligion=(LinearLayout)findViewById(R.id.llDtReligion);
        llDtSmokes=(LinearLayout)findViewById(R.id.llDtSmokes);
        llDtDrinks=(LinearLayout)findViewById(R.id.llDtDrinks);
        llDtDrugs=(LinearLayout)findViewById(R.id.llDtDrugs);

        tvDtDisDrugs = (TextView) findViewById(R.id.tvDtDisDrugs);
        tvDtDisDrinks = (TextView) findViewById(R.id.tvDtDisDrinks);
        tvDtDisSmokes = (TextView) findViewById(R.id.tvDtDisSmokes);
        tvDtDisReligion = (TextView) findViewById(R.id.tvDtDisReligion);
        tvDtDisChildren = (TextView) findViewById(R.id.tvDtDisChildren);
        tvDtDisIncome = (TextView) findViewById(R.id.tvDtDisIncome);
        tvDtDisOccupation = (TextView) findViewById(R.id.tvDtDisOccupation);
        tvDtDisRelationshipStatus = (TextView) findViewById(R.id.tvDtDisRelationshipStatus);
        tvDtDisBodyType = (TextView) findViewById(R.id.tvDtDisBodyType);
        tvDtDisEyeColor = (TextView) findViewById(R.id.tvDtDisEyeColor);
        tvDtDisHairColor = (TextView) findViewById(R.id.tvDtDisHairColor);
        tvDtDisEthnicity = (TextView) findViewById(R.id.tvDtDisEthnicity);
        tvDtDisHeight=(TextView)findViewById(R.id.tvDtDisHeight);
        tvDtDisIntention=(TextView)findViewById(R.id.tvDtDisIntention);
        tvDisDtShowMe=(TextView)findViewById(R.id.tvDisDtShowMe);
        tvDtagerange=(TextView)findViewById(R.id.tvDtagerange);
        tvDisDtagerange=(TextView)findViewById(R.id.tvDisDtagerange);
        tvDtlocation=(TextView)findViewById(R.id.tvDtlocation);
        tvDisDtlocation=(TextView)findViewById(R.id.tvDisDtlocation);
        tvDtDistance=(TextView)findViewById(R.id.tvDtDistance);
        tvDisDtDistance=(TextView)findViewById(R.id.tvDisDtDistance);

        rrshowme=(RelativeLayout)findViewById(R.id.rrshowme);
        rrshowme.setFocusable(false);
        tvDisDtShowMe.setPressed(false);
        rrshowme.setOnClickListener(this);
        tvDtShowMe.setOnClickListener(this);
        tvDtagerange.setOnClickListener(this);
        tvDtlocation.setOnClickListener(this);
        tvDisDtDistance.setOnClickListener(this);
        llDtInterests.setOnClickListener(this);
        llDtIntention.setOnClickListener(this);
        llDtHeight.setOnClickListener(this);
        llDtEthincity.setOnClickListener(this);
        llDtHairColor.setOnClickListener(this);
        llDtEyerolor.setOnClickListener(this);
        llDtBodyType.setOnClickListener(this);
        llDtRelationshipStatus.setOnClickListener(this);
        llDtOccupation.setOnClickListener(this);
        llDtIncome.setOnClickListener(this);
        llDtChildren.setOnClickListener(this);
        llDtReligion.setOnClickListener(this);
        llDtSmokes.setOnClickListener(this);
        llDtDrinks.setOnClickListener(this);
        llDtDrugs.setOnClickListener(this);
        tvBtnDone=(TextView)findViewById(R.id.tvBtnDone);

        ivBack.setOnClickListener(this);
        tvBtnDone.setOnClickListener(this);
        tvDtDistance.setOnClickListener(this);
        // Must run before the first onResume reads PrivacyPreferance, so the age range, distance,
        // location and at least one orientation are already set when the labels are drawn.
        setvaluefromPreferance();
    }


    /**
     * keepOpen == false closes the screen once a response arrives, whatever its error code. keepOpen ==
     * true keeps it open. The progress dialog is shown here and dismissed in the callback.
     */
    public void savefilter(final boolean keepOpen){
        // The dialog is dismissed only inside the callback, so it stays up until Ion reports a
        // result or an exception.
        Utils.show_dialog(this);
        // One slot per orientation flag, in a fixed order; unchecked flags become "" and are then
        // dropped.
        ArrayList<String> list = new ArrayList<>();
        list.add(PrivacyPreferance.isDtStraigntmen() ? "Straight Men" : "");
        list.add(PrivacyPreferance.isDtStraigntwomen() ? "Straight Women" : "");
        list.add(PrivacyPreferance.isDtGayMen() ? "Gay Men" : "");
        list.add(PrivacyPreferance.isDtGayWomen() ? "Gay Women" : "");
        list.add(PrivacyPreferance.isDtBisexualmen() ? "Bisexual Men" : "");
        list.add(PrivacyPreferance.isDtBisexualwomen() ? "Bisexual Women" : "");
        // removeAll drops every "" entry in one call, so with Straight Men and Gay Women checked
        // the list ends up as [Straight Men, Gay Women].
        list.removeAll(Arrays.asList(""));

        // The Gson round trip yields a JSON array string; for the example above the orientation
        // field is sent as ["Straight Men","Gay Women"].
        String jsonStr=new Gson().toJson(list);
        JsonParser jsonParser=new JsonParser();
        JsonArray jsonArray= jsonParser.parse(jsonStr).getAsJsonArray();



        // Each value goes out as a form body field; the filter keys come from App.getPrefs() under
        // the label constants, and the ranges, distance and coordinates come from
        // PrivacyPreferance.
        Ion.with(this).load(Base_URL.GET_AVAILABLE_DATES_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("intention", App.getPrefs().getValue(Intention))
                .setBodyParameter("orientation",jsonArray.toString())
                .setBodyParameter("android","1")
                .setBodyParameter("distance",PrivacyPreferance.getDtDistance())
                .setBodyParameter("ethncicy",App.getPrefs().getValue(Ethnicity))
                .setBodyParameter("hair_color",App.getPrefs().getValue(HairColor))
                .setBodyParameter("eye_color",App.getPrefs().getValue(Eyecolor))
                .setBodyParameter("body_type",App.getPrefs().getValue(BodyType))
                .setBodyParameter("relationship",App.getPrefs().getValue(RelationshipStatus))
                .setBodyParameter("occupation",App.getPrefs().getValue(Occupation))
                .setBodyParameter("income",App.getPrefs().getValue(Income))
                .setBodyParameter("children",App.getPrefs().getValue(Children))
                .setBodyParameter("religion",App.getPrefs().getValue(Religion))
                .setBodyParameter("hair_color",App.getPrefs().getValue(HairColor))
                .setBodyParameter("smoke",App.getPrefs().getValue(Smokes))
                .setBodyParameter("drinks",App.getPrefs().getValue(Drinks))
                .setBodyParameter("drugs",App.getPrefs().getValue(Drugs))
                .setBodyParameter("maximum_age",PrivacyPreferance.getDtAgeRange_max())
                .setBodyParameter("minimum_age",PrivacyPreferance.getDtAgeRange_min())
                .setBodyParameter("maximum_height",PrivacyPreferance.getDtHeight_max())
                .setBodyParameter("minimum_height",PrivacyPreferance.getDtHeight_min())
                .setBodyParameter("lat",PrivacyPreferance.getDate_latitude())
                .setBodyParameter("lng",PrivacyPreferance.getDate_longitude())
                .as(MyPojoAvailable.class)
                .setCallback(new FutureCallback<MyPojoAvailable>() {
                    @Override
                    public void onCompleted(Exception e, MyPojoAvailable result) {
                        // Runs first on every outcome, so the dialog never stays on screen after a
                        // response or an error.
                        Utils.dismiss_dialog();
                        // When Ion reports an exception nothing else happens: the shared list
                        // keeps its old value and the screen stays open even if keepOpen is false.
                        if (e==null) {
                            // Success needs a non-null result whose first error entry has code
                            // "0"; any other code, or a null result, takes the else branch.
                            if (result!=null && result.getError()[0].getErrorCode().equals("0")) {
                                Availabledatesarr = result.getData();
                                // DateFragmentMain reads this static list, so the new results
                                // reach it without passing an intent or a callback.
                                DateFragmentMain.dataArrayList = Availabledatesarr;
                                if (!keepOpen) finish();
                            } else {
                                // A non-success response clears the shared list to null rather
                                // than keeping stale results.
                                Availabledatesarr = null;
                                DateFragmentMain.dataArrayList = Availabledatesarr;
                                Utils.dismiss_dialog();
                                if (!keepOpen) finish();
                            }
                        }
                    }
                });

    }


    /**
     * Sends each tapped view to its target screen by view id. Most rows go through startintent
     * with a header string equal to the matching label constant, so the detail screen and onResume
     * use the same key.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // The Show Me row opens the detail screen with the ShowMe constant and the same slide
            // animation that startintent uses.
            case R.id.rrshowme:
                tvDisDtShowMe.setFocusable(false);
                tvDisDtShowMe.setPressed(false);
                Intent intentshowme=new Intent(Date_Setting_Activity.this,Date_settings_details_Activity.class);
                intentshowme.putExtra("header",ShowMe);
               startActivity(intentshowme);
               overridePendingTransition(R.anim.slide_right_to_left,R.anim.slide_left_to_right);
               break;
            case R.id.tvDtShowMe:
                headerformethod="Show me" ;
                startintent(headerformethod);
                break;
            case R.id.tvDtagerange:

             headerformethod="Age Range" ;
            startintent(headerformethod);
            break;
            // Location opens LocationActivity with a "date" extra instead of the shared detail
            // screen.
            case R.id.tvDtlocation:
         Intent intent=new Intent(getApplicationContext(),LocationActivity.class);

                intent.putExtra("date","date"
                   );
                startActivity(intent);
                break;

            case R.id.tvDtDistance:
                   headerformethod="Distance" ;
                startintent(headerformethod);
           break;
            case R.id.llDtInterests:
                headerformethod = "Interests";
                startintent(headerformethod);
                break;
            case R.id.llDtIntention:
                headerformethod = "Intention";
                startintent(headerformethod);
                break;
            // Height builds its intent inline, but with the same header extra and animation that
            // startintent uses.
            case R.id.llDtHeight:
                Intent intentheight=new Intent(Date_Setting_Activity.this,Date_settings_details_Activity.class);
                intentheight.putExtra("header",Height);
                startActivity(intentheight);
                overridePendingTransition(R.anim.slide_right_to_left,R.anim.slide_left_to_right);
                break;
            case R.id.llDtEthincity:
                headerformethod = "Ethnicity";
                startintent(headerformethod);
                break;

            case R.id.llDtHairColor:
                headerformethod = "Hair Color";
                startintent(headerformethod);
                break;

            case R.id.llDtEyerolor:
                headerformethod = "Eye color";
                startintent(headerformethod);
                break;

            case R.id.llDtBodyType:
                headerformethod = "Body Type";
                startintent(headerformethod);
                break;
            case R.id.llDtRelationshipStatus:
                headerformethod = "Relationship Status";
                startintent(headerformethod);
                break;
            case R.id.llDtOccupation:
                headerformethod = "Occupation";
                startintent(headerformethod);
                break;
            case R.id.llDtIncome:
                headerformethod = "Income";
                startintent(headerformethod);
                break;
            case R.id.llDtChildren:
                headerformethod = "Children";
                startintent(headerformethod);
                break;
            case R.id.llDtReligion:
                headerformethod = "Religion";
                startintent(headerformethod);
                break;
            case R.id.llDtSmokes:
                headerformethod = "Smokes";
                startintent(headerformethod);
                break;
            case R.id.llDtDrinks:
                headerformethod = "Drinks";
                startintent(headerformethod);
                break;
            case R.id.llDtDrugs:
                headerformethod = "Drugs";
                startintent(headerformethod);
                break;

            // Done saves with keepOpen false, so the screen closes once a response arrives; the
            // animation is applied right away, before that response.
            case R.id.tvBtnDone:
              savefilter(false);
                overridePendingTransition(R.anim.slide_down_animation,R.anim.slide_up_animation);
                break;
            // Back leaves without sending anything; edits already stored by the detail screens
            // stay saved.
            case R.id.ivBack:
                onBackPressed();
              overridePendingTransition(R.anim.slide_down_animation,R.anim.slide_up_animation);
                break;

        }
    }

    /**
     * Shared launcher for the detail screen: the header extra tells that screen which filter to
     * edit.
     */
    private void startintent(String headerformethod) {
        Intent i = new Intent(this, Date_settings_details_Activity.class);
        i.putExtra("header", headerformethod);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_to_left,R.anim.slide_left_to_right);
    }

    public void OnClick(View view) {
        Intent i = new Intent(getApplicationContext(), Date_settings_details_Activity.class);
        startActivity(i);
        view.getId();
    }


    /**
     * Writes the stored value for Header into textView, or "" when the value is null or empty, so
     * a cleared filter blanks its label and does not keep old text.
     */
    private void GetSetValuePreferance(String Header,TextView textView) {
        textView.setText(App.getPrefs().getValue(Header)!=null && !App.getPrefs().getValue(Header).isEmpty()? App.getPrefs().getValue(Header) : "");

    }

    /**
     * Runs on every return to this screen and refills every label from the stores, so values
     * changed on a detail screen or in LocationActivity show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TextView[] tvDtDisArr=new TextView[]{tvDtDisInterests,tvDtDisIntention,tvDtDisEthnicity ,tvDtDisHairColor
                ,tvDtDisEyeColor ,tvDtDisBodyType ,tvDtDisRelationshipStatus ,tvDtDisOccupation ,tvDtDisIncome ,
                tvDtDisChildren,tvDtDisReligion ,tvDtDisSmokes ,tvDtDisDrinks ,tvDtDisDrugs 
                 ,tvDisDtagerange,tvDtDisHeight,tvDisDtShowMe,tvDisDtDistance
        };

        // Loops over the view array's length, so DateFilterNameArray must have at least as many
        // entries. Show Me, age range, height and distance are filled here and may then be
        // overwritten below.
        for (int i=0;i<tvDtDisArr.length;i++)
        {   GetSetValuePreferance(DateFilterNameArray[i],tvDtDisArr[i]);
        }

        // Joins the checked orientations in a fixed order. Straight Women and Gay Men give
        // "Straight Women , Gay Men".
        sb = new StringBuilder();
        sb.append("");
        String comma = "";
        // The separator starts empty, so nothing is placed before the first label that is checked.
        if (PrivacyPreferance.isDtStraigntmen()) {
            sb.append(comma);
            comma = ",";
            sb.append("Straight Men");
        }
        if (PrivacyPreferance.isDtStraigntwomen()) {
            sb.append(comma);
            comma = " , ";
            sb.append("Straight Women");
        }
        if (PrivacyPreferance.isDtGayMen()) {
            sb.append(comma);
            comma = " , ";
            sb.append("Gay Men");
        }
        if (PrivacyPreferance.isDtGayWomen()) {
            sb.append(comma);
            comma = " , ";

            sb.append("Gay Women");
        }
        if (PrivacyPreferance.isDtBisexualmen()) {
            sb.append(comma);
            comma = " , ";
            sb.append("Bisexual Men");
        }
        if (PrivacyPreferance.isDtBisexualwomen()) {
            sb.append(comma);
            sb.append("Bisexual Women");
        }

// With no orientation checked the label shows the placeholder "Show me" instead of staying blank.
if(sb.toString().isEmpty())
        {
            tvDisDtShowMe.setText("Show me");
        }
            if(!sb.toString().isEmpty()){
            tvDisDtShowMe.setText(sb.toString());
        }

        //set agerange
        boolean hasAgeRange=PrivacyPreferance.getDtAgeRange_min()!=null &PrivacyPreferance.getDtAgeRange_max()!=null;
        // Shows "min - max", such as "18 - 60", when both ends are non-null and at least one is
        // non-empty; otherwise the label keeps what the loop above set from App.getPrefs().
        if (hasAgeRange && !(PrivacyPreferance.getDtAgeRange_min().equals("") &  PrivacyPreferance.getDtAgeRange_max().equals("")))
        {
            tvDisDtagerange.setText(PrivacyPreferance.getDtAgeRange_min().toString() + " - " + PrivacyPreferance.getDtAgeRange_max().toString());
        }
        // Height follows the same rule as the age range and reads from PrivacyPreferance.
        boolean hasHeightRange=PrivacyPreferance.getDtHeight_min()!=null &PrivacyPreferance.getDtHeight_max()!=null;
        //get Height
        if (hasHeightRange&& !(PrivacyPreferance.getDtHeight_min().equals("") &  PrivacyPreferance.getDtHeight_max().equals("")))
        {
            tvDtDisHeight.setText(PrivacyPreferance.getDtHeight_min().toString() + " - " + PrivacyPreferance.getDtHeight_max().toString());
        }

        //getdistance
        if(PrivacyPreferance.getDtDistance()!=null && !PrivacyPreferance.getDtDistance().isEmpty())
        {
            // Shows the stored distance, such as "25 km", or the placeholder "Distance" when it is
            // null or empty.
            tvDisDtDistance.setText(PrivacyPreferance.getDtDistance().toString());
        }
        else
        {
            tvDisDtDistance.setText("Distance");
        }


        // Falls back to the placeholder "Location" when no location text is stored.
        if(PrivacyPreferance.getDtLocation()!=null && !PrivacyPreferance.getDtLocation().isEmpty())
        {
            tvDisDtlocation.setText(PrivacyPreferance.getDtLocation().toString());
        }
        else
        {
            tvDisDtlocation.setText("Location");
        }

        // Fills missing search coordinates from App.AppUserData, so savefilter has a lat and lng
        // to send even if no location was ever picked. Only null triggers this; a stored value,
        // even an empty one, is kept.
        if(PrivacyPreferance.getDate_latitude()==null)
        {
            PrivacyPreferance.setDate_latitude(App.AppUserData.getLat());
        }
        if(PrivacyPreferance.getDate_longitude()==null)
        {
            PrivacyPreferance.setDate_longitude(App.AppUserData.getLng());
        }
    }


    /**
     * Writes first-run defaults into PrivacyPreferance. Each check fires only when the stored
     * value is null, so values the user saved before are never overwritten.
     */
    private void setvaluefromPreferance() {
        ArrayList<String> list = new ArrayList<>();
        list.add(PrivacyPreferance.isDtStraigntmen() ? "Straight Men" : "");
        list.add(PrivacyPreferance.isDtStraigntwomen() ? "Straight Women" : "");
        list.add(PrivacyPreferance.isDtGayMen() ? "Gay Men" : "");
        list.add(PrivacyPreferance.isDtGayWomen() ? "Gay Women" : "");
        list.add(PrivacyPreferance.isDtBisexualmen() ? "Bisexual Men" : "");
        list.add(PrivacyPreferance.isDtBisexualwomen() ? "Bixesual Women" : "");
        list.removeAll(Arrays.asList(""));

        String jsonStr=new Gson().toJson(list);
        // With no orientation checked, one is picked from the user's gender: "0" sets Straight
        // Men, any other value sets Straight Women. Only the preference write lasts; the local
        // list is thrown away.
        if(jsonStr.equals("[]") ||  jsonStr.isEmpty()) {
            if (App.AppUserData.getGender().equals("0")) {
                list.add("Straight Men");
                PrivacyPreferance.setDtStraigntmen(true);
            }
            else
            {
                list.add("Straight Women");
                PrivacyPreferance.setDtStraigntwomen(true);
            }

        }

        // The age range defaults to 18 to 60. Each end is checked on its own, so a stored minimum
        // is kept even when the maximum is missing.
        if(PrivacyPreferance.getDtAgeRange_max()==null)
        {
            PrivacyPreferance.setDtAgeRange_max("60");
        }
        if(PrivacyPreferance.getDtAgeRange_min()==null)
        {
            PrivacyPreferance.setDtAgeRange_min("18");
        }
        // Distance defaults to the text "25 km", which is also what onResume shows and what
        // savefilter sends.
        if(PrivacyPreferance.getDtDistance()==null)
        {
            PrivacyPreferance.setDtDistance("25 km");
        }
        // The location label defaults to the user's profile location from App.AppUserData.
        if(PrivacyPreferance.getDtLocation()==null)
        {
            PrivacyPreferance.setDtLocation(App.AppUserData.getLocation());
        }
    }

}

/*
 * Shows one of several editors for a date filter, chosen in onCreate by comparing the header extra
 * with Date_Setting_Activity's names. Show Me and Distance get check rows, Age Range and Height
 * get two number pickers, Interests gets a fetched list, and any other header gets a filter list.
 * There is no save button: rows and pickers write their preference as soon as they change. onPause
 * then turns the interest flags into the summary row's string.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.Dashboard_settings_details_Activity;
import com.norroto.boopsappss.fragment_dashboard.model_interest.InterestMain;
import com.norroto.boopsappss.fragment_date.adpter.mRecyclerviewFilterAdapter;
import com.norroto.boopsappss.fragment_date.adpter.mRecyclerviewInteresAdapter;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edits one date filter, named by the "header" extra, and stores it where Date_Setting_Activity
 * reads it: Show Me, Distance, Age Range and Height through PrivacyPreferance; the list filters
 * under the header itself (mRecyclerviewFilterAdapter); interests as one flag per name plus the
 * chosen names under "Interests". A free user's tap on a list filter opens the upgrade screen.
 */
public class Date_settings_details_Activity extends AppCompatActivity implements Dashboard_settings_details_Activity.OnFragmentInteractionListener {

    /**
     * Parallel to SHOW_ME_KEYS: the label at index i is stored under the key at the same index.
     */
    private static final String[] SHOW_ME = {"Straight Men", "Straight Women", "Gay Men", "Gay Women", "Bisexual Men", "Bisexual Women"};
    private static final String[] SHOW_ME_KEYS = {PrivacyPreferance.DtStraigntmen, PrivacyPreferance.DtStraigntwomen,
            PrivacyPreferance.DtGayMen, PrivacyPreferance.DtGayWomen, PrivacyPreferance.DtBisexualmen, PrivacyPreferance.DtBisexualwomen};

    /**
     * Set once from the "header" extra; it must not be null, since onCreate compares it at once.
     */
    private String header;
    /**
     * True only for Show Me; it decides whether a row tap toggles that row or picks one row among
     * all.
     */
    private boolean isShowMe;
    private LinearLayout llDtChoices;
    private RecyclerView rvDtDetails;
    private NumberPicker npDtMin, npDtMax;
    /**
     * Null until the interest list loads; onPause writes the summary only once it is set.
     */
    private ArrayList<String> interests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_settings_details);
        header = getIntent().getStringExtra("header");
        ((TextView) findViewById(R.id.tvHeader)).setText(header);
        findViewById(R.id.ivMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llDtChoices = (LinearLayout) findViewById(R.id.llDtChoices);
        rvDtDetails = (RecyclerView) findViewById(R.id.rvDtDetails);
        rvDtDetails.setLayoutManager(new LinearLayoutManager(this));

        // Show Me is matched ignoring case; every other header must match exactly.
        isShowMe = header.equalsIgnoreCase(Date_Setting_Activity.ShowMe);
        if (isShowMe) {
            for (int i = 0; i < SHOW_ME.length; i++) {
                // Each row starts from its stored flag, in SHOW_ME order.
                addChoice(SHOW_ME[i], App.getPrefs().getBoolean(SHOW_ME_KEYS[i]));
            }
        } else if (header.equals(Date_Setting_Activity.Distance)) {
            for (String distance : Dashboard_settings_details_Activity.OPTIONS.get(Date_Setting_Activity.Distance)) {
                // A row is checked when its text equals the stored distance; with no match, none
                // is checked.
                addChoice(distance, distance.equals(PrivacyPreferance.getDtDistance()));
            }
        } else if (header.equals(Date_Setting_Activity.AgeRange)) {
            // Ages run from 18 to 60; heights below run from 120 to 220.
            showRange(18, 60, PrivacyPreferance.getDtAgeRange_min(), PrivacyPreferance.getDtAgeRange_max());
        } else if (header.equals(Date_Setting_Activity.Height)) {
            showRange(120, 220, PrivacyPreferance.getDtHeight_min(), PrivacyPreferance.getDtHeight_max());
        } else if (header.equals(Date_Setting_Activity.Interests)) {
            getInterests();
        } else {
            // The dashboard spells this list's key "Ethincity".
            String[] options = Dashboard_settings_details_Activity.OPTIONS.get(
                    header.equals(Date_Setting_Activity.Ethnicity) ? "Ethincity" : header);
            // A header with no list leaves the screen empty.
            if (options != null) {
                rvDtDetails.setAdapter(new mRecyclerviewFilterAdapter(this, Arrays.asList(options), header, this));
            }
        }
    }

    /**
     * One row per choice; Show Me rows toggle on their own, Distance rows are a single choice.
     */
    private void addChoice(String label, boolean checked) {
        // Inflated without attaching, so the addView below is the only place the row joins the
        // list.
        final View row = getLayoutInflater().inflate(R.layout.dates_checkedtextveiw_inflaterview, llDtChoices, false);
        final CheckedTextView chktv = (CheckedTextView) row.findViewById(R.id.chktv);
        chktv.setText(label);
        setChecked(chktv, checked);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every row. Show Me flips only the tapped row and stores its flag under the
                // key at the same index, which matches because rows were added in SHOW_ME order.
                // Distance checks the tapped row and clears the rest: with rows A, B and C and B
                // checked, tapping C leaves only C checked.
                for (int i = 0; i < llDtChoices.getChildCount(); i++) {
                    CheckedTextView choice = (CheckedTextView) llDtChoices.getChildAt(i).findViewById(R.id.chktv);
                    if (isShowMe && choice == chktv) {
                        setChecked(choice, !choice.isChecked());
                        App.getPrefs().setBoolean(SHOW_ME_KEYS[i], choice.isChecked());
                    } else if (!isShowMe) {
                        setChecked(choice, choice == chktv);
                    }
                }
                if (!isShowMe) {
                    // The chosen distance is saved as the row's text on every tap, even if that
                    // row was already checked.
                    PrivacyPreferance.setDtDistance(chktv.getText().toString());
                }
            }
        });
        llDtChoices.addView(row);
    }

    /**
     * The check mark image appears only while checked; otherwise no image is shown.
     */
    private void setChecked(CheckedTextView chktv, boolean checked) {
        chktv.setChecked(checked);
        if (checked) {
            chktv.setCheckMarkDrawable(R.drawable.checked);
        } else {
            chktv.setCheckMarkDrawable(null);
        }
    }

    /**
     * Both pickers share the range from..to. A stored value made only of digits becomes the start
     * value, and anything else falls back to from for the minimum and to for the maximum. Example:
     * Age Range with min "25" and max unset opens at 25 and 60.
     */
    private void showRange(int from, int to, String min, String max) {
        findViewById(R.id.llDtRange).setVisibility(View.VISIBLE);
        npDtMin = (NumberPicker) findViewById(R.id.npDtMin);
        npDtMax = (NumberPicker) findViewById(R.id.npDtMax);
        NumberPicker.OnValueChangeListener save = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A change on either picker saves both current values, so the pair is always
                // written together.
                String low = String.valueOf(npDtMin.getValue()), high = String.valueOf(npDtMax.getValue());
                if (header.equals(Date_Setting_Activity.AgeRange)) {
                    PrivacyPreferance.setDtAgeRange_min(low);
                    PrivacyPreferance.setDtAgeRange_max(high);
                } else {
                    PrivacyPreferance.setDtHeight_min(low);
                    PrivacyPreferance.setDtHeight_max(high);
                }
            }
        };
        NumberPicker[] pickers = {npDtMin, npDtMax};
        String[] values = {min, max};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setMinValue(from);
            pickers[i].setMaxValue(to);
            // No wrapping, so scrolling past the top stops there instead of jumping to the bottom.
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setValue(values[i] != null && values[i].matches("\\d+") ? Integer.parseInt(values[i]) : (i == 0 ? from : to));
            // Attached after the start value is set, so opening the screen stores nothing.
            pickers[i].setOnValueChangedListener(save);
        }
    }

    /**
     * Fetches every addable interest and lists its names; the adapter gets this activity as its
     * listener.
     */
    private void getInterests() {
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.GET_INTERESTS_DATA)
                .as(InterestMain.class)
                .setCallback(new FutureCallback<InterestMain>() {
                    @Override
                    public void onCompleted(Exception e, InterestMain result) {
                        Utils.dismiss_dialog();
                        // Success means "0" as the first error entry's code; otherwise interests
                        // stays null and the list stays empty.
                        if (e == null && result != null && result.getError()[0].getErrorCode().equals("0")) {
                            interests = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                interests.add(result.getData().get(i).getName());
                            }
                            rvDtDetails.setAdapter(new mRecyclerviewInteresAdapter(Date_settings_details_Activity.this, interests, Date_settings_details_Activity.this));
                        }
                    }
                });
    }

    /**
     * Keeps the chosen interests' names under "Interests" for the filter screen's row.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Skipped until the interests load, so a failed fetch leaves the stored summary as it was.
        if (interests != null) {
            ArrayList<String> chosen = new ArrayList<>();
            for (String interest : interests) {
                // Each interest has its own flag, stored under its name.
                if (App.getPrefs().getBoolean(interest)) {
                    chosen.add(interest);
                }
            }
            // Example: flags set for Music and Travel store "Music, Travel"; none set stores an
            // empty string.
            App.getPrefs().setString(Date_Setting_Activity.Interests, TextUtils.join(", ", chosen));
        }
    }

    /**
     * Called by the list adapters given this activity; every call opens the upgrade screen.
     */
    @Override
    public void onItemClick() {
        startActivity(new Intent(getApplicationContext(), UpgradeToPremium.class));
    }
}

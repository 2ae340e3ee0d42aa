/*
 * The screen for a single dashboard filter. The header picks one of five layouts: the Show Me
 * check boxes, a min/max picker for Age Range or Height, a list fetched from the server for
 * Interests, a fixed list from OPTIONS, or, for any other header, nothing. Each change is stored
 * the moment it is made, so no Done step is needed. List rows go to
 * mRecyclerviewDshbrdFilterAdapter with premiumListener, which opens the upgrade screen.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.mRecyclerviewDshbrdFilterAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_interest.InterestMain;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one dashboard filter, named by the "header" extra. Show Me, Age Range and Height are
 * stored through PrivacyPreferance; every list filter (and Distance) through
 * mRecyclerviewDshbrdFilterAdapter under "Dshbrd" + header, which Dashboard_Setting_Activity reads.
 */
public class Dashboard_settings_details_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The choices of each list filter, keyed by header; the profile details use the same lists.
     */
    public static final Map<String, String[]> OPTIONS = new HashMap<>();

    static {
        // One array is shared by Smokes, Drinks and Drugs, so a change to it affects all three.
        String[] often = {"Never", "Socially", "Regularly"};
        OPTIONS.put("Intention", new String[]{"Make new friends", "Date", "Chat"});
        OPTIONS.put("Ethincity", new String[]{"Aboriginal", "African", "Arab", "Armenian", "Asian", "Australian", "Black", "Brazilian", "British", "Caribbean", "Chinese",
                "Dutch", "Eastern European", "English", "Filipino", "Finnish", "French", "German", "Greek", "Hispanic/Latin", "Hungarian", "Indian", "Indonesian", "Irish", "Israeli",
                "Italian", "Japanese", "Korean", "Lebanese", "Mexican", "Middle Eastern", "Mixed", "Native American", "Pacific Islander", "Pakistani", "Portuguese",
                "Russian", "Scottish", "Slavic", "South African", "Spanish", "Swedish", "Ukrainian", "Vietnamese", "Welsh", "White"});
        OPTIONS.put("Hair Color", new String[]{"Black", "Blonde", "Brown", "Red", "Grey", "White", "Bald", "Other"});
        OPTIONS.put("Eye color", new String[]{"Black", "Blue", "Brown", "Green", "Grey", "Hazel", "Other"});
        OPTIONS.put("Body Type", new String[]{"Slim", "Athletic", "Average", "Curvy", "A few extra pounds", "Large"});
        OPTIONS.put("Relationship Status", new String[]{"Single", "In a relationship", "Married", "Divorced", "Widowed", "It's complicated"});
        OPTIONS.put("Occupation", new String[]{"Student", "Employed", "Self-employed", "Unemployed", "Retired", "Other"});
        OPTIONS.put("Income", new String[]{"<$10,000", "$10,000-$20,000", "$20,000-$30,000", "$30,000-$40,000",
                "$40,000-$50,000", "$50,000-$60,000", "$60,000-$70,000", "$70,000-$80,000", "$80,000-$100,000",
                "$100,000-$150,000", ">$150,000"});
        OPTIONS.put("Children", new String[]{"None", "Want someday", "Have kids", "Don't want"});
        OPTIONS.put("Religion", new String[]{"Agnostic", "Atheist", "Buddhist", "Catholic", "Christian", "Hindu", "Jewish", "Mormon", "Muslim", "Protestant", "Taoist"});
        OPTIONS.put("Smokes", often);
        OPTIONS.put("Drinks", often);
        OPTIONS.put("Drugs", often);
        // Distance is treated as a plain list filter with fixed steps.
        OPTIONS.put("Distance", new String[]{"5 km", "25 km", "50 km", "100 km", "200 km", "500 km", "1000 km"});
    }

    /**
     * These are index-aligned with SHOW_ME_IDS: the check box at position i stores under the key
     * at position i. The two arrays must keep the same length and order.
     */
    private static final String[] SHOW_ME_KEYS = {PrivacyPreferance.DshbrdStraigntmen, PrivacyPreferance.DshbrdStraigntwomen,
            PrivacyPreferance.DshbrdGayMen, PrivacyPreferance.DshbrdGayWomen, PrivacyPreferance.DshbrdBisexualmen, PrivacyPreferance.DshbrdBisexualwomen};
    private static final int[] SHOW_ME_IDS = {R.id.chkStraightMen, R.id.chkStraightWomen, R.id.chkGayMen, R.id.chkGayWomen,
            R.id.chkBisexualMen, R.id.chkBisexualWomen};

    /**
     * Taken from the "header" extra, which must be present, since the branches below compare it
     * directly.
     */
    private String header;
    private RecyclerView rvOptions;
    /**
     * Set only by showRange. The shared listener reads both pickers.
     */
    private NumberPicker npMin, npMax;

    /**
     * Filter choices are premium; a free user's tap opens the upgrade screen.
     */
    private final OnFragmentInteractionListener premiumListener = new OnFragmentInteractionListener() {
        @Override
        public void onItemClick() {
            // The application context starts the activity, so no transition is tied to this
            // screen.
            startActivity(new Intent(getApplicationContext(), UpgradeToPremium.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_settings_details);
        header = getIntent().getStringExtra("header");
        ((TextView) findViewById(R.id.tvHeader)).setText(header);
        // Hidden because every choice is saved when it is made.
        findViewById(R.id.tvBtnDone).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(this);
        rvOptions = (RecyclerView) findViewById(R.id.rvOptions);
        rvOptions.setLayoutManager(new LinearLayoutManager(this));

        // Only "Show Me" is matched without regard to case. The other headers must match exactly.
        if (header.equalsIgnoreCase("Show Me")) {
            findViewById(R.id.llShowMe).setVisibility(View.VISIBLE);
            for (int i = 0; i < SHOW_ME_IDS.length; i++) {
                CheckedTextView chk = (CheckedTextView) findViewById(SHOW_ME_IDS[i]);
                // The tag carries the preference key, which onClick reads back when it stores the
                // new state.
                chk.setTag(SHOW_ME_KEYS[i]);
                setChecked(chk, App.getPrefs().getBoolean(SHOW_ME_KEYS[i]));
                chk.setOnClickListener(this);
            }
        } else if (header.equals("Age Range")) {
            // Ages run from 18 to 60 and heights from 120 to 220. Stored values come from
            // PrivacyPreferance.
            showRange(18, 60, PrivacyPreferance.getDshbrdAgeRange_min(), PrivacyPreferance.getDshbrdAgeRange_max());
        } else if (header.equals("Height")) {
            showRange(120, 220, PrivacyPreferance.getDshbrdHeight_min(), PrivacyPreferance.getDshbrdHeight_max());
        } else if (header.equals("Interests")) {
            getInterestData();
        } else if (OPTIONS.containsKey(header)) {
            showOptions(Arrays.asList(OPTIONS.get(header)));
        }
    }

    private void showOptions(List<String> options) {
        rvOptions.setAdapter(new mRecyclerviewDshbrdFilterAdapter(this, options, header, premiumListener));
    }

    /**
     * Shows the two pickers over the closed range from from to to. Each starts at its stored
     * value, or at the end of the range when nothing usable is stored.
     */
    private void showRange(int from, int to, String min, String max) {
        findViewById(R.id.llRange).setVisibility(View.VISIBLE);
        npMin = (NumberPicker) findViewById(R.id.npMin);
        npMax = (NumberPicker) findViewById(R.id.npMax);
        NumberPicker.OnValueChangeListener save = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both pickers are saved whichever one moved, so min and max are always written
                // together.
                String low = String.valueOf(npMin.getValue()), high = String.valueOf(npMax.getValue());
                // Only Age Range and Height reach here, so any other header is taken as Height.
                if (header.equals("Age Range")) {
                    PrivacyPreferance.setDshbrdAgeRange_min(low);
                    PrivacyPreferance.setDshbrdAgeRange_max(high);
                } else {
                    PrivacyPreferance.setDshbrdHeight_min(low);
                    PrivacyPreferance.setDshbrdHeight_max(high);
                }
            }
        };
        NumberPicker[] pickers = {npMin, npMax};
        String[] values = {min, max};
        for (int i = 0; i < 2; i++) {
            pickers[i].setMinValue(from);
            pickers[i].setMaxValue(to);
            // Turning wrapping off stops the wheel from jumping from the top of the range to the
            // bottom. It also makes setValue clamp to the range.
            pickers[i].setWrapSelectorWheel(false);
            // The stored text is used only if it is all digits. With nothing usable, min falls
            // back to from and max to to. For Age Range, "25" gives 25, null gives 18 for min and
            // 60 for max, and "70" is clamped to 60.
            pickers[i].setValue(values[i] != null && values[i].matches("\\d+") ? Integer.parseInt(values[i]) : (i == 0 ? from : to));
            // The listener is attached after the initial value is set, so it handles only the
            // user's changes.
            pickers[i].setOnValueChangedListener(save);
        }
    }

    /**
     * Fetches the interest list with a progress dialog showing. On success, the names are shown in
     * the usual filter list, in server order. On any failure, the dialog closes and the list stays
     * empty.
     */
    public void getInterestData() {
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.GET_INTERESTS_DATA)
                .as(InterestMain.class)
                .setCallback(new FutureCallback<InterestMain>() {
                    @Override
                    public void onCompleted(Exception e, InterestMain result) {
                        // The dialog is dismissed whatever the outcome, before the result is
                        // checked.
                        Utils.dismiss_dialog();
                        // Success means no exception, a result, and an errorCode of "0" in the
                        // first error entry.
                        if (e == null && result != null && result.getError()[0].getErrorCode().equals("0")) {
                            ArrayList<String> names = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                names.add(result.getData().get(i).getName());
                            }
                            showOptions(names);
                        }
                    }
                });
    }

    /**
     * The check mark drawable is changed along with the state, so only checked rows show the mark.
     */
    private void setChecked(CheckedTextView chk, boolean checked) {
        chk.setChecked(checked);
        if (checked) {
            chk.setCheckMarkDrawable(R.drawable.checked);
        } else {
            chk.setCheckMarkDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v instanceof CheckedTextView) {
            CheckedTextView chk = (CheckedTextView) v;
            // The check box toggles its own state first, and the stored value is then read back
            // from the view, so the two always agree.
            setChecked(chk, !chk.isChecked());
            App.getPrefs().setBoolean((String) chk.getTag(), chk.isChecked());
        }
    }

    /**
     * Told when a free user taps a premium-only choice.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by the filter adapter. Here it opens UpgradeToPremium.
         */
        void onItemClick();
    }
}

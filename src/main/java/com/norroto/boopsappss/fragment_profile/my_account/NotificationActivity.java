/*
 * onCreate shows only the section the header names and fills it from PrivacyPreferance; the
 * location and gender choices are CheckedTextView rows that share onClick, which keeps one of them
 * checked. Done writes the section back to PrivacyPreferance and leaves. A header matching none of
 * the three shows no section and saves nothing.
 */
package com.norroto.boopsappss.fragment_profile.my_account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.R;

/**
 * Edits one privacy detail, named by the "header" extra: "Age Range" (min/max age), "Location"
 * (who may see the location) or "Gender" (allowed gender). Done saves it to the preferences that
 * PrivacyActivity sends.
 */
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvHeader, tvBtnDone;
    LinearLayout llNotiAgeRange, llNotiLocation, llNotiGender;
    NumberPicker npNotiMinAge, npNotiMaxAge;
    private String Header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Header = getIntent().getStringExtra("header");
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText(Header);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
        tvBtnDone.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        llNotiAgeRange = (LinearLayout) findViewById(R.id.llNotiAgeRange);
        llNotiLocation = (LinearLayout) findViewById(R.id.llNotiLocation);
        llNotiGender = (LinearLayout) findViewById(R.id.llNotiGender);
        npNotiMinAge = (NumberPicker) findViewById(R.id.npNotiMinAge);
        npNotiMaxAge = (NumberPicker) findViewById(R.id.npNotiMaxAge);

        // The literal comes first, so a missing header is simply no match rather than a
        // NullPointerException.
        if ("Age Range".equalsIgnoreCase(Header)) {
            llNotiAgeRange.setVisibility(View.VISIBLE);
            setAgePicker(npNotiMinAge, PrivacyPreferance.getAgeRange_min(), 18);
            setAgePicker(npNotiMaxAge, PrivacyPreferance.getAgeRange_max(), 60);
        } else if ("Location".equalsIgnoreCase(Header)) {
            showChoices(llNotiLocation, PrivacyPreferance.getLocationPrivacy());
        } else if ("Gender".equalsIgnoreCase(Header)) {
            showChoices(llNotiGender, PrivacyPreferance.getGenderPrivacy());
        }
    }

    /**
     * The range is fixed to 18 through 60 before the value is set; a saved value that is null or
     * not a number, such as "abc", throws NumberFormatException and the fallback is used, 18 for
     * the minimum and 60 for the maximum.
     */
    private void setAgePicker(NumberPicker picker, String value, int fallback) {
        picker.setMinValue(18);
        picker.setMaxValue(60);
        try {
            picker.setValue(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            picker.setValue(fallback);
        }
    }

    private void showChoices(LinearLayout choices, String selected) {
        choices.setVisibility(View.VISIBLE);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Every child must be a CheckedTextView, or the cast below throws ClassCastException.
            choices.getChildAt(i).setOnClickListener(this);
            CheckedTextView choice = (CheckedTextView) choices.getChildAt(i);
            // Exact, case-sensitive match of the label against the saved value; if none matches,
            // no choice starts checked.
            if (choice.getText().toString().equals(selected)) {
                select(choice);
            }
        }
    }

    // Only one choice of a list is checked at a time.
    private void select(CheckedTextView chkselect) {
        LinearLayout choices = (LinearLayout) chkselect.getParent();
        for (int i = 0; i < choices.getChildCount(); i++) {
            CheckedTextView choice = (CheckedTextView) choices.getChildAt(i);
            choice.setChecked(choice == chkselect);
            if (choice == chkselect) {
                choice.setCheckMarkDrawable(R.drawable.checked);
            } else {
                choice.setCheckMarkDrawable(null);
            }
        }
    }

    private String selectedChoice(LinearLayout choices) {
        for (int i = 0; i < choices.getChildCount(); i++) {
            CheckedTextView choice = (CheckedTextView) choices.getChildAt(i);
            if (choice.isChecked()) {
                return choice.getText().toString();
            }
        }
        // Null when nothing is checked, which makes Done skip saving that section.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Choice rows are handled by type before the switch, since the switch only lists the done
        // and back ids.
        if (view instanceof CheckedTextView) {
            select((CheckedTextView) view);
            return;
        }
        switch (view.getId()) {
            case R.id.tvBtnDone:
                if ("Age Range".equalsIgnoreCase(Header)) {
                    // The two pickers are independent, so they may cross; min 40 and max 25 is
                    // saved as 25 to 40.
                    int min = Math.min(npNotiMinAge.getValue(), npNotiMaxAge.getValue());
                    int max = Math.max(npNotiMinAge.getValue(), npNotiMaxAge.getValue());
                    PrivacyPreferance.setAgeRange_min(min);
                    PrivacyPreferance.setAgeRange_max(max);
                } else if ("Location".equalsIgnoreCase(Header) && selectedChoice(llNotiLocation) != null) {
                    String location = selectedChoice(llNotiLocation);
                    PrivacyPreferance.setLocationPrivacy(location);
                    // Exactly one of the four flags is true when the label is one of the four
                    // names; any other label sets all four false. Everywhere and continent are
                    // passed as the strings "true" or "false", country and city as booleans.
                    PrivacyPreferance.setLocEverywhere(String.valueOf(location.equals("Everywhere")));
                    PrivacyPreferance.setLocMyContinent(String.valueOf(location.equals("My Continent")));
                    PrivacyPreferance.setLocMyCountry(location.equals("My Country"));
                    PrivacyPreferance.setLocMycity(location.equals("My City"));
                } else if ("Gender".equalsIgnoreCase(Header) && selectedChoice(llNotiGender) != null) {
                    PrivacyPreferance.setGenderPrivacy(selectedChoice(llNotiGender));
                }
                // Done always leaves, whether or not anything was saved.
                onBackPressed();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition slides sideways, unlike the vertical pair used by the premium and
        // support screens.
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        finish();
    }
}

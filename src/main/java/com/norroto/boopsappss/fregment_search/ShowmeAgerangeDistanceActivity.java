/*
 * A settings screen that shows one of three panels (age range, "Show Me" options or search
 * distance), chosen by the "header" extra in the launching intent. Each panel is filled from
 * PrivacyPreferance values when the screen opens. Distance choices are written to App.getPrefs()
 * at once on every selection. Age bounds and Show Me flags are written only when the user leaves
 * through onBackPressed. Age bounds are edited in a bottom dialog with a NumberPicker, which is
 * then restyled through reflection on its private fields.
 */
package com.norroto.boopsappss.fregment_search;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;

import java.lang.reflect.Field;

/**
 * Every panel starts hidden in initdata, and onCreate reveals only the one whose title matches
 * Header, so the views of the other two panels stay laid out but unused.
 */
public class ShowmeAgerangeDistanceActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout llStAgerRange, llStShowMe, llStDistance;
    TextView tvHeader, tvBtnDone, tvStMax, tvStMin, tvStSetMax, tvStSetMin;
    /**
     * Independent toggles: any number of these may be checked at once, unlike the distance group
     * below.
     */
    CheckedTextView tvStStraightMen, tvStStraightWomen, tvStGayWomen, tvStGayMen, tvStBisexualMen, tvStBisexualWomen;
    /**
     * Single-choice group kept exclusive by setCheckedTextselected and CheckedTextselected, which
     * walk all seven views together.
     */
    CheckedTextView tvSt5km, tvSt25km, tvSt50km, tvSt100km, tvSt200km, tvSt500km, tvSt1000km;

    String Header;
    ImageView ivBcak;

    /**
     * Assigned anew each time ShowNumberPickerDialogDouble builds a dialog, so after that call
     * they point at the pickers of the latest dialog; onClick restyles numberPicker through this
     * field.
     */
    NumberPicker numberPicker, numberPicker1;


    /**
     * initdata must run before the branches below, because they dereference the view fields it
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showme_agerange_distance);
        initdata();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Header is also read in onBackPressed to decide which values to save, so it must hold the
        // panel title for the whole life of the screen.
        Header = bundle.getString("header");

        if (bundle != null && bundle.containsKey("header")) {

            // The three comparisons ignore case, so "age range" selects the same panel as "Age
            // Range"; a title matching none of them leaves every panel hidden.
            if (Header.equalsIgnoreCase("Age Range")) {
                tvBtnDone.setVisibility(View.GONE);
                tvHeader.setText(Header);
                llStAgerRange.setVisibility(View.VISIBLE);
                // The stored bounds are shown as plain text, and the age picker later parses that
                // text to find its starting position.
                tvStSetMin.setText(PrivacyPreferance.getStAgeRange_min());
                tvStSetMax.setText(PrivacyPreferance.getStAgeRange_max());

            }
            if (Header.equalsIgnoreCase("Show Me")) {
                tvBtnDone.setVisibility(View.GONE);
                tvHeader.setText(Header);
                llStShowMe.setVisibility(View.VISIBLE);
                // Each flag is applied first, then setdrawableiftrue adds the tick only for
                // checked views; that order matters because the helper reads isChecked.
                tvStStraightMen.setChecked(PrivacyPreferance.isStStraigntmen());
                setdrawableiftrue(tvStStraightMen);

                tvStStraightWomen.setChecked(PrivacyPreferance.isStStraigntwomen());
                setdrawableiftrue(tvStStraightWomen);

                tvStGayMen.setChecked(PrivacyPreferance.isStGayMen());
                setdrawableiftrue(tvStGayMen);

                tvStGayWomen.setChecked(PrivacyPreferance.isStGayWomen());
                setdrawableiftrue(tvStGayWomen);

                tvStBisexualMen.setChecked(PrivacyPreferance.isStBisexualmen());
                setdrawableiftrue(tvStBisexualMen);

                tvStBisexualWomen.setChecked(PrivacyPreferance.isStBisexualwomen());
                setdrawableiftrue(tvStBisexualWomen);


            }
            if (Header.equalsIgnoreCase("Distance")) {
                tvBtnDone.setVisibility(View.GONE);
                tvHeader.setText(Header);
                llStDistance.setVisibility(View.VISIBLE);
                // Marks the distance option whose label equals the stored string.
                CheckedTextselected(PrivacyPreferance.getStDistance());

            }
        }

    }

    /**
     * Matches by visible label text, not by view id: each option whose text equals searchDistance
     * exactly is checked and gets the tick, and all others are cleared. If no label matches, for
     * example because the stored value differs in case or spacing, the whole group ends up
     * unchecked.
     */
    private void CheckedTextselected(String searchDistance) {
        CheckedTextView[] textviewarr = {tvSt5km, tvSt25km, tvSt50km, tvSt100km, tvSt200km, tvSt500km, tvSt1000km};
        for (int i = 0;
             i < textviewarr.length;
             i++) {
            if (textviewarr[i].getText().toString().equals(searchDistance)) {
                textviewarr[i].setChecked(true);
                // Writes the same value back under StDistance, so opening the panel leaves the
                // preference equal to the label that matched.
                App.getPrefs().setString(PrivacyPreferance.StDistance, textviewarr[i].getText().toString());


                textviewarr[i].setCheckMarkDrawable(R.drawable.checked);
            } else {
                textviewarr[i].setChecked(false);
                textviewarr[i].setCheckMarkDrawable(null);


            }
        }
    }


    /**
     * Binds every view, hides all three panels, and registers this activity as the click listener
     * for back, the two age labels and every option.
     */
    private void initdata() {
        tvHeader = (TextView) findViewById(R.id.tvHeader);


        ivBcak = (ImageView) findViewById(R.id.ivBack);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);

        ivBcak.setOnClickListener(this);

        llStAgerRange = (LinearLayout) findViewById(R.id.llStAgerRange);
        llStAgerRange.setVisibility(View.GONE);
        tvStMax = (TextView) findViewById(R.id.tvStMax);
        tvStSetMax = (TextView) findViewById(R.id.tvStSetMax);
        tvStMin = (TextView) findViewById(R.id.tvStMIN);
        tvStSetMin = (TextView) findViewById(R.id.tvStSetMin);

        tvStMax.setOnClickListener(this);
        tvStMin.setOnClickListener(this);

        llStShowMe = (LinearLayout) findViewById(R.id.llStShowMe);
        llStShowMe.setVisibility(View.GONE);
        tvStStraightMen = (CheckedTextView) findViewById(R.id.tvStStraightMen);
        tvStStraightWomen = (CheckedTextView) findViewById(R.id.tvStStraightWomen);
        tvStGayMen = (CheckedTextView) findViewById(R.id.tvStGayMen);
        tvStGayWomen = (CheckedTextView) findViewById(R.id.tvStGayWomen);
        tvStBisexualMen = (CheckedTextView) findViewById(R.id.tvStBisexualMen);
        tvStBisexualWomen = (CheckedTextView) findViewById(R.id.tvStBisexualWomen);

        tvStStraightMen.setOnClickListener(this);
        tvStStraightWomen.setOnClickListener(this);
        tvStGayMen.setOnClickListener(this);
        tvStGayWomen.setOnClickListener(this);
        tvStBisexualMen.setOnClickListener(this);
        tvStBisexualWomen.setOnClickListener(this);

        // Options start unchecked; onCreate then sets only the Show Me options from stored flags,
        // and only when that panel is chosen.
        tvStStraightMen.setChecked(false);
        tvStStraightWomen.setChecked(false);
        tvStGayMen.setChecked(false);
        tvStGayWomen.setChecked(false);
        tvStBisexualMen.setChecked(false);
        tvStBisexualWomen.setChecked(false);


        llStDistance = (LinearLayout) findViewById(R.id.llStDistance);
        llStDistance.setVisibility(View.GONE);
        tvSt5km = (CheckedTextView) findViewById(R.id.tvSt5km);
        tvSt25km = (CheckedTextView) findViewById(R.id.tvSt25km);
        tvSt50km = (CheckedTextView) findViewById(R.id.tvSt50km);
        tvSt100km = (CheckedTextView) findViewById(R.id.tvSt100km);
        tvSt200km = (CheckedTextView) findViewById(R.id.tvSt200km);
        tvSt500km = (CheckedTextView) findViewById(R.id.tvSt500km);
        tvSt1000km = (CheckedTextView) findViewById(R.id.tvSt1000km);

        tvSt5km.setOnClickListener(this);
        tvSt25km.setOnClickListener(this);
        tvSt50km.setOnClickListener(this);
        tvSt100km.setOnClickListener(this);
        tvSt200km.setOnClickListener(this);
        tvSt500km.setOnClickListener(this);
        tvSt1000km.setOnClickListener(this);


    }


    /**
     * Routes every click registered in initdata to the action for its panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStStraightMen:
                checkunchech(tvStStraightMen);
                break;
            case R.id.tvStStraightWomen:
                checkunchech(tvStStraightWomen);
                break;
            case R.id.tvStGayMen:
                checkunchech(tvStGayMen);
                break;
            case R.id.tvStGayWomen:
                checkunchech(tvStGayWomen);
                break;
            case R.id.tvStBisexualMen:
                checkunchech(tvStBisexualMen);
                break;
            case R.id.tvStBisexualWomen:
                checkunchech(tvStBisexualWomen);
                break;
            case R.id.tvStMIN:
                // The picker exists only once this call has built the dialog, so the styling calls
                // after it must come afterwards or numberPicker would still point at an older
                // picker or be null. They run on a dialog that is already showing.
                ShowNumberPickerDialogDouble(tvStSetMin, "min");
                setNumberPickerTextColor(numberPicker,Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker,Color.BLACK);
                break;
            case R.id.tvStMax:
                ShowNumberPickerDialogDouble(tvStSetMax, "max");
                setNumberPickerTextColor(numberPicker,Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker,Color.BLACK);
                break;

            case R.id.tvSt5km:
                // Tapping the option that is already selected does nothing, so the group never
                // ends up with nothing selected through a click.
                if (!tvSt5km.isChecked()) {
                    setCheckedTextselected(tvSt5km);
                }
                break;
            case R.id.tvSt25km:
                if (!tvSt25km.isChecked()) {
                    setCheckedTextselected(tvSt25km);
                }
                break;
            case R.id.tvSt50km:
                if (!tvSt50km.isChecked()) {
                    setCheckedTextselected(tvSt50km);
                }
                break;
            case R.id.tvSt100km:
                if (!tvSt100km.isChecked()) {
                    setCheckedTextselected(tvSt100km);
                }
                break;
            case R.id.tvSt200km:
                if (!tvSt200km.isChecked()) {
                    setCheckedTextselected(tvSt200km);
                }
                break;
            case R.id.tvSt500km:
                if (!tvSt500km.isChecked()) {
                    setCheckedTextselected(tvSt500km);
                }
                break;
            case R.id.tvSt1000km:
                if (!tvSt1000km.isChecked()) {
                    setCheckedTextselected(tvSt1000km);
                }
                break;

            // Routes the on-screen back arrow through the same save path as the system back
            // button.
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Compares by reference, so only chkselect is checked and stored under StDistance as its label
     * text, and the other six are cleared with their tick removed. The saved string is the label
     * that CheckedTextselected later compares against.
     */
    private void setCheckedTextselected(CheckedTextView chkselect) {
        CheckedTextView[] textviewarr = {tvSt5km, tvSt25km, tvSt50km, tvSt100km, tvSt200km, tvSt500km, tvSt1000km};
        for (int i = 0;
             i < textviewarr.length;
             i++) {
            if (textviewarr[i] == chkselect) {
                textviewarr[i].setChecked(true);
                App.getPrefs().setString(PrivacyPreferance.StDistance, textviewarr[i].getText().toString());


                textviewarr[i].setCheckMarkDrawable(R.drawable.checked);
            } else {
                textviewarr[i].setChecked(false);
                textviewarr[i].setCheckMarkDrawable(null);


            }
        }
    }

    /**
     * Flips one option and keeps its tick drawable in step with the new checked state; nothing is
     * saved until onBackPressed.
     */
    private void checkunchech(CheckedTextView Checkedtextview) {
        if (!Checkedtextview.isChecked()) {
            Checkedtextview.setChecked(true);
            Checkedtextview.setCheckMarkDrawable(R.drawable.checked);
        } else {
            Checkedtextview.setChecked(false);
            Checkedtextview.setCheckMarkDrawable(null);
        }
    }


    // Replaces the picker's private selection divider drawable via reflection.
    private void setDividerColor(NumberPicker picker, int color) {

        // Scans the fields declared on NumberPicker itself and stops at the first one with the
        // matching name. If no field has that name, the loop ends and the divider is left as it
        // was.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // A field name can appear at most once in one class, so no later field needs
                // checking.
                break;
            }
        }
    }

    /**
     * Builds and shows a bottom-anchored dialog whose single picker lets the user choose an age
     * and write it into SelectView as text. bound selects the branch below, and the two branches
     * set the same range, so min and max pickers behave alike here.
     */
    public void ShowNumberPickerDialogDouble(final TextView SelectView, String bound) {
        final Dialog npDialog = new Dialog(this);

        // Strips the title and stretches the window to full width at the bottom with a
        // transparent, undimmed backdrop and the soft keyboard hidden, so the dialog reads as a
        // panel over the screen.
        npDialog.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.numberpicker_dialog_layout_double);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.BOTTOM);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        TextView setBtn = (TextView) npDialog.findViewById(R.id.idset);
        TextView cnlBtn = (TextView) npDialog.findViewById(R.id.btncancel);
        LinearLayout llNumberPickermain = (LinearLayout) npDialog.findViewById(R.id.llNumberPickerMain);


        // Only the Set button stays visible, so a value is applied only by tapping Set.
        cnlBtn.setVisibility(View.GONE);
        llNumberPickermain.setBackgroundColor(Color.parseColor("#AAAAAA"));


        numberPicker = (NumberPicker) npDialog.findViewById(R.id.numberpicker);
        numberPicker1 = (NumberPicker) npDialog.findViewById(R.id.numberpicker1);
        // The layout holds two pickers; the second one is hidden and only numberPicker is used.
        numberPicker1.setVisibility(View.GONE);

        // The range is 18 to 60. The picker starts at the value already shown, e.g. text "25"
        // starts it at 25, while text that is empty or not a number makes parseInt throw, and it
        // then starts at the default 18.
        if (bound.equals("min")) {
            int currentposition = 18;
            numberPicker.setMaxValue(60);
            numberPicker.setMinValue(18);
            try {
                currentposition = Integer.parseInt(SelectView.getText().toString());
            } catch (Exception e) {
                System.out.println("Errer is " + e);
            }

            numberPicker.setValue(currentposition);


        } else if (bound.equals("max")) {
            int currentposition = 18;
            numberPicker.setMaxValue(60);
            numberPicker.setMinValue(18);
            try {
                currentposition = Integer.parseInt(SelectView.getText().toString());
            } catch (Exception e) {
                System.out.println("Errer is " + e);
            }
            numberPicker.setValue(currentposition);

        }
        // Stops scrolling from wrapping past 60 back to 18, or the other way round.
        numberPicker.setWrapSelectorWheel(false);


        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {

            }
        });


        setBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the on-screen label changes here; the bound is saved to prefs later, from
                // that label, in onBackPressed.
                SelectView.setText(String.valueOf(numberPicker.getValue()));

                npDialog.dismiss();
            }
        });
        cnlBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                npDialog.dismiss();
            }
        });

        npDialog.show();

    }



    /**
     * Looks for the picker's EditText child and, at the first one it finds, sets both the private
     * selector-wheel Paint color and the EditText text color, then redraws. It returns true once
     * both are applied. If the reflection step throws for a child, the loop tries the next child.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color)
    {
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            if(child instanceof EditText){
                try{
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText)child).setTextColor(color);
                    numberPicker.invalidate();
                    // Returns right after the first success, so later children are not touched.
                    return true;
                }
                catch(NoSuchFieldException e){}
                catch(IllegalAccessException e){}
                catch(IllegalArgumentException e){

                }
            }
        }
        // Reached when no child is an EditText or when every attempt threw; the picker keeps its
        // old colors.
        return false;
    }



    /**
     * Saves the values of the open panel from its views, then finishes the screen.
     */
    @Override
    public void onBackPressed() {
        // The parent back handling runs first; the values below are read from the views after it.
        super.onBackPressed();


        // The bounds are stored exactly as the labels show them, so text set by the picker's Set
        // button is what gets persisted.
        if (Header.equalsIgnoreCase("Age Range")) {

            App.getPrefs().setString(PrivacyPreferance.StAgeRange_min, tvStSetMin.getText().toString());
            App.getPrefs().setString(PrivacyPreferance.StAgeRange_max, tvStSetMax.getText().toString());

        }
        if (Header.equalsIgnoreCase("Show Me")) {

            App.getPrefs().setBoolean(PrivacyPreferance.StStraigntmen, tvStStraightMen.isChecked());
            App.getPrefs().setBoolean(PrivacyPreferance.StStraigntwomen, tvStStraightWomen.isChecked());
            App.getPrefs().setBoolean(PrivacyPreferance.StGayMen, tvStGayMen.isChecked());
            App.getPrefs().setBoolean(PrivacyPreferance.StGayWomen, tvStGayWomen.isChecked());
            App.getPrefs().setBoolean(PrivacyPreferance.StBisexualmen, tvStBisexualMen.isChecked());
            App.getPrefs().setBoolean(PrivacyPreferance.StBisexualwomen, tvStBisexualWomen.isChecked());

        }
        // Distance needs no saving here because each selection was already written by
        // setCheckedTextselected.
        if (Header.equalsIgnoreCase("Distance")) {


        }
        // Closes the activity explicitly after the saves above.
        finish();
    }

    /**
     * Only ever adds the tick; it never removes one, so a view that starts unchecked keeps
     * whatever drawable the layout gave it.
     */
    public void setdrawableiftrue(CheckedTextView chktv) {
        if (chktv.isChecked()) {
            chktv.setCheckMarkDrawable(R.drawable.checked);
        }
    }
}

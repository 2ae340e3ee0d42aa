/*
 * Collects a new user's profile (name, birth date, gender, orientation, intention, height, income,
 * ethnicity, religion) through bottom-anchored picker dialogs and posts it to the signup endpoint
 * with Ion. onCreate picks one of two modes from the launching Intent's extras: an email mode
 * carrying email and password, or a map mode that prefills name, gender, age and email from a
 * HashMap and carries a list of profile picture URLs. Each row click opens a dialog that writes
 * its choice back into a TextView, and checkValidation reads those TextViews before dispatching to
 * doSignUp or doSignUpFB. onResume and both submit methods refresh latitude, longitude and
 * Locality through getGPS, so the request sends the last location resolved. On success the user id
 * is stored in UserInfo and the activity finishes after starting the picture upload screen or
 * MainActivity.
 */
package com.norroto.signup;

import com.norroto.boopsappss.webServices.Base_URL;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norroto.UserInfo;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.utilities.CheckPermission;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.GPSTracker;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.ResponsHandler;
import com.norroto.boopsappss.utilities.StringUtiles;
import com.norroto.boopsappss.utilities.Utils;
import com.norroto.signup.model.SignupUserMain;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as its own click listener: findView registers this instance on every row and on the next
 * button, and onClick dispatches on the clicked view's id.
 */
public class SignpUserActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlAge, rlGender, rlOrientation, rlIntention, rlHeight, rlIncome, rlEthnicity, rlReligion;
    TextView tvAge, tvGender, tvOrientation, tvIntention, tvHeight, tvIncome, tvEthnicity, tvReligion, tvHeader;
    private ImageView ivNext;
    EditText edtname;
    /**
     * Option lists shown by ShowNumberPickerDialog; the picked label itself, not its index, is
     * written into the TextView and sent to the server. For gender, the submit methods turn the
     * text "Female" into "0" and any other text into "1".
     */
    String[] arrGender = new String[]{"Female", "Male",};
    String[] arrOrientation = new String[]{"Straight Men", "Straight Women", "Gay Men", "Gay Women", "Bisexual Men", "Bisexual Women",};
    String[] arrIntention = new String[]{"Make new friends", "Date", "Chat",};
    /**
     * Lists that start with "---" offer that entry at index 0, which is sent as the literal text
     * if chosen.
     */
    String[] arrEthnicity = new String[]{"---", "Aboriginal", "African", "Arab", "Armenian", "Asian", "Australian", "Black", "Brazilian", "British", "Caribbean", "Chinese",
            "Dutch", "Eastern European", "English", "Filipino", "Finnish", "French", "German", "Greek", "Hispanic/Latin", "Hungarian", "Indian", "Indonesian", "Irish", "Israeli",
            "Italian", "Japanese", "Korean", "Lebanese", "Mexican", "Middle Eastern", "Mixed", "Native American", "Pacific Islander", "Pakistani", "Portuguese",
            "Russian", "Scottish", "Slavic", "South African", "Spanish", "Swedish", "Ukrainian", "Vietnamese", "Welsh", "White",};
    String[] arrIncome = new String[]{"---", "<$10,000", "$10,000-$20,000", "$20,000-$30,000", "$30,000-$40,000",
            "$40,000-$50,000", "$50,000-$60,000", "$60,000-$70,000", "$70,000-$80,000", "$80,000-$100,000",
            "$100,000-$150,000", ">$150,000",};
    String[] arrReligion = new String[]{"---", "Agnostic", "Atheist", "Buddhist", "Catholic", "Christian", "Hindu", "Jewish", "Mormon", "Muslim", "Protestant", "Taoist",};
    String[] arrImages= new String[]{"abc","def","ghi","jkl"};
    /**
     * Shared by both picker dialogs: each show method reassigns it, and onClick styles it right
     * after each show call, relying on that reassignment. The Set listeners also read this field
     * rather than a local.
     */
    NumberPicker numberPicker;
    private NumberPicker numberPicker1;
    /**
     * Assigned inside ShowDatePickerDialog, so colorizeDatePicker can only be applied after that
     * call.
     */
    private DatePicker datePicker;
    /**
     * DOB holds the birth date string from DateCal.getStringDate and is sent as "age". Email and
     * Password are filled only in email mode and email only in map mode; each submit method reads
     * its own set.
     */
    private String DOB, Email, Password, email;
    /**
     * Set once in onCreate; checkValidation uses it to choose doSignUp (true) or doSignUpFB
     * (false).
     */
    private boolean isEmail;
    /**
     * Remain 0.0 until getGPS reads a location; both submit methods send them as decimal strings.
     */
    public double latitude, longitude;
    /**
     * Set to "city,countryCode" by getGPS or getLocation; it keeps its previous value, initially
     * null, when geocoding finds nothing.
     */
    public String Locality;
    private GPSTracker gps;
    private Calendar calendar1;
    private String facebook_id;
    /**
     * Filled from the "profilelist" extra in map mode; its entries become the numbered keys of
     * image_url_android, and a non-empty list sends the user to MainActivity instead of the upload
     * screen.
     */
    ArrayList<? extends String> Profilepic_list = new ArrayList<>();
    ArrayList<? extends String> list = new ArrayList<>();
    /**
     * Replaced in map mode by the "map" extra; onCreate reads its "dob", "facebook_id", "name",
     * "gender" and "email" keys.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Request code passed with the location permission request in onResume.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    ArrayList<String> CurrentList;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before the extras are read because the map branch writes into tvAge,
        // tvGender and edtname.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signp_user);
        findView();
        Intent MainIntent = getIntent();
        // Only the presence of the "isemailkey" extra matters, not its value; any launch without
        // it takes the map branch.
        if (getIntent().getExtras().containsKey("isemailkey")) {
            isEmail = true;
            Bundle bundle = MainIntent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("email")) {
                    Email = bundle.getString("email");
                }
                if (bundle.containsKey("password")) {
                    Password = bundle.getString("password");
                }
            }
        } else {
            isEmail = false;
            if (getIntent() != null) {
                // get returns whatever Serializable was stored under "map"; the cast assumes the
                // caller put a HashMap<String, String> there.
                map = (HashMap<String, String>) getIntent().getExtras().get("map");
                Profilepic_list = getIntent().getExtras().getStringArrayList("profilelist");
            }
            String strdate = map.get("dob");
            // Only a dob shaped like MM/dd/yyyy, for example "03/14/1990", is converted; a missing
            // or differently shaped value leaves age as "0", which checkValidation then rejects as
            // under 18.
            if (strdate != null && strdate.matches("\\d\\d/\\d\\d/\\d{4}")) {
                Date initDate = null;
                try {
                    // The regex checks only digit positions, and SimpleDateFormat is lenient by
                    // default, so out-of-range parts roll over: "13/01/1990" parses as January
                    // 1991.
                    initDate = new SimpleDateFormat("MM/dd/yyyy").parse(strdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reformats to yyyy-MM-dd before handing the string to DateCal.getDateFromString;
                // DOB is then written by DateCal.getStringDate, the same call the date dialog
                // uses, so both paths store DOB in one form.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String parsedDate = formatter.format(initDate);
                Date d = DateCal.getDateFromString(parsedDate);
                DOB = DateCal.getStringDate(d);
                // The age label is the whole-year count from DateCal.yearsSince, which is what
                // checkValidation later parses and compares with 18.
                tvAge.setText(String.valueOf(DateCal.yearsSince(d)));
            } else {
                tvAge.setText("0");
            }
            facebook_id = map.get("facebook_id");
            edtname.setText(map.get("name"));
            // doSignUpFB compares this shown text case-sensitively with "Female" to choose gender
            // code "0".
            tvGender.setText(StringUtiles.capitalizeFirstLetter(map.get("gender")));
            email = map.get("email");

        }


    }

    /**
     * Builds a two-button alert where OK runs okListener and Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SignpUserActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Looks up every row, label, the name field and the next button, then registers this activity
     * as click listener on the eight rows and ivNext; the labels and name field get no listener.
     */
    private void findView() {
        rlAge = (RelativeLayout) findViewById(R.id.rlAge);
        rlGender = (RelativeLayout) findViewById(R.id.rlGender);
        rlOrientation = (RelativeLayout) findViewById(R.id.rlOrientation);
        rlIntention = (RelativeLayout) findViewById(R.id.rlIntention);
        rlHeight = (RelativeLayout) findViewById(R.id.rlHeight);
        rlIncome = (RelativeLayout) findViewById(R.id.rlIncome);
        rlEthnicity = (RelativeLayout) findViewById(R.id.rlEthnicity);
        rlReligion = (RelativeLayout) findViewById(R.id.rlReligion);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvOrientation = (TextView) findViewById(R.id.tvOrientation);
        tvIntention = (TextView) findViewById(R.id.tvIntention);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvIncome = (TextView) findViewById(R.id.tvIncome);
        tvEthnicity = (TextView) findViewById(R.id.tvEthnicity);
        tvReligion = (TextView) findViewById(R.id.tvReligion);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        edtname = (EditText) findViewById(R.id.edtname);

        rlAge.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlOrientation.setOnClickListener(this);
        rlIntention.setOnClickListener(this);
        rlHeight.setOnClickListener(this);
        rlIncome.setOnClickListener(this);
        rlEthnicity.setOnClickListener(this);
        rlReligion.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    /**
     * Colors both the off-center wheel items, drawn with the private Paint mSelectorWheelPaint
     * read by reflection, and the centered EditText child. Returns true once the first EditText
     * child is styled; returns false when no EditText child exists or every attempt threw, and the
     * exceptions are only logged.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    java.lang.reflect.Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalAccessException e) {
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerTextColor", e);
                }
            }
        }
        return false;
    }

    private void setDividerColor(NumberPicker picker, int color) {

        // Scans NumberPicker's declared fields by name instead of calling getDeclaredField, so
        // when mSelectionDivider is absent the loop ends with nothing changed and nothing thrown.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // Swaps the divider drawable for a flat ColorDrawable; the loop breaks right
                    // after, so only the first matching field is touched.
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Opens an untitled, undimmed dialog pinned to the bottom edge with one wheel over
     * CurrentList; Set copies the selected label into SelectView and closes, Cancel closes and
     * leaves SelectView unchanged.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void ShowNumberPickerDialog(int Category, final TextView SelectView, final String[] CurrentList) {
        final Dialog npDialog = new Dialog(SignpUserActivity.this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.numberpicker_dialog_layout);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.BOTTOM);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        // Keeps the soft keyboard hidden while the dialog is up, since the wheel's centered item
        // is an EditText that could otherwise take focus.
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView setBtn = (TextView) npDialog.findViewById(R.id.idset);
        TextView cnlBtn = (TextView) npDialog.findViewById(R.id.btncancel);

        numberPicker = (NumberPicker) npDialog.findViewById(R.id.numberpicker);
        // Values run 0..length-1 and setDisplayedValues maps each to a label; NumberPicker needs
        // the displayed array to cover the value range, which here it exactly does, e.g. arrGender
        // gives 0..1.
        numberPicker.setMaxValue(CurrentList.length - 1);
        numberPicker.setMinValue(0);
        // Without wrapping, the wheel stops at the first and last labels instead of cycling.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(CurrentList);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });


        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The wheel value is an index into CurrentList, so selecting value 1 over
                // arrIntention writes "Date".
                SelectView.setText(String.valueOf(CurrentList[numberPicker.getValue()]));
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
     * Builds a height from two wheels: numberPicker picks a hundreds digit from 0 to 2 and
     * numberPicker1 a number from 0 to 200; Set writes the combined number into SelectView.
     */
    public void ShowNumberPickerDialogDouble(final TextView SelectView) {
        final Dialog npDialog = new Dialog(SignpUserActivity.this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.numberpicker_dialog_layout_double);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.BOTTOM);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView setBtn = (TextView) npDialog.findViewById(R.id.idset);
        TextView cnlBtn = (TextView) npDialog.findViewById(R.id.btncancel);

        numberPicker = (NumberPicker) npDialog.findViewById(R.id.numberpicker);
        numberPicker1 = (NumberPicker) npDialog.findViewById(R.id.numberpicker1);
        numberPicker1.setMaxValue(200);
        numberPicker1.setMinValue(0);
        numberPicker1.setWrapSelectorWheel(false);
        numberPicker.setMaxValue(2);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });


        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A first wheel of 0 uses the second wheel's value alone; otherwise the result is
                // first*100 + second, e.g. 1 and 75 give 175 and 2 and 200 give 400, so the
                // written value ranges from 0 to 400.
                if (numberPicker.getValue() == 0) {
                    SelectView.setText(String.valueOf(numberPicker1.getValue()));
                } else {
                    SelectView.setText(String.valueOf(numberPicker.getValue() * 100 + numberPicker1.getValue()));
                }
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


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void ShowDatePickerDialog(int Category, final TextView SelectView, final String[] CurrentList) {
        final Dialog npDialog = new Dialog(SignpUserActivity.this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.datepicker_dialog_layout);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.BOTTOM);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView setBtn = (TextView) npDialog.findViewById(R.id.idset);
        TextView cnlBtn = (TextView) npDialog.findViewById(R.id.btncancel);

        datePicker = (DatePicker) npDialog.findViewById(R.id.datePickerFollow);
        // Capping at the current time keeps future birth dates out of reach of the picker.
        datePicker.setMaxDate(System.currentTimeMillis());

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance keeps the current time of day; only year, month (0-based
                // from DatePicker) and day are replaced before the age is computed.
                calendar.set(year, month, day);

                // A zero age leaves the previous selection untouched
                if (DateCal.yearsSince(calendar.getTime()) != 0) {
                    // For a date chosen twenty years and one day ago this writes "20", and DOB
                    // takes the same date as a string.
                    tvAge.setText(String.valueOf(DateCal.yearsSince(calendar.getTime())));
                    DOB = DateCal.getStringDate(calendar.getTime());
                }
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


    @Override
    public void onClick(View view) {
        // Closes the keyboard from the name field before any dialog opens, so it is not left over
        // the bottom-anchored picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {

            case R.id.rlAge:
                // Styling must follow ShowDatePickerDialog because datePicker is only assigned
                // inside it.
                ShowDatePickerDialog(1, tvAge, arrGender);
                colorizeDatePicker(datePicker);
                break;
            case R.id.rlGender:
                // Each single-wheel row follows one order: show the dialog, which assigns
                // numberPicker, then color its text, call Constant.enableNumberPickerManualEditing
                // with false, and color its divider.
                ShowNumberPickerDialog(1, tvGender, arrGender);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.rlOrientation:
                ShowNumberPickerDialog(1, tvOrientation, arrOrientation);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.rlIntention:
                ShowNumberPickerDialog(1, tvIntention, arrIntention);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.rlHeight:
                // The height dialog has two wheels, so the same three styling calls run on
                // numberPicker and then on numberPicker1.
                ShowNumberPickerDialogDouble(tvHeight);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                setNumberPickerTextColor(numberPicker1, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker1, false);
                setDividerColor(numberPicker1, Color.BLACK);
                break;
            case R.id.rlIncome:
                ShowNumberPickerDialog(1, tvIncome, arrIncome);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.rlEthnicity:
                ShowNumberPickerDialog(1, tvEthnicity, arrEthnicity);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.rlReligion:
                ShowNumberPickerDialog(1, tvReligion, arrReligion);
                setNumberPickerTextColor(numberPicker, Color.BLACK);
                Constant.enableNumberPickerManualEditing(numberPicker, false);
                setDividerColor(numberPicker, Color.BLACK);
                break;
            case R.id.ivNext:
                // Submission happens only through checkValidation, so both submit methods can rely
                // on name, age, gender and intention being set.
                checkValidation();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own alert: name, age
     * present, gender present, age at least 18, intention present. Orientation, height, income,
     * ethnicity and religion are optional and are sent exactly as shown, possibly empty.
     */
    private void checkValidation() {
        if (edtname.getText().toString().length() <= 0) {
            MsgUtils.showAlert(SignpUserActivity.this, "Alert", "Enter your name first");
        } else if (tvAge.getText().toString().length() <= 0) {
            MsgUtils.showAlert(SignpUserActivity.this, "Alert", "Select your age");

        } else if (tvGender.getText().toString().length() <= 0) {
            MsgUtils.showAlert(SignpUserActivity.this, "Alert", "Select your gender");
        } else if (Integer.valueOf(tvAge.getText().toString()) < 18) {
            MsgUtils.showAlert(SignpUserActivity.this, "Alert", "Age must be above 18");
        } else if (tvIntention.getText().toString().length() <= 0) {
            MsgUtils.showAlert(SignpUserActivity.this, "Alert", "Select Intention");
        } else if (isEmail) {
            doSignUp();
        } else {
            doSignUpFB();
        }
    }

/**
 * Finds DatePicker's inner day, month and year wheels through the framework's own ids from
 * Resources.getSystem, then colors their dividers and text. A wheel that is not found comes back
 * null, which setDividerColor(NumberPicker) skips.
 */
public static  void colorizeDatePicker(DatePicker datePicker){
   Resources system = Resources.getSystem();
    int dayId = system.getIdentifier("day", "id", "android");
    int monthId = system.getIdentifier("month", "id", "android");
    int yearId = system.getIdentifier("year", "id", "android");

    NumberPicker dayPicker = (NumberPicker) datePicker.findViewById(dayId);
    NumberPicker monthPicker = (NumberPicker) datePicker.findViewById(monthId);
    NumberPicker yearPicker = (NumberPicker) datePicker.findViewById(yearId);

    setDividerColor(dayPicker);
    setDividerColor(monthPicker);
    setDividerColor(yearPicker);


    setNumberPickerTextColor(dayPicker, Color.BLACK);
    setNumberPickerTextColor(monthPicker, Color.BLACK);
    setNumberPickerTextColor(yearPicker, Color.BLACK);

  }

    /**
     * Sets mSelectionDivider to this app's R.color.black and invalidates the picker; a null picker
     * returns at once.
     */
    private static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }
        final int count = picker.getChildCount();
        // The loop repeats the identical assignment once per child, so the outcome equals one
        // assignment; a failed attempt is logged and the next pass tries again.
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.black));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    /**
     * Whole years between two dates from the difference of calendar years, minus one when first
     * falls later in its year than last does; e.g. first on day 200 and last on day 150 of a year
     * twenty later gives 20 - 1 = 19.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        return diff;
    }

    /**
     * Returns a Calendar in Locale.US with the default time zone, set to the given instant.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Re-reads the location just before posting, shows the progress dialog, then sends the form;
     * the callback dismisses that dialog before looking at the result.
     */
    private void doSignUp() {
        try {
            getGPS();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.show_dialog(SignpUserActivity.this);
        String Gender;
        // "Female" in any letter case gives "0"; every other gender text gives "1".
        if (tvGender.getText().toString().equalsIgnoreCase("Female")) {
            Gender = "0";
        } else {
            Gender = "1";
        }
        Ion.with(SignpUserActivity.this).
                load(Base_URL.INSERT_SIGNUP)
                .setBodyParameter("email", Email)
                .setBodyParameter("name", edtname.getText().toString())
                .setBodyParameter("password", Password)
                .setBodyParameter("confirm_password", Password)
                .setBodyParameter("device_id", "123456")
                .setBodyParameter("gender", Gender)
                .setBodyParameter("age", DOB)
                .setBodyParameter("lat", String.valueOf(latitude))
                .setBodyParameter("lng", String.valueOf(longitude))
                .setBodyParameter("location", Locality)
                .setBodyParameter("intention", tvIntention.getText().toString())
                .setBodyParameter("height", tvHeight.getText().toString())
                .setBodyParameter("ethnicity", tvEthnicity.getText().toString())
                .setBodyParameter("income", tvIncome.getText().toString())
                .setBodyParameter("orientation", tvOrientation.getText().toString())
                .setBodyParameter("religion", tvReligion.getText().toString())
                .as(SignupUserMain.class).setCallback(new FutureCallback<SignupUserMain>() {
            @Override
            public void onCompleted(Exception e, SignupUserMain result) {
                Utils.dismiss_dialog();
                // A transport or parse failure (e set) or a null body shows the connection alert;
                // otherwise the first error entry decides, and error code "0" means success.
                if (e == null && result != null) {
                    // On success the first data entry's user_id goes into UserInfo, and the upload
                    // screen starts with NEW_TASK and CLEAR_TASK so the back stack no longer holds
                    // this screen.
                    if (result.getError()[0].getErrorCode().equals("0")) {
                        UserInfo.setID(result.getData()[0].getUser_id());
                        ResponsHandler.debugLog(result.getData()[0].toString());
                        Intent ProfileUploadIntent = new Intent(getApplicationContext(), ProfilePicUploadActivity.class);
                        ProfileUploadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(ProfileUploadIntent);
                        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                        finish();
                    } else {
                        // Only the email message, then the location message, is checked; when both
                        // are empty no alert appears and the screen stays as it is.
                        if (!(result.getError()[0].getErrorMessage().getEmail().equals(""))) {
                            MsgUtils.showAlert(SignpUserActivity.this, "Error", result.getError()[0].getErrorMessage().getEmail());
                        } else if (!(result.getError()[0].getErrorMessage().getLocation().equals(""))) {
                            MsgUtils.showAlert(SignpUserActivity.this, "Error", "Please Check your GPS Connectivity");
                        }
                    }
                } else {
                    MsgUtils.showAlert(SignpUserActivity.this, "Server Not Connected", "Please check your connection and try again");
                }

            }
        });
    }

    /**
     * Sends the same fields as doSignUp plus facebook_id and image_url_android, with email from
     * the map and a password generated on each call.
     */
    private void doSignUpFB() {
        try {
            getGPS();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.show_dialog(SignpUserActivity.this);

        String Gender;
        // Exact, case-sensitive comparison, so the text must read "Female" to send "0".
        if (tvGender.getText().toString().equals("Female")) {
            Gender = "0";
        } else {
            Gender = "1";
        }
        // Builds a JSON object keyed by list index, e.g. two URLs give {"0":first,"1":second},
        // sent as one string; a null or empty list sends "{}".
        JsonObject object = new JsonObject();
        if (Profilepic_list != null ) {
            for (int i = 0; i < Profilepic_list.size(); i++) {
                object.addProperty(String.valueOf(i),Profilepic_list.get(i).toString());
            }
        }
        // Facebook accounts log in by facebook_id: a random password keeps the email login closed.
        String password = UUID.randomUUID().toString();
        Ion.with(SignpUserActivity.this).
                load(Base_URL.INSERT_SIGNUP)
                .setBodyParameter("facebook_id", facebook_id)
                .setBodyParameter("email", email)
                .setBodyParameter("name", edtname.getText().toString())
                .setBodyParameter("password", password)
                .setBodyParameter("confirm_password", password)
                .setBodyParameter("device_id", "123456")
                .setBodyParameter("gender", Gender)
                .setBodyParameter("age", DOB)
                .setBodyParameter("lat", String.valueOf(latitude))
                .setBodyParameter("lng", String.valueOf(longitude))
                .setBodyParameter("location", Locality)
                .setBodyParameter("intention", tvIntention.getText().toString())
                .setBodyParameter("height", tvHeight.getText().toString())
                .setBodyParameter("ethnicity", tvEthnicity.getText().toString())
                .setBodyParameter("income", tvIncome.getText().toString())
                .setBodyParameter("orientation", tvOrientation.getText().toString())
                .setBodyParameter("religion", tvReligion.getText().toString())
                .setBodyParameter("image_url_android",object.toString())
                .as(SignupUserMain.class).setCallback(new FutureCallback<SignupUserMain>() {
            @Override
            public void onCompleted(Exception e, SignupUserMain result) {

                Utils.dismiss_dialog();
                // Error handling matches doSignUp: the connection alert for a failure or null
                // body, then the first error entry with code "0" as success.
                if (e == null && result != null) {

                    if (result.getError()[0].getErrorCode().equals("0")) {
                        UserInfo.setID(result.getData()[0].getUser_id());
                        ResponsHandler.debugLog(result.getData()[0].toString());
                        // With no imported pictures the user goes to the upload screen with a
                        // cleared back stack; otherwise UserInfo.setisProfilePic("true") marks a
                        // profile picture as present and MainActivity opens.
                        if (Profilepic_list == null || Profilepic_list.size() <= 0) {
                            Intent ProfileUploadIntent = new Intent(getApplicationContext(), ProfilePicUploadActivity.class);
                            ProfileUploadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(ProfileUploadIntent);
                            overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                            finish();

                        } else {
                            UserInfo.setisProfilePic("true");
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (!(result.getError()[0].getErrorMessage().getEmail().equals(""))) {
                        MsgUtils.showAlert(SignpUserActivity.this, "Error", result.getError()[0].getErrorMessage().getEmail());
                    } else if (!(result.getError()[0].getErrorMessage().getLocation().equals(""))) {
                        MsgUtils.showAlert(SignpUserActivity.this, "Error", "Please Check your GPS Connectivity");
                    }


                } else {
                    MsgUtils.showAlert(SignpUserActivity.this, "Server Not Connected", "Please check your connection and try again");
                }

            }
        });
    }
    /**
     * Applies the slide transition when leaving by the back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
    }
    /**
     * On API 23 and above this asks for fine location when it is not granted and reads the
     * location otherwise; below 23 the permission is granted at install, so getGPS runs directly.
     * It runs on every resume, so returning from the permission dialog or settings tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SignpUserActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                try {
                    getGPS();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {

            try {
                getGPS();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates a new GPSTracker on each call; when it can report a location, stores the coordinates
     * and reverse-geocodes them into Locality. IOException from Geocoder propagates, and every
     * caller here catches it, prints it and carries on with the previous Locality.
     */
    public void getGPS() throws IOException {
        gps = new GPSTracker(SignpUserActivity.this);

        // Check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            // A reading of exactly 0 for either coordinate skips geocoding, leaving Locality as it
            // was while the zero coordinates are still kept.
            if (latitude != 0 && longitude != 0) {
                final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                final List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);

                    String city = address.getLocality();
                    String countryCode = address.getCountryCode();
                    String country = addresses.get(0).getCountryName();
                    country = country.toUpperCase();
                    // Joins locality and country code with a comma, e.g. "Paris" and "FR" give
                    // "Paris,FR".
                    Locality = city + "," + countryCode;
                    String countryPrefix = country.substring(0, 2);
                }
            }

        } else {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gps.showSettingsAlert();
        }
    }

    /**
     * Runs the same reverse geocoding as getGPS for the given coordinates and updates only
     * Locality; the parameter latitude shadows the field, so the stored coordinates are left
     * unchanged.
     */
    public void getLocation(double latitude, double lang) throws IOException {
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        final List<Address> addresses = geocoder.getFromLocation(latitude, lang, 1);
        if (addresses.size() > 0) {
            Address address = addresses.get(0);

            String city = address.getLocality();
            String countryCode = address.getCountryCode();
            String country = addresses.get(0).getCountryName();
            country = country.toUpperCase();
            Locality = city + "," + countryCode;
            String countryPrefix = country.substring(0, 2);
        }

    }
}

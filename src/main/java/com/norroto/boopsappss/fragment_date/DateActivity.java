/*
 * Lets the user propose or change the place and time of a date with another user, then sends that
 * to the server. The screen is opened from one of several lists (available users, pending dates,
 * confirmed dates or the dashboard), and intent extras set a mode flag in onCreate. The place is
 * chosen through LocationSuggestFragment, shown in container_Date, and the time through a bottom
 * picker dialog. The request button posts both fields to Base_URL.GET_LETS_DO_IT_DATA with an
 * update_data code. On success the callbacks rewrite the static lists in DateFragmentMain and
 * refresh the FragmentPending or FragmentConfirm adapters, then the activity finishes.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norroto.UserInfo;
import com.norroto.Views.CircleTransform;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel.SendReqDateDataMain;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.fragment_profile.UserProfileFragment;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * The activity is its own click listener, and onClick dispatches on the id of each of the five
 * views registered at the end of onCreate.
 */
public class DateActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView img,img2;
    private LinearLayout linear_Location, linear_DateTime;
    /**
     * Linear_Main and conatiner_Date are static and reassigned on every onCreate, so they refer to
     * the views of the most recently created instance. Picking a location means making the
     * container visible and hiding Linear_Main.
     */
    public static RelativeLayout Linear_Main;
    public static FrameLayout conatiner_Date;
    private FragmentManager fragmentManager;
    /**
     * txtLocation is static. Its text is shown on screen, sent as place_name by every post method,
     * and used as the current value in the change checks.
     */
    public static TextView txtLocation;
    private TextView tv_DateTime;
    private TextView tv_request_date;
    private TextView tvHeader;
    private TimePicker timePicker1;
    private TextView time;
    private Calendar calendar;
    private ImageView ivBack, ivMenu;
    /**
     * Only PostAvailableData sends this as place_address. The other post methods send the location
     * text in that field instead.
     */
    public static String addressLocation;
    private String format = "";
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * position is the row index in the list that opened this screen. The callbacks use it to
     * update or remove that row. It stays 0 in dashboard mode, where it is not used.
     */
    private int position;
    NumberPicker datePicker;
    String[] dates;
    LocationSuggestFragment locationSuggestFragment;
    public Data availableData;
    static public int editPosition = -1;
    private int pos;
    /**
     * onCreate sets these mode flags from intent extras. The flags are independent of each other,
     * and onClick runs the post method of every flag that is true.
     */
    private boolean isAvailable = false;
    private boolean isPending = false;
    private boolean isConfirm = false;
    /**
     * Static, assigned only in the pending branch of onCreate, and handed to PostPendingData when
     * the request button is pressed.
     */
    public static Pending_dates pending_dates;
    public Confirm_dates confirm_dates;
    public Userdata userdata;
    public boolean isFromDashboard = false;
    private ArrayList<ProfilePictures> user_profile_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_date);

        img = (ImageView) findViewById(R.id.img);
        img2 = (ImageView) findViewById(R.id.img2);
        linear_Location = (LinearLayout) findViewById(R.id.linear_Location);
        linear_DateTime = (LinearLayout) findViewById(R.id.linear_DateTime);
        Linear_Main = (RelativeLayout) findViewById(R.id.Linear_Main);
        conatiner_Date = (FrameLayout) findViewById(R.id.container_Date);
        tv_DateTime = (TextView) findViewById(R.id.tv_DateTime);
        tv_request_date = (TextView) findViewById(R.id.tv_request_date);
        // dates must be filled before the picker dialog opens, because the picker takes its range
        // and labels from this array.
        dates = getDatesFromCalender();
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            ivBack = (ImageView) findViewById(R.id.ivBack);
            ivMenu = (ImageView) findViewById(R.id.ivMenu);
            ivMenu.setVisibility(View.GONE);
            tvHeader = (TextView) findViewById(R.id.tvHeader);
            Intent intent = getIntent();
            ivBack = (ImageView) findViewById(R.id.ivBack);
            // Each extras key is checked separately rather than with else-if, so one intent can
            // switch on more than one mode.
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("available")) {
                    isAvailable = true;
                    availableData = (Data) intent.getExtras().getSerializable("data");
                    pos = intent.getExtras().getInt("pos");
                    // img shows the other user's picture. img2 shows the first entry of
                    // UserProfileFragment.UserProfilePicsList, so that list must hold at least one
                    // item or get(0) throws IndexOutOfBoundsException.
                    Ion.with(img).transform(new CircleTransform()).load(availableData.getProfile_pic());
                    Ion.with(img2).transform(new CircleTransform()).load(UserProfileFragment.UserProfilePicsList.get(0).getProfile_pic());
                    tv_request_date.setText("Request Date");
                    // Both pos and position read the "pos" extra, but only position is passed to
                    // the post methods.
                    position=intent.getExtras().getInt("pos");
                    tvHeader.setText("MEET " + availableData.getName().toUpperCase());
                }
                if (intent.getExtras().containsKey("pending")) {
                    isPending = true;
                    pending_dates = (Pending_dates) intent.getExtras().getSerializable("pendingdata");
                    Ion.with(img).transform(new CircleTransform()).load(pending_dates.getProfile_pic());
                    Ion.with(img2).transform(new CircleTransform()).load(UserProfileFragment.UserProfilePicsList.get(0).getProfile_pic());
                    tv_request_date.setText("Suggest Date");
                    // The stored place and time are copied into the fields only when they are
                    // non-empty. PostPendingData later compares the fields with these stored
                    // values to see what the user changed.
                    if(pending_dates.getPlace_name()!=null && pending_dates.getPlace_name().toString().length()>0)
                    {
                       txtLocation.setText(pending_dates.getPlace_name());
                    }
                    if(pending_dates.getDate_time()!=null && pending_dates.getDate_time().toString().length()>0)
                    {
                        tv_DateTime.setText(pending_dates.getDate_time());
                    }
                    position=intent.getExtras().getInt("pos");
                    tvHeader.setText("MEET " + pending_dates.getName().toUpperCase());
                }
                if (intent.getExtras().containsKey("Confirm")) {
                    isConfirm = true;
                    confirm_dates = (Confirm_dates) intent.getExtras().getSerializable("confirmData");
                    Ion.with(img).transform(new CircleTransform()).load(confirm_dates.getProfile_pic());
                    Ion.with(img2).transform(new CircleTransform()).load(UserProfileFragment.UserProfilePicsList.get(0).getProfile_pic());
                    tv_request_date.setText("Suggest Date");
                    // Same prefill as in pending mode, so that PostConfirmData can detect which
                    // fields were edited.
                    if(confirm_dates.getPlace_name()!=null && confirm_dates.getPlace_name().toString().length()>0)
                    {
                        txtLocation.setText(confirm_dates.getPlace_name());
                    }
                    if(confirm_dates.getDate_time()!=null && confirm_dates.getDate_time().toString().length()>0)
                    {
                        tv_DateTime.setText(confirm_dates.getDate_time());
                    }
                    position=intent.getExtras().getInt("pos");
                    tvHeader.setText("MEET " + confirm_dates.getName().toUpperCase());
                }
                // Only the text before the first comma is kept: for "A, B" the field shows "A". An
                // empty string yields no token, and nextToken then throws NoSuchElementException.
                if(intent.getExtras().containsKey("Location"))
                {
                    String location=intent.getExtras().getString("Location");
                    StringTokenizer tokens=new StringTokenizer(location,",");
                    String location_first=tokens.nextToken();
                    txtLocation.setText(location_first);
                }
                if (intent.getExtras().containsKey("dashborad"))
                {
                    isFromDashboard = true;
                    userdata = (Userdata) intent.getExtras().getSerializable("user_data");
                    // The first picture in the passed list is used for img, so the list must be
                    // non-empty.
                    user_profile_pic = (ArrayList<ProfilePictures>) intent.getExtras().get("user_profile");
                    Ion.with(img).transform(new CircleTransform()).load(user_profile_pic.get(0).getProfile_pic());
                    Ion.with(img2).transform(new CircleTransform()).load(UserProfileFragment.UserProfilePicsList.get(0).getProfile_pic());
                    tv_request_date.setText("Suggest Date");
                    tvHeader.setText("MEET " + userdata.getName().toUpperCase());
                }
            }

        // Listeners are attached only after the extras are processed, so any click already sees
        // the final mode flags and prefilled fields.
        tv_request_date.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        linear_Location.setOnClickListener(this);
        linear_DateTime.setOnClickListener(this);
        tv_DateTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.linear_Location:
                // The container is shown and Linear_Main hidden, so the fragment takes the whole
                // area while a place is picked.
                conatiner_Date.setVisibility(View.VISIBLE);
                addFragment(R.id.container_Date, new LocationSuggestFragment(), LocationSuggestFragment.class.getSimpleName());
                Linear_Main.setVisibility(View.GONE);
                break;
            case R.id.linear_DateTime:
            // The row and its text both open the same picker, and the result is written into
            // tv_DateTime.
            case R.id.tv_DateTime:
                ShowNumberPickerDialogDouble(tv_DateTime);
                break;
            case R.id.tv_request_date:
                // With several flags set, one tap sends several requests, and each callback may
                // finish the activity.
                if (isAvailable) {
                    PostAvailableData(availableData, position);
                }
                if (isPending) {
                    PostPendingData(null, pending_dates, position);
                }
                if (isConfirm) {
                    PostConfirmData(confirm_dates, position);
                }
                if (isFromDashboard) {
                    FromDashboardData(userdata);
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * replace, not add, so tapping the location row again swaps in a new LocationSuggestFragment
     * instead of stacking one per tap in container_Date.
     */
    private void addFragment(int id, Fragment fragment, String simpleName) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, simpleName);
        tran.commit();
    }

    /**
     * Builds a full-width dialog anchored to the bottom, with no dim, holding a day NumberPicker
     * and a TimePicker. Only the Set button writes the formatted text into SelectView.
     */
    public void ShowNumberPickerDialogDouble(final TextView SelectView)
    {
        final Dialog npDialog = new Dialog(this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.numberdialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.BOTTOM);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView setBtn = (TextView) npDialog.findViewById(R.id.idset);
        TextView cnlBtn = (TextView) npDialog.findViewById(R.id.btncancel);
        final LinearLayout llNumberPickermain = (LinearLayout) npDialog.findViewById(R.id.llNumberPickerMain);
        // The cancel button is hidden, so Set is the only button shown in the dialog that
        // dismisses it.
        cnlBtn.setVisibility(View.GONE);
        llNumberPickermain.setBackgroundColor(Color.parseColor("#AAAAAA"));

        datePicker = (NumberPicker) npDialog.findViewById(R.id.datePicker22);
        Constant.enableNumberPickerManualEditing(datePicker, false);

        timePicker1 = (TimePicker) npDialog.findViewById(R.id.timePicker1);
        Constant.enableTimePickerManualEditing(timePicker1);


        // The picker value is an index into dates, from 0 to dates.length - 1: 0 to 120 for the
        // 121 labels getDatesFromCalender builds.
        datePicker.setMinValue(0);
        datePicker.setMaxValue(dates.length - 1);
        // The formatter maps an index to its label, and setDisplayedValues shows the same labels,
        // so the wheel shows day names instead of numbers.
        datePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return dates[value];
            }
        });

        datePicker.setDisplayedValues(dates);
        calendar = Calendar.getInstance();

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minute is padded to two digits: 5 becomes "05" and 42 stays "42".
                String minuteText = "";
                int hour = timePicker1.getCurrentHour();
                int min = timePicker1.getCurrentMinute();
                if (min < 10)
                    minuteText = "0" + min;
                else
                    minuteText = String.valueOf(min);

                // showTime sets the displayHour and format fields used a few lines below, so it
                // must run before s is built.
                showTime(hour);
                String sdate = dates[datePicker.getValue()];
                // Labels use the pattern "EEE d MMM", so splitting on spaces yields weekday, day
                // number and month, in that order.
                StringTokenizer tokens = new StringTokenizer(sdate, " ");
                String week_days = tokens.nextToken();
                String date = tokens.nextToken(); // I will get date
                String month = tokens.nextToken(); // I will get month


                // The text reads weekday, " ,", month, day, " @ ", the 12-hour hour, minutes and
                // AM/PM. For hour 13 and minute 5 the time part is "1 : 05 PM". This exact text is
                // posted as date_time and used in the change checks.
                String s = week_days + " ," + month + " " + date + " @ " + displayHour + " : " + minuteText + " " + format;

                SelectView.setText("" + s);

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
     * Written by showTime and read by the Set handler right after it, as with the format field.
     */
    int displayHour;

    /**
     * Converts a 24-hour value into displayHour and format instead of returning a result. 0 gives
     * 12 AM, 9 gives 9 AM, 12 gives 12 PM, 13 gives 1 PM and 23 gives 11 PM.
     */
    public void showTime(int hour) {
        displayHour = hour;

        if (hour == 0) {
            displayHour = hour + 12;
            format = "AM";
        } else if (displayHour == 12) {
            format = "PM";
        } else if (displayHour > 12) {
            displayHour = hour - 12;
            format = "PM";
        } else {
            format = "AM";
        }
    }

    /**
     * Builds 121 labels in order: today, then the next 60 days, then the 59 days before today,
     * then today again. c2 starts 60 days back and steps forward 60 times, ending on today. Both
     * calendars are moved in GMT+1, and the formatter uses the device's default zone and locale.
     */
    private String[] getDatesFromCalender() {
        Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
        Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
        List<String> dates = new ArrayList<>();
        DateFormat dateFormat = new SimpleDateFormat("EEE d MMM");
        dates.add(dateFormat.format(c1.getTime()));

        for (int index = 0; index < 60; index++) {
            c1.add(Calendar.DATE, 1);
            dates.add(dateFormat.format(c1.getTime()));
        }

        c2.add(Calendar.DATE, -60);

        for (int index = 0; index < 60; index++) {
            c2.add(Calendar.DATE, 1);
            dates.add(dateFormat.format(c2.getTime()));
        }
        // The array passed in is one shorter than the list, so toArray allocates a new array of
        // the list's full size and keeps all 121 labels.
        return dates.toArray(new String[dates.size() - 1]);
    }

    /**
     * Static and shared by all four post methods. "1" means location only, "2" means date/time
     * only and "3" means both. When no branch assigns it, it keeps the value from an earlier call.
     */
    public static String UpdateData;

    /**
     * Sends a new date request to a user from the available list, so the id is empty. On success
     * it moves that user into the pending list.
     */
    public void PostAvailableData(final Data data, final int position) {
        // Here the code depends on which fields are filled, not on changes. Both filled gives "3",
        // only date/time gives "2" and only place gives "1".
        if (txtLocation != null &&
                txtLocation.getText().toString().length() > 0 &&
                tv_DateTime != null &&
                tv_DateTime.getText().toString().length() > 0) {
            UpdateData = "3";
        }
        else if (tv_DateTime != null && tv_DateTime.getText().toString().length() > 0) {
            UpdateData = "2";
        }
        else if (txtLocation != null && txtLocation.getText().toString().length() > 0) {
            UpdateData = "1";
        }
        // The progress dialog is shown before the request and dismissed first thing in the
        // callback, whatever the outcome.
        Utils.show_dialog(DateActivity.this);
        Ion.with(DateActivity.this)
                .load(Base_URL.GET_LETS_DO_IT_DATA)

                .setBodyParameter("id", "")
                .setBodyParameter("place_name", txtLocation.getText().toString())
                .setBodyParameter("place_address", addressLocation)
                .setBodyParameter("date_time", tv_DateTime.getText().toString())
                .setBodyParameter("from_user_id", UserInfo.getID()) // _id of person who is requesting
                .setBodyParameter("to_user_id", data.getUser_id())// _id of person to whom request is sending
                .setBodyParameter("update_data", UpdateData)
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        {
                            if (e == null)
                            {
                                // The first error entry's code "0" means success. An exception or
                                // any other code leaves the activity open and the lists untouched.
                                if (result != null && result.getError()[0].getErrorCode().equals("0"))
                                {
                                    // The pending entry is built locally from the response's id,
                                    // user ids and request date plus the shown profile data, so
                                    // the pending tab can show it without fetching again.
                                    Pending_dates pending_dates = new Pending_dates();
                                    pending_dates.setId(result.getData()[0].getId());
                                    pending_dates.setFrom_user_id(result.getData()[0].getFrom_user_id());
                                    pending_dates.setUser_id(result.getData()[0].getTo_user_id());
                                    pending_dates.setThumb(availableData.getThumb());
                                    pending_dates.setRequest_date(result.getData()[0].getRequest_date());
                                    pending_dates.setProfile_pic(availableData.getProfile_pic());
                                    pending_dates.setName(availableData.getName());
                                    pending_dates.setAge(availableData.getAge());
                                    pending_dates.setDate_time(tv_DateTime.getText().toString());
                                    pending_dates.setPlace_name(txtLocation.getText().toString());
                                    pending_dates.setUpdate_by_user_id(UserInfo.getID());
                                    pending_dates.setUpdate_data(UpdateData);
                                    // The new entry goes first, followed by the old entries.
                                    // addAll must run before clear, because clear empties the very
                                    // list being copied. The static reference is then swapped for
                                    // the new list.
                                    if (DateFragmentMain.pending_datesarr != null) {
                                        ArrayList<Pending_dates> updatedPendingDates = new ArrayList<>();
                                        updatedPendingDates.add(pending_dates);
                                        updatedPendingDates.addAll(DateFragmentMain.pending_datesarr);
                                        DateFragmentMain.pending_datesarr.clear();
                                        DateFragmentMain.pending_datesarr = updatedPendingDates;
                                        FragmentPending.adpt.notifyDataSetChanged();
                                    } else {
                                        Utils.dismiss_dialog();
                                    }
                                    // Removes the requested user from the available list, so
                                    // position must still be a valid index there.
                                    DateFragmentMain.dataArrayList.remove(position);
                                    finish();
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Resends an existing pending date under its id. The update code reflects which fields differ
     * from the stored values.
     */
    public void PostPendingData(final Userdata userdata, final Pending_dates pending_dates, final int position) {
        // A stored value that is null is replaced by the current field text, so that field counts
        // as unchanged. For example, a null place leaves only the date/time to be compared.
        String Location = pending_dates.getPlace_name();
        String DateTime = pending_dates.getDate_time();
        if (Location ==null)
        {
            Location = txtLocation.getText().toString();
        }
        if (DateTime ==null)
        {
            DateTime = tv_DateTime.getText().toString();
        }
        // The comparison ignores case. Both changed gives "3", otherwise date/time changed gives
        // "2", otherwise place changed gives "1". If nothing changed, UpdateData keeps its
        // previous value.
        if (!Location.equalsIgnoreCase(txtLocation.getText().toString()) && !DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "3";
        }
        else if (!DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "2";
        } // Date only updated
        else if (!Location.equalsIgnoreCase(txtLocation.getText().toString())) {
            UpdateData = "1";
        }
        Utils.show_dialog(DateActivity.this);
        Ion.with(DateActivity.this)
                .load(Base_URL.GET_LETS_DO_IT_DATA)

                .setBodyParameter("id", pending_dates.getId())
                .setBodyParameter("place_name", txtLocation.getText().toString())
                .setBodyParameter("place_address", txtLocation.getText().toString())
                .setBodyParameter("date_time", tv_DateTime.getText().toString())
                .setBodyParameter("from_user_id", UserInfo.getID())   // user_id of requesting person
                .setBodyParameter("to_user_id", pending_dates.getUser_id()) // user_id of to whom request is sending
                .setBodyParameter("update_data", UpdateData)
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        {
                            if (e == null)
                            {
                                if (result != null && result.getError()[0].getErrorCode().equals("0")) {
                                    if (UpdateData != null) {
                                        // The row at position in the shared pending list is
                                        // updated in place, and only that item is redrawn.
                                        DateFragmentMain.pending_datesarr.get(position).setFrom_user_id(UserInfo.getID());
                                        DateFragmentMain.pending_datesarr.get(position).setUpdate_data(UpdateData);
                                        DateFragmentMain.pending_datesarr.get(position).setUpdate_by_user_id(UserInfo.getID());
                                        DateFragmentMain.pending_datesarr.get(position).setPlace_name(txtLocation.getText().toString());
                                        DateFragmentMain.pending_datesarr.get(position).setDate_time(tv_DateTime.getText().toString());
                                        FragmentPending.adpt.notifyItemChanged(position);
                                    }
                                }else
                                {
                                    Utils.dismiss_dialog();
                                }
                                // The activity finishes on any server reply without an exception,
                                // including a nonzero error code.
                                finish();
                            }

                        }
                    }
                });

    }

    /**
     * Sends a change to a confirmed date. On success the date moves from the confirmed list back
     * to the pending list.
     */
    public void PostConfirmData(final Confirm_dates confirm_dates, final int position) {
        // A place or time not set yet reads as empty, as the screen shows it.
        String Location = confirm_dates.getPlace_name() == null ? "" : confirm_dates.getPlace_name();
        String DateTime = confirm_dates.getDate_time() == null ? "" : confirm_dates.getDate_time();
        // Uses the same three-way code choice as PostPendingData.
        if (!Location.equalsIgnoreCase(txtLocation.getText().toString()) && !DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "3";
        } // both data changed
        else if (!DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "2";
        } // Date only updated
        else if (!Location.equalsIgnoreCase(txtLocation.getText().toString())) {
            UpdateData = "1";

        }
        Utils.show_dialog(DateActivity.this);
        Ion.with(DateActivity.this)
                .load(Base_URL.GET_LETS_DO_IT_DATA)

                .setBodyParameter("id", confirm_dates.getId())
                .setBodyParameter("place_name", txtLocation.getText().toString())
                .setBodyParameter("place_address", txtLocation.getText().toString())
                .setBodyParameter("date_time", tv_DateTime.getText().toString())
                .setBodyParameter("from_user_id", UserInfo.getID()) // user_id of requesting person.
                .setBodyParameter("to_user_id", confirm_dates.getUser_id())// user_id of the other person to whom the request is sending
                .setBodyParameter("update_data", UpdateData)
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        {
                            if (e == null)
                            {
                                if (result != null && result.getError()[0].getErrorCode().equals("0"))
                                {
                                    // The new pending entry copies the confirmed date's identity
                                    // and profile data, takes the place and time from the fields,
                                    // and takes from_user_id and update_by_user_id from the
                                    // response.
                                    Pending_dates pending_dates = new Pending_dates();
                                    pending_dates.setId(confirm_dates.getId());
                                    pending_dates.setUser_id(confirm_dates.getUser_id());
                                    pending_dates.setThumb(confirm_dates.getThumb());
                                    pending_dates.setRequest_date(confirm_dates.getRequest_date());
                                    pending_dates.setProfile_pic(confirm_dates.getProfile_pic());
                                    pending_dates.setName(confirm_dates.getName());
                                    pending_dates.setAge(confirm_dates.getAge());
                                    pending_dates.setDate_time(tv_DateTime.getText().toString());
                                    pending_dates.setPlace_name(txtLocation.getText().toString());
                                    pending_dates.setFrom_user_id(result.getData()[0].getFrom_user_id());
                                    pending_dates.setUpdate_by_user_id(result.getData()[0].getUpdate_by_user_id());
                                    pending_dates.setUpdate_data(UpdateData);
                                    if (DateFragmentMain.pending_datesarr != null) {
                                        ArrayList<Pending_dates> updatedPendingDates = new ArrayList<>();
                                        updatedPendingDates.add(pending_dates);
                                        updatedPendingDates.addAll(DateFragmentMain.pending_datesarr);
                                        // Unlike PostAvailableData, the old list is not cleared
                                        // here; only the static reference is replaced by the new
                                        // list.
                                        DateFragmentMain.pending_datesarr = updatedPendingDates;
                                        FragmentPending.adpt.notifyDataSetChanged();
                                    } else {
                                        Utils.dismiss_dialog();
                                    }
                                    // position indexes the confirmed list, and the confirm adapter
                                    // is refreshed after the row is removed.
                                    DateFragmentMain.conform_datesarr.remove(position);
                                    FragmentConfirm.adpt.notifyDataSetChanged();
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends a new date request from the dashboard with an empty id. No local lists are changed
     * afterwards.
     */
    public void FromDashboardData(final Userdata userdata) {
        String Location = null, DateTime = null;
        boolean locationFlag = false, dateTimeFlag = false;
        // Both flags start false and nothing changes them, so the first branch is always taken.
        // Location and DateTime become the current field texts and UpdateData becomes "3".
        if (locationFlag == false && dateTimeFlag == false) {
            Location = txtLocation.getText().toString();
            DateTime = tv_DateTime.getText().toString();
            UpdateData = "3";
        } else if (dateTimeFlag == false) {
            DateTime = tv_DateTime.getText().toString();
            UpdateData = "2";
        } // Date only updated
        else if (locationFlag == false) {
            Location = txtLocation.getText().toString();
            UpdateData = "1";
        }
        // Location and DateTime equal the field texts at this point, so none of these conditions
        // hold and UpdateData stays "3".
        if (!Location.equalsIgnoreCase(txtLocation.getText().toString()) && !DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "3";
        } // both data changed
        else if (!DateTime.equalsIgnoreCase(tv_DateTime.getText().toString())) {
            UpdateData = "2";
        } // Date only updated
        else if (!Location.equalsIgnoreCase(txtLocation.getText().toString())) {
            UpdateData = "1";
        }
        Utils.show_dialog(DateActivity.this);
        Ion.with(DateActivity.this)
                .load(Base_URL.GET_LETS_DO_IT_DATA)

                .setBodyParameter("id", "")
                .setBodyParameter("place_name", txtLocation.getText().toString())
                .setBodyParameter("place_address", txtLocation.getText().toString())
                .setBodyParameter("date_time", tv_DateTime.getText().toString())
                .setBodyParameter("from_user_id", UserInfo.getID())   // user_id of requesting person
                .setBodyParameter("to_user_id", userdata.getUser_id()) //user_id of to whom request is sending
                .setBodyParameter("update_data", UpdateData)
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        {
                            if (e == null) {
                                // The activity finishes whenever there is no exception, whatever
                                // the error code.
                                if (result == null || !result.getError()[0].getErrorCode().equals("0")) {
                                    Utils.dismiss_dialog();
                                }
                                finish();
                            }

                        }
                    }

                });

    }

}

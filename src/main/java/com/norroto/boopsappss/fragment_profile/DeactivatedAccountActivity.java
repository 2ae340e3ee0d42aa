/*
 * Lets the user pick one of eight reason rows and, after a confirmation dialog, posts the chosen
 * reason and the stored user id to the deactivation endpoint. Every reason row, the back image and
 * the deactivate button send their clicks to one onClick. For a reason row, onClick calls
 * setCheckedTextselected, which keeps at most one row checked and saves that row's text in
 * deactivatereson. When the user confirms, the asynchronous Ion request starts, and the code then
 * clears the stored user data and opens HomeActivity without waiting for the reply.
 */
package com.norroto.boopsappss.fragment_profile;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.HomeActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class DeactivatedAccountActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvBtndone, tvheader;

    Button btndeactivate;
    CheckedTextView chkreson1, chkreson2, chkreson3, chkreson4, chkreson5, chkreson6, chkreson7, chkreson8;

    /**
     * Text of the selected reason row. It stays null until a row is picked, and the deactivate
     * button tests it for null before it asks for confirmation.
     */
    String deactivatereson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivated_account);
        tvheader = (TextView) findViewById(R.id.tvHeader);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBtndone = (TextView) findViewById(R.id.tvBtnDone);
        // The shared header's done button is hidden because this screen acts only through the
        // deactivate button.
        tvBtndone.setVisibility(View.GONE);
        btndeactivate = (Button) findViewById(R.id.btndeactivate);
        btndeactivate.setOnClickListener(this);
        tvheader.setText("Deactivate Account");
        ivBack.setOnClickListener(this);

        chkreson1 = (CheckedTextView) findViewById(R.id.chkreson1);
        chkreson2 = (CheckedTextView) findViewById(R.id.chkreson2);
        chkreson3 = (CheckedTextView) findViewById(R.id.chkreson3);
        chkreson4 = (CheckedTextView) findViewById(R.id.chkreson4);
        chkreson5 = (CheckedTextView) findViewById(R.id.chkreson5);
        chkreson6 = (CheckedTextView) findViewById(R.id.chkreson6);
        chkreson7 = (CheckedTextView) findViewById(R.id.chkreson7);
        chkreson8 = (CheckedTextView) findViewById(R.id.chkreson8);

        chkreson1.setOnClickListener(this);
        chkreson2.setOnClickListener(this);
        chkreson3.setOnClickListener(this);
        chkreson4.setOnClickListener(this);
        chkreson5.setOnClickListener(this);
        chkreson6.setOnClickListener(this);
        chkreson7.setOnClickListener(this);
        chkreson8.setOnClickListener(this);

    }

    /**
     * Keeps a single selection across the eight rows. The array lists the fields in order, and
     * rows are matched by reference. The matching row is checked, gets the checked drawable and
     * has its text saved, while every other row is unchecked and loses its check mark. A view that
     * is not one of the eight unchecks every row and leaves deactivatereson and the button
     * unchanged.
     */
    void setCheckedTextselected(CheckedTextView chkselect) {

        CheckedTextView[] textviewarr = new CheckedTextView[8];
        textviewarr[0] = chkreson1;
        textviewarr[1] = chkreson2;
        textviewarr[2] = chkreson3;
        textviewarr[3] = chkreson4;
        textviewarr[4] = chkreson5;
        textviewarr[5] = chkreson6;
        textviewarr[6] = chkreson7;
        textviewarr[7] = chkreson8;
        for (int i = 0; i < textviewarr.length; i++) {
            if (textviewarr[i] == chkselect) {
                textviewarr[i].setChecked(true);
                textviewarr[i].setCheckMarkDrawable(R.drawable.checked);
                deactivatereson = textviewarr[i].getText().toString();
                // Restyles the deactivate button once a reason exists. No path sets it back,
                // because a selection can only be replaced, never cleared.
                btndeactivate.setBackgroundResource(R.drawable.tvbtndeactive);
            } else {
                textviewarr[i].setChecked(false);
                textviewarr[i].setCheckMarkDrawable(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chkreson1:
                // A tap on a row that is already checked is ignored, so a row can't be unchecked
                // by tapping it again. Once a reason is chosen, one always stays chosen.
                if (!chkreson1.isChecked())
                    setCheckedTextselected(chkreson1);
                break;
            case R.id.chkreson2:
                if (!chkreson2.isChecked())
                    setCheckedTextselected(chkreson2);
                break;
            case R.id.chkreson3:
                if (!chkreson3.isChecked())
                    setCheckedTextselected(chkreson3);
                break;
            case R.id.chkreson4:
                if (!chkreson4.isChecked())
                    setCheckedTextselected(chkreson4);
                break;
            case R.id.chkreson5:
                if (!chkreson5.isChecked())
                    setCheckedTextselected(chkreson5);
                break;
            case R.id.chkreson6:
                if (!chkreson6.isChecked())
                    setCheckedTextselected(chkreson6);
                break;
            case R.id.chkreson7:
                if (!chkreson7.isChecked())
                    setCheckedTextselected(chkreson7);
                break;
            case R.id.chkreson8:
                if (!chkreson8.isChecked())
                    setCheckedTextselected(chkreson8);
                break;
            case R.id.btndeactivate:
                // A null reason means no row has been picked yet, so the tap does nothing.
                if (deactivatereson != null) {
                    AlertForLogout();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Sends user_id and reason as form body parameters and asks Ion for a JsonObject. The callback
     * runs later, after the caller has already cleared the session and started HomeActivity.
     */
    private void deactivateaccount() {
        Ion.with(getApplicationContext())
                .load(Base_URL.INSERT_DEACTIVATE_ACCOUNT_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("reason", deactivatereson)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                Utils.dismiss_dialog();
                if (e == null && result != null) {
                    // Expects a body shaped like {"error":[{"errorCode":"0",...}]} and reads only
                    // the first entry's code as a string.
                    String errorcode = result.get("error").getAsJsonArray().get(0).getAsJsonObject().get("errorCode").getAsString();
                    if (errorcode.equals("0")) {
                    }
                }
            }
        });
    }

    /**
     * Builds and shows the confirmation dialog. Only the "yes" button starts the deactivation and
     * sign-out steps.
     */
    public void AlertForLogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog title
        alertDialogBuilder.setTitle("Confirm Deactivation");
        // set dialog message
        alertDialogBuilder
                .setMessage("Deactiviting yout account will remove your profile,photos,connections and chats from boops \n\nyou can reactive yout account and restore your data within 15 days by logging in with the same account you used to sign up")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This call must come before UserInfo.setID(null), because the user_id
                        // parameter is read from UserInfo.getID() while the request is built.
                        // Swapping the order would send a null id.
                        deactivateaccount();
                        // Clears the app-wide user object and the UserInfo fields right away,
                        // whatever the server later replies.
                        App.AppUserData = null;
                        UserInfo.setisProfilePic(null);
                        UserInfo.setEMAIL(null);
                        UserInfo.setID(null);
                        UserInfo.setUser(null);
                        // Opens HomeActivity on top of this screen. This activity is not finished
                        // here.
                        Intent intent = new Intent(DeactivatedAccountActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogBuilder.setCancelable(true);
                    }
                });

        // create dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out pair when leaving this screen by the back image or the system back
        // key.
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        finish();
    }
}

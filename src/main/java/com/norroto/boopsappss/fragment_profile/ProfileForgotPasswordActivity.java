/*
 * Shows the account email passed in by the launching screen. When the reset image is tapped, it
 * posts that email to the forgot-password endpoint and shows the server's message in an alert.
 * onCreate fills the header, the email field and userdata only when the extras hold a "header"
 * key. doResetPassword takes the email from userdata rather than from the edit text. The reply is
 * mapped to ResetPasswordMain, and the first error entry decides the alert title.
 */
package com.norroto.boopsappss.fragment_profile;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_profile.model_reset_passwod.ResetPasswordMain;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class ProfileForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivResetPassword, ivBack;
    EditText edtForgotPassword;
    TextView tvBtnDone, tvHeader;
    /**
     * User record received under the "seeting_info" extra. Its email is both shown in the field
     * and sent in the reset request.
     */
    private Userdata userdata;
    private String Header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_forgot_password);
        findView();
        Intent SettingIntent = getIntent();
        Bundle bundle = SettingIntent.getExtras();
        if (bundle != null) {
            // The "header" key gates the whole setup, so "seeting_info" is read only when a header
            // is also present.
            if (bundle.containsKey("header")) {
                Header = bundle.getString("header");
                userdata = (Userdata) bundle.getSerializable("seeting_info");
                edtForgotPassword.setText(userdata.getEmail());
                tvHeader.setText(Header);
                tvBtnDone.setVisibility(View.GONE);

            }
        }

    }

    private void findView() {
        ivResetPassword = (ImageView) findViewById(R.id.ivResetPassword);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        edtForgotPassword = (EditText) findViewById(R.id.edtForgotPassword);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
        tvHeader = (TextView) findViewById(R.id.tvHeader);

        ivResetPassword.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivResetPassword:
                // Marks the reset image as selected before sending. Nothing in this class clears
                // that state afterwards.
                ivResetPassword.setSelected(true);
                doResetPassword();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows the progress dialog and posts the email as a body parameter, and Ion maps the reply
     * into ResetPasswordMain. The callback always dismisses the dialog first. When the request
     * fails or the result is null, no alert is shown.
     */
    private void doResetPassword() {
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.INSERT_FORGOT_PASSWORD_DATA)
                .setBodyParameter("email", userdata.getEmail())
                .as(ResetPasswordMain.class)
                .setCallback(new FutureCallback<ResetPasswordMain>() {
                    @Override
                    public void onCompleted(Exception e, ResetPasswordMain result) {
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // Only errorCode "0" counts as success. In both branches the message
                            // text is the errorMessage's email field of the first entry, and only
                            // the title differs ("Success" or "Alert").
                            if (result.getError()[0].getErrorCode().equals("0")) {
                                MsgUtils.showAlert(ProfileForgotPasswordActivity.this, "Success", result.getError()[0].getErrorMessage().getEmail());


                            } else {
                                MsgUtils.showAlert(ProfileForgotPasswordActivity.this, "Alert", result.getError()[0].getErrorMessage().getEmail());
                            }
                        }


                    }
                });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the vertical slide animations when leaving this screen.
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }
}

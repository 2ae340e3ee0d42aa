/*
 * Shows the forgot-password screen. In onCreate it calls MsgUtils.showAlert with a fixed attention
 * message and sets the header from the HEADER extra when the launching intent carries one. It also
 * routes the back icon through the same exit path as the system back button. That exit plays a
 * slide animation and finishes the activity.
 */
package com.norroto.boopsappss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.utilities.MsgUtils;

public class ForgotPasswordActivity extends AppCompatActivity {
    ImageView ivBcak;
    TextView tvHeader;
    private String Header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The views must be looked up before the header text and click listener use them, since
        // the fields stay null until this runs.
        findView();
        MsgUtils.showAlert(this, "Attention Please!", "Please Fill All LogInData");
        Intent MainIntent = getIntent();
        Bundle bundle = MainIntent.getExtras();
        // Without extras, or without the HEADER key, the header keeps the text set in the layout.
        if (bundle != null) {
            if (bundle.containsKey(Constant.HEADER)) {
                Header = bundle.getString(Constant.HEADER);
                tvHeader.setText(Header);
            }
        }


        ivBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void findView() {
        ivBcak = (ImageView) findViewById(R.id.ivBcak);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the slide animations for the close started by
        // super.onBackPressed.
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }
}

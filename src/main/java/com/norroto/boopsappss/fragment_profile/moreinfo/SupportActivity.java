/*
 * onCreate shows the header as title and turns the done button into Send; Send either alerts on
 * blank text or starts a chooser carrying the message, then closes this screen.
 */
package com.norroto.boopsappss.fragment_profile.moreinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.utilities.MsgUtils;

/**
 * Feedback or a bug report (extra "header"): the typed text goes out through the device's own
 * send (mail) app, with the header as subject.
 */
public class SupportActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvHeader, tvBtnDone;
    EditText edtSupport;
    private String Header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // If the header extra is missing this is null, the title is blank and the subject reads
        // "Boops - null".
        Header = getIntent().getStringExtra("header");
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText(Header);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
        tvBtnDone.setText("Send");
        tvBtnDone.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        edtSupport = (EditText) findViewById(R.id.edtSupport);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnDone:
                // Trimmed first, so text of only spaces or line breaks counts as empty.
                if (edtSupport.getText().toString().trim().length() <= 0) {
                    MsgUtils.showAlert(this, "Alert!", "Please enter your message");
                } else {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, "Boops - " + Header);
                    send.putExtra(Intent.EXTRA_TEXT, edtSupport.getText().toString().trim());
                    // createChooser makes the user pick an app each time, with the header as the
                    // chooser title.
                    startActivity(Intent.createChooser(send, Header));
                    // Finished right away, so returning from the chosen app does not come back
                    // here and the typed text is gone.
                    finish();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }
}

/*
 * Reads the "header" and "page" extras into the screen, leaving any missing one as the layout has
 * it. It picks the body text from the page name. The back image and the system Back both close the
 * screen through onBackPressed, which plays the slide animations.
 */
package com.norroto.boopsappss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Terms of use, privacy policy and safety pages: the extra "header" titles the bar, "page" names
 * the page shown under it with its text.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Intent intent = getIntent();
        String header = intent.getStringExtra(Constant.HEADER);
        String page = intent.getStringExtra(Constant.PAGE);
        if (header != null) {
            ((TextView) findViewById(R.id.tvHeader)).setText(header);
        }
        if (page != null) {
            ((TextView) findViewById(R.id.tvPageTitle)).setText(page);
            // The match is a case-sensitive substring test, and anything else gets the terms. For
            // example, "Privacy Policy" gives info_privacy, and "Terms of Use" gives info_terms.
            int text = page.contains("Privacy") ? R.string.info_privacy
                    : page.contains("Safety") ? R.string.info_safety : R.string.info_terms;
            ((TextView) findViewById(R.id.tvPageText)).setText(text);
        }
        ((ImageView) findViewById(R.id.ivBcak)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back image also gets the closing animation.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // It must follow the finish that super.onBackPressed starts in order to replace the
        // default exit animation.
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
    }
}

/*
 * Shows either a legal menu or a support menu, chosen by the "header" extra, and sends taps on its
 * entries to InfoActivity or SupportActivity with extras that name the page. onCreate inflates the
 * layout and calls findView, which binds the views and registers this activity as the click
 * listener. Only after that does the header extra pick which section to show. The match ignores
 * case, so "legal" and "LEGAL" both reveal the legal block; any other value leaves both sections
 * as the layout declares them.
 */
package com.norroto.boopsappss.fragment_profile.moreinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.boopsappss.InfoActivity;
import com.norroto.boopsappss.R;

public class LegalAndSuppportActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout llLegal,llSupport;
    private String Header;
    TextView tvHeader;
    TextView tvLegalTerms,tvLegalPrivacy,tvLegalSafty,tvSendFeedback,tvReportBug;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_and_suppport);
        findView();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras or no "header" key, the title keeps its layout text and this code makes
        // neither section visible.
        if (bundle != null && bundle.containsKey("header")) {
            Header = bundle.getString("header");
            tvHeader.setText(Header);
            // The two checks are independent ifs, but a single header string can equal only one of
            // them, so at most one section is revealed.
            if (Header.equalsIgnoreCase("LEGAL")) {
                llLegal.setVisibility(View.VISIBLE);
            }
            if (Header.equalsIgnoreCase("SUPPORT")) {
                llSupport.setVisibility(View.VISIBLE);
            }
        }
    }

    private void findView() {
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        llLegal = (LinearLayout) findViewById(R.id.llLegal);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        (findViewById(R.id.tvBtnDone)).setVisibility(View.GONE);

        tvLegalTerms=(TextView)findViewById(R.id.tvLegalTerms);
        tvLegalPrivacy=(TextView)findViewById(R.id.tvLegalPrivacy);
        tvLegalSafty=(TextView)findViewById(R.id.tvLegalSafty);
        tvSendFeedback=(TextView)findViewById(R.id.tvSendFeedback);
        tvReportBug=(TextView)findViewById(R.id.tvReportBug);

        ivBack = (ImageView)findViewById(R.id.ivBack);

        // All five entries and the back arrow share the one onClick, which dispatches on the
        // tapped view's id.
        tvLegalTerms.setOnClickListener(this);
        tvLegalPrivacy.setOnClickListener(this);
        tvLegalSafty.setOnClickListener(this);
        tvSendFeedback.setOnClickListener(this);
        tvReportBug.setOnClickListener(this);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both intents are built on every click, but at most one is started. Legal entries send
        // "header" for the title plus a "page" value; support entries send only "header".
        Intent intentTerms =new Intent(getApplicationContext(),InfoActivity.class);
        Intent intentSupport=new Intent(getApplicationContext(),SupportActivity.class);
        switch (v.getId()){
            case R.id.ivBack:
                onBackPressed();
            break;
            case R.id.tvLegalTerms:
                intentTerms.putExtra("header","TERMS OF USE");
                intentTerms.putExtra("page","Boops - Terms of Use");
                startActivity(intentTerms);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvLegalPrivacy:
                intentTerms.putExtra("header","PRIVACY POLICY");
                intentTerms.putExtra("page","Boops - Privacy Policy");
                startActivity(intentTerms);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvLegalSafty:
                intentTerms.putExtra("header","SAFETY");
                intentTerms.putExtra("page","Boops - Safety");
                startActivity(intentTerms);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvSendFeedback:
                intentSupport.putExtra("header","FEEDBACK");
                startActivity(intentSupport);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            // Unlike the other entries, this one starts SupportActivity without overriding the
            // pending transition, so the default animation plays.
            case R.id.tvReportBug:
                intentSupport.putExtra("header","REPORT A BUG");
                startActivity(intentSupport);
                break;
        }
    }
}

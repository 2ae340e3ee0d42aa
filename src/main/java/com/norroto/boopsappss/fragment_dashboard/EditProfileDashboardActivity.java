/*
 * Shows the edit-profile menu: each of six text rows opens EditProfileDetailsActivity for one
 * profile section, and the back image returns to the previous screen. All clicks go to onClick,
 * which puts one extra into a shared intent. The extra's key and value are both the section name,
 * such as "About Me" or "DETAILS".
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;

import java.util.ArrayList;

public class EditProfileDashboardActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvHeader, tv_EditProfile_Aboutme, tv_EditProfile_Mylocation, tv_EditProfile_Managephoto, tv_EditProfile_Personalinfo, tv_EditProfile_Socialnetwork, tv_EditProfile_Myinterest;
    private ImageView ivBcak;
    ArrayList<UserInterest> UserinterestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_dashboard);


        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("EDIT PROFILE");
        tv_EditProfile_Aboutme = (TextView) findViewById(R.id.tv_EditProfile_Aboutme);
        tv_EditProfile_Mylocation = (TextView) findViewById(R.id.tv_EditProfile_Mylocation);
        tv_EditProfile_Managephoto = (TextView) findViewById(R.id.tv_EditProfile_Managephoto);
        tv_EditProfile_Personalinfo = (TextView) findViewById(R.id.tv_EditProfile_Personalinfo);
        tv_EditProfile_Socialnetwork = (TextView) findViewById(R.id.tv_EditProfile_Socialnetwork);
        tv_EditProfile_Myinterest = (TextView) findViewById(R.id.tv_EditProfile_Myinterest);
        ivBcak = (ImageView) findViewById(R.id.ivBcak);


        // All seven views share this activity as their listener, and onClick tells them apart by
        // view id.
        tv_EditProfile_Aboutme.setOnClickListener(this);
        tv_EditProfile_Mylocation.setOnClickListener(this);
        tv_EditProfile_Managephoto.setOnClickListener(this);
        tv_EditProfile_Personalinfo.setOnClickListener(this);
        tv_EditProfile_Socialnetwork.setOnClickListener(this);
        tv_EditProfile_Myinterest.setOnClickListener(this);
        ivBcak.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch so every case reuses it. Only the extra differs,
        // and each section uses its own key rather than a different value under one shared key.
        Intent i = new Intent(getApplicationContext(), EditProfileDetailsActivity.class);

        switch (v.getId()) {

            case R.id.tv_EditProfile_Aboutme:
                i.putExtra("About Me", "About Me");
                startActivity(i);
                break;
            case R.id.tv_EditProfile_Mylocation:
                i.putExtra("My Location", "My Location");
                startActivity(i);
                break;
            case R.id.tv_EditProfile_Managephoto:

                i.putExtra("Manage Photos", "Manage Photos");
                startActivity(i);
                break;
            case R.id.tv_EditProfile_Personalinfo:
                // The personal-info row sends "DETAILS" in capitals rather than its own label.
                i.putExtra("DETAILS", "DETAILS");
                startActivity(i);
                break;

                /////// for social network////
            case R.id.tv_EditProfile_Socialnetwork:
                i.putExtra("Social Networks", "Social Networks");
                startActivity(i);
                break;


                ///for my Interest ////
            case R.id.tv_EditProfile_Myinterest:
                i.putExtra("My Interest", "My Interest");
                startActivity(i);

                break;
            case R.id.ivBcak:
                // The back image needs no intent, so the one built above is not started in this
                // case.
                this.onBackPressed();
        }
    }
}

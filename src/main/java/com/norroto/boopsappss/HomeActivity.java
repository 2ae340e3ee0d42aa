/*
 * The landing screen. It first makes sure the local database exists. A user with a stored,
 * non-empty ID and a profile-picture flag of exactly "true" is sent straight to MainActivity, and
 * this screen closes. Everyone else gets the slide pager and the log-in and sign-up links. Both
 * links open their screen with a title in the "header" extra.
 */
package com.norroto.boopsappss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norroto.Database.BoopsAppHandler;
import com.norroto.UserInfo;
import com.norroto.boopsappss.adapter.ViewPagerAdapter;

import java.io.IOException;

/**
 * The landing screen: slides, and the ways in (log in, sign up). A logged-in user goes on to
 * MainActivity.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A database error is only printed, and the screen continues without stopping.
            new BoopsAppHandler(this).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String id = UserInfo.getID();
        // Both conditions are needed. An ID with no profile picture flagged "true" stays here.
        if (id != null && !id.equals("") && "true".equals(UserInfo.getisProfilePic())) {
            startActivity(new Intent(this, MainActivity.class));
            // finish takes this screen off the back stack, so Back from the main screen does not
            // return here. The return skips building the layout.
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        // The images and the headings are matched by index, three of each.
        int[] slides = {R.drawable.home_slide_1, R.drawable.home_slide_2, R.drawable.home_slide_3};
        String[] headings = {getString(R.string.home_slide_1), getString(R.string.home_slide_2),
                getString(R.string.home_slide_3)};
        ((ViewPager) findViewById(R.id.vpHome)).setAdapter(new ViewPagerAdapter(this, slides, headings));
        findViewById(R.id.tvHomeLogin).setOnClickListener(this);
        findViewById(R.id.tvHomeSignup).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the log-in link counts as sign-up.
        boolean login = view.getId() == R.id.tvHomeLogin;
        Intent intent = new Intent(this, login ? LogInActivity.class : SignUpActivity.class);
        intent.putExtra("header", getString(login ? R.string.home_login : R.string.home_signup));
        startActivity(intent);
        // Shared with InfoActivity, which plays the same slide animations when it closes.
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
    }
}

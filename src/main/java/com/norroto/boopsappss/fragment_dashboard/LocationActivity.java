/*
 * Lets the user pick which location to use: "Located near", the current location, or a place
 * chosen on a map that MapFragmentDashboard shows inside frame_map. The two CheckedTextViews act
 * as a pair: each click checks one, unchecks the other and calls CheckTextView to redraw the check
 * marks. When the launching intent carries a "search" extra, all three choices first require
 * MainActivity.isPremium() and otherwise open the upgrade screen. From other entry points the
 * choices apply directly.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;

import java.util.Date;

public class LocationActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    ImageView          ivBack;
    TextView           tvHeader;
    public static FrameLayout  frame_map;
    private TextView           tv_chooselocation;
    public  static  LinearLayout mainLayout;
    public  static CheckedTextView     tv_located_near;
    private CheckedTextView     tv_UserCurrentLocation;

    private MapView mapView;
    GoogleMap googleMap;

    private Date CurrentDate;

    public static Intent intent;

    private FragmentManager fragmentManager;
    private FragmentTransaction tran;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        findViewById(R.id.tvBtnDone).setVisibility(View.GONE);

        ivBack           =(ImageView)   findViewById(R.id.ivBack);
        tvHeader         =(TextView)   findViewById(R.id.tvHeader);
        frame_map        =(FrameLayout) findViewById(R.id.frame_map);
        tv_chooselocation =(TextView)   findViewById(R.id.tv_chooselocation);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        tv_located_near =(CheckedTextView) findViewById(R.id.tv_located_near);
        tv_UserCurrentLocation =(CheckedTextView) findViewById(R.id.tv_UserCurrentLocation);

        // Held statically and read again in onClick, which calls getExtras() without a null check,
        // so this screen expects to be started with a non-empty extras bundle.
        intent = getIntent();
        if(intent.getExtras()!=null)
         {
             // The "dashboard", "date" and "search" keys all set the same label; a launch with
             // none of them keeps the layout's text.
             if (intent.getExtras().containsKey("dashboard"))
             {
                 tv_located_near.setText("Located near");
             }
             else if (intent.getExtras().containsKey("date")) {
                 tv_located_near.setText("Located near");
             }
             else if (intent.getExtras().containsKey("search")) {
                 tv_located_near.setText("Located near");
             }

         }
        // Called once before any click so the check marks match whatever checked state the layout
        // declares.
        CheckTextView();

        tv_located_near.setOnClickListener(this);
        tv_UserCurrentLocation.setOnClickListener(this);
        tvHeader.setText("Location");
        ivBack.setOnClickListener(this);
        tv_chooselocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // Example: opened with "search" by a non-premium user, a tap here leaves both check
            // states as they were and only opens UpgradeToPremium.
            case R.id.tv_UserCurrentLocation:
            {
                    // From search, switching location requires premium
                    if (intent.getExtras().containsKey("search"))
                    {
                        if (MainActivity.isPremium())
                        {
                            tv_UserCurrentLocation.setChecked(true);
                            tv_located_near.setChecked(false);
                            CheckTextView();
                        } else {
                            OpenPremiumScreen();
                        }
                    }
                    else
                    {
                        tv_UserCurrentLocation.setChecked(true);
                        tv_located_near.setChecked(false);
                        CheckTextView();
                    }
            }
            break;

            case R.id.tv_located_near:
            {
                if (intent.getExtras().containsKey("search"))
                {
                    if (MainActivity.isPremium())
                    {
                        tv_located_near.setChecked(true);
                        tv_UserCurrentLocation.setChecked(false);
                        CheckTextView();
                    }
                    else
                    {
                        OpenPremiumScreen();
                    }
                }
                else
                {
                    tv_located_near.setChecked(true);
                    tv_UserCurrentLocation.setChecked(false);
                    CheckTextView();
                }
            }
            break;
            case R.id.tv_chooselocation:
            {
                if (intent.getExtras().containsKey("search"))
                {
                    if (MainActivity.isPremium())
                    {
                        // Showing the map container and hiding mainLayout swaps the whole option
                        // list for the map; no branch here makes mainLayout visible again, so the
                        // way out is ivBack, which finishes the activity.
                        findViewById(R.id.frame_map).setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        addFragment(R.id.frame_map, new MapFragmentDashboard(), MapFragmentDashboard.class.getSimpleName());
                    }
                    else
                    {
                        OpenPremiumScreen();
                    }
                }
                else
                {
                    findViewById(R.id.frame_map).setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    addFragment(R.id.frame_map, new MapFragmentDashboard(), MapFragmentDashboard.class.getSimpleName());
                }
            }
            break;

            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    /**
     * The transaction targets R.id.frame_map and is committed without a back-stack entry, so a
     * repeated tap replaces the map fragment with a fresh MapFragmentDashboard rather than
     * stacking another one.
     */
    private void addFragment(int container, Fragment frag, String TAG_FRAG_MAP) {
        fragmentManager = getSupportFragmentManager();
        tran =  fragmentManager.beginTransaction();
        tran.replace(R.id.frame_map, frag, TAG_FRAG_MAP);
        tran.commit();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap= googleMap;

    }

    /**
     * Checked state alone draws no mark here: each view gets the checked drawable when isChecked()
     * is true and none otherwise, so this must run after every setChecked change, as each click
     * branch does.
     */
    public void CheckTextView()
    {
        if(tv_located_near.isChecked())
        {
            tv_located_near.setCheckMarkDrawable(R.drawable.checked);
        }
        else
        {
            tv_located_near.setCheckMarkDrawable(null);
        }

        if(tv_UserCurrentLocation.isChecked())
        {
            tv_UserCurrentLocation.setCheckMarkDrawable(R.drawable.checked);
        }
        else
        {
            tv_UserCurrentLocation.setCheckMarkDrawable(null);
        }

    }

    public void OpenPremiumScreen()
    {
        // Opens the upgrade screen on top of this one without finishing it, so coming back leaves
        // the earlier selection unchanged.
        Intent i = new Intent(getApplicationContext(), UpgradeToPremium.class);
        startActivity(i);
    }
}

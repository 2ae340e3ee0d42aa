/*
 * Runs the prospects screen. Four tab labels each swap a matching fragment into container_full,
 * highlight the chosen label and show its underline view, and a menu icon offers a refresh dialog.
 * onCreate binds views through findView before anything else, because the tab picked from the
 * TabPos extra is opened with performClick, which goes through onClick and needs those views and
 * listeners in place. The result lists and several views are public static, so other classes can
 * read or clear them. The refresh dialog nulls four of the lists and detaches and reattaches the
 * current fragment. On each resume a banner ad loads unless the user is premium.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.prospects.model.Blocked;
import com.norroto.boopsappss.fragment_profile.prospects.model.Friends;
import com.norroto.boopsappss.fragment_profile.prospects.model.Pending;
import com.norroto.boopsappss.fragment_profile.prospects.model.Request;
import com.norroto.boopsappss.fragment_profile.prospects.passed_model.PassedData;

import java.util.ArrayList;

public class ProspectsMainActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView admobView;
    private AdRequest adRequest;

    /**
     * Static, so other classes can reach the tab labels, header and icons without an activity
     * reference; they hold whichever instance last ran findView.
     */
    public static TextView tvBtnMatces, tvBtnLikeYou, tvBtnYouLike, tvBtnPassed;
    public static TextView tvHeader;
    public static ImageView ivBack, ivMenu;

    /**
     * Shared lists that start as null; the refresh action sets all but Blockedlist back to null
     * before reattaching the current fragment.
     */
    public static ArrayList<Request> LikeYouList = null;
    public static ArrayList<Pending> YouLikeList = null;
    public static ArrayList<Friends> FriendList = null;
    public static ArrayList<PassedData> PassedList = null;
    public static ArrayList<Blocked> Blockedlist = null;

    FrameLayout container_full;
    /**
     * Tab number read from the TabPos extra; since it is static, it keeps its earlier value when a
     * later launch sends no extra.
     */
    public static Integer pos=null;
    private FragmentManager fragmentManager;
    private View view_match, view_likeyou, view_youLike, view_passed;
    public static boolean isFromprospects = false;
    /**
     * Set to this in onCreate, so other code can reach the running prospects activity.
     */
    public static Activity ProsCtx;

    LinearLayout l1;
    public static TextView btn1;
    public static TextView btn2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prospects_main);

        // Has to come first: the performClick calls below depend on the views and click listeners
        // that findView sets up.
        findView();
        ProsCtx=this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();


        tvHeader.setText("PROSEPECTS");


        // Open the tab requested by the caller
        if(bundle!=null&& bundle.containsKey("TabPos"))
        {
            // Takes the extra as any object and parses its text, so TabPos may arrive as an int or
            // a numeric string. A non-numeric value throws NumberFormatException. For example,
            // TabPos=3 clicks tvBtnYouLike and shows FragmentYouLike. Values outside 1 to 4 add no
            // fragment here.
            pos = Integer.valueOf(bundle.get("TabPos").toString());
            switch (pos)
            {

                case 1:
                    tvBtnMatces.performClick();

                    break;
                case 2:
                    tvBtnLikeYou.performClick();

                    break;
                case 3:
                    tvBtnYouLike.performClick();
                    break;
                case 4:
                    tvBtnPassed.performClick();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds a fresh default AdRequest on each call and loads it into the banner, so each resume
     * asks for a new ad.
     */
    public void ShowBannerAD()
    {
        adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Premium users get the banner hidden instead of loaded.
        if(!MainActivity.isPremium()){
            ShowBannerAD();
        } else {
            admobView.setVisibility(View.GONE);
        }

    }
    /**
     * Looks up each view the activity uses and registers the activity as click listener for the
     * four tabs and the back and menu icons, so all of these taps go to onClick.
     */
    private void findView() {

        admobView = findViewById(R.id.adViewMatches);
        tvBtnMatces = (TextView) findViewById(R.id.tvBtnMatces);
        tvBtnLikeYou = (TextView) findViewById(R.id.tvBtnLikeYou);
        tvBtnYouLike = (TextView) findViewById(R.id.tvBtnYouLike);
        tvBtnPassed = (TextView) findViewById(R.id.tvBtnPassed);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        container_full = (FrameLayout) findViewById(R.id.container_full);
        view_match = (View) findViewById(R.id.view_match);
        view_likeyou = (View) findViewById(R.id.view_likeyou);
        view_youLike = (View) findViewById(R.id.view_youLike);
        view_passed = (View) findViewById(R.id.view_passed);


        tvBtnMatces.setOnClickListener(this);
        tvBtnLikeYou.setOnClickListener(this);
        tvBtnYouLike.setOnClickListener(this);
        tvBtnPassed.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Each tab case replaces the container's fragment with a new instance tagged by its class
        // name, then marks only that label selected and shows only its underline. The four cases
        // differ only in which tab they choose.
        switch (view.getId()) {
            case R.id.tvBtnMatces:
                addFragment(container_full.getId(), new FragmentMatches(), FragmentMatches.class.getSimpleName());
                tvBtnMatces.setSelected(true);
                tvBtnLikeYou.setSelected(false);
                tvBtnYouLike.setSelected(false);
                tvBtnPassed.setSelected(false);
                view_match.setVisibility(View.VISIBLE);
                view_likeyou.setVisibility(View.GONE);
                view_youLike.setVisibility(View.GONE);
                view_passed.setVisibility(View.GONE);
                break;

            case R.id.tvBtnLikeYou:
                addFragment(container_full.getId(), new FragmentLikeYou(), FragmentLikeYou.class.getSimpleName());
                tvBtnMatces.setSelected(false);
                tvBtnLikeYou.setSelected(true);
                tvBtnYouLike.setSelected(false);
                tvBtnPassed.setSelected(false);
                view_match.setVisibility(View.GONE);
                view_likeyou.setVisibility(View.VISIBLE);
                view_youLike.setVisibility(View.GONE);
                view_passed.setVisibility(View.GONE);
                break;
            case R.id.tvBtnYouLike:
                addFragment(container_full.getId(), new FragmentYouLike(), FragmentYouLike.class.getSimpleName());
                tvBtnMatces.setSelected(false);
                tvBtnLikeYou.setSelected(false);
                tvBtnYouLike.setSelected(true);
                tvBtnPassed.setSelected(false);
                view_match.setVisibility(View.GONE);
                view_likeyou.setVisibility(View.GONE);
                view_youLike.setVisibility(View.VISIBLE);
                view_passed.setVisibility(View.GONE);
                break;
            case R.id.tvBtnPassed:
                addFragment(container_full.getId(), new FragmentPassed(), FragmentPassed.class.getSimpleName());
                tvBtnMatces.setSelected(false);
                tvBtnLikeYou.setSelected(false);
                tvBtnYouLike.setSelected(false);
                tvBtnPassed.setSelected(true);
                view_match.setVisibility(View.GONE);
                view_likeyou.setVisibility(View.GONE);
                view_youLike.setVisibility(View.GONE);
                view_passed.setVisibility(View.VISIBLE);
                break;
            case R.id.ivMenu:
            ShowRefresh();
                break;
            case R.id.ivBack:
                // Requests the slide animations for the transition as the activity closes.
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                finish();
                break;

        }
    }

    /**
     * Returns the fragment now in the given container, or null if it holds none; the refresh
     * dialog uses this to find the tab to reload.
     */
    public Fragment getCurrentFragment(int container_id) {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(container_id);
    }

    private void selectedItem(TextView tvselect) {
        TextView[] tvarra = {tvBtnMatces, tvBtnLikeYou, tvBtnPassed, tvBtnYouLike};

        for (int i = 0; i < tvarra.length; i++) {
            if (tvarra[i] == tvselect) {
                tvselect.setBackgroundColor(getResources().getColor(R.color.profile_view_color));
            } else {
                tvselect.setBackgroundColor(getResources().getColor(R.color.prospects_tab_bg));
            }
        }
    }

    /**
     * Uses replace, so the old tab's fragment is removed rather than stacked. No back-stack entry
     * is added, and commit schedules the change rather than applying it at once.
     */
    private void addFragment(int containerId, Fragment frag, String tag) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(containerId, frag, tag);
        tran.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }
    /**
     * Builds a borderless dialog, centred and full width, with Refresh and Cancel actions; it is
     * opened from the menu icon.
     */
    public void ShowRefresh(){
        final Dialog refreshDialog = new Dialog(ProspectsMainActivity.this);
        refreshDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        refreshDialog.setContentView(R.layout.refresh_dialog);
        refreshDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshDialog.getWindow().setGravity(Gravity.CENTER);
        refreshDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // A dim amount of zero keeps the screen behind at full brightness while the dialog is
        // open.
        refreshDialog.getWindow().setDimAmount(0f);
        refreshDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView tvRefresh = (TextView) refreshDialog.findViewById(R.id.tvRefresh);
        TextView tvCancel = (TextView) refreshDialog.findViewById(R.id.tvCancel);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh acts, and dismisses the dialog, only when the container holds a
                // fragment; otherwise the dialog stays open.
                Fragment fragFull = getCurrentFragment(container_full.getId());
                if (fragFull != null) {
                    // Drop cached lists and re-attach the fragment so it reloads
                    FriendList = null;
                    YouLikeList = null;
                    LikeYouList = null;
                    PassedList =null;
                    FragmentTransaction ftFull = getSupportFragmentManager().beginTransaction();
                    // Detaching and reattaching the same instance destroys and recreates its view,
                    // so it rebuilds while these shared lists are null.
                    ftFull.detach(fragFull).attach(fragFull).commit();

                    refreshDialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog.dismiss();
            }
        });
        refreshDialog.show();
    }




}

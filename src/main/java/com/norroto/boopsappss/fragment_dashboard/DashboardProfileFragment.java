/*
 * Shows one person at a time from a list of matches fetched from the server, and lets the user
 * pass, like, block or message that person. getDashboarddata builds the search filters from
 * PrivacyPreferance and App prefs, saves defaults where none are set, posts them, and on success
 * fills the static dashboardarr queue plus two parallel gift lists before drawing entry 0 through
 * setdatainprofile, setbadges, the interest and gift adapters and the picture pager. Pass, like
 * and block each post the shown person's id and, when the reply counts as success, call
 * removedatafromarrlist, which drops the head of the lists and draws the next person or an
 * empty-state message. Views and data live in static fields so the static ImageAdapter and
 * setdatainprofile can reach them, and the fetch starts before every view is bound, relying on its
 * callback arriving after onCreateView returns.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.Interest_RecyclerViewAdapter;
import com.norroto.boopsappss.fragment_dashboard.adapter.mGiftsRecyclerAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Data;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfileMain;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every static field below is shared by all instances and by the nested ImageAdapter; each new
 * view overwrites them, so callbacks always draw into the most recently created view.
 */
public class DashboardProfileFragment extends Fragment implements View.OnClickListener {
    public static ViewPager Dshbrd_viewpager_ProfiePic_llist;
    public static Interest_RecyclerViewAdapter Dshbrd_adapter;
    public static TextView tvDshbrdIncome;
    public static LinearLayout llDshbrdIncome;
    public static TextView tvDshbrdChildren;
    public static LinearLayout llDshbrdChildren;
    public static TextView tvDshbrdReligion;
    public static LinearLayout llDshbrdReligion;
    public static TextView tvDshbrdSmoke;
    public static TextView tvmsg;
    public static LinearLayout llDshbrdSmoke;
    public static TextView tvDshbrdDrinks;
    public static LinearLayout llDshbrdDrinks;
    public static TextView tvDshbrdDrugs;
    public static LinearLayout llDshbrdDrugs;
    public static TextView tvadjustfilter;
    /**
     * Queue of people from the last successful fetch, with index 0 being the card on screen.
     * getDashboarddata replaces it wholesale, removedatafromarrlist shrinks it from the front, and
     * an empty ArrayList replaces it when the server reports no user found; it stays null until
     * the first successful reply.
     */
    public static ArrayList<Data> dashboardarr;
    public static LinearLayout llDshbrdRelationship;
    public static TextView tvDshbrdRelationship;
    public static TextView tvDashboard_Intention;
    public static LinearLayout llDshbrdPremium_end_date;
    public static RecyclerView recyclerview_interest_dashboard;
    public static RecyclerView recyclerview_soacial_dashboard;
    public static RecyclerView recyclerview_gifts_dashboard;
    public static TextView tvDshbrdHeight;
    public static LinearLayout llDshbrdHeight;
    public static TextView tvDshbrdEthnicity;
    public static LinearLayout llDshbrdEthnicity;
    public static TextView tvDshbrdHair_color;
    public static LinearLayout llDshbrdHair_color;
    public static TextView tvDshbrdBody_type;
    public static LinearLayout llDshbrdBody_type;
    public static TextView tvDshbrdEye_color;
    public static LinearLayout llDshbrdEye_color;
    public static TextView tvDshbrdOccupation;
    public static LinearLayout llDshbrdOccupation;
    public static TextView tvDshbrdRequestDate;
    public static TextView tvDshbrdProfilelLocation;
    public static StringBuilder sb;
    /**
     * Interests of the person at the head of dashboardarr; reassigned whenever a new head is drawn
     * and read by showhideGiftInterestBadges to decide whether the interests section shows.
     */
    public static ArrayList<UserInterest> Dshbrd_stringList = new ArrayList<>();
    public static TextView tvDshbrdAgeGenderOriantation;
    /**
     * File names found under the gifts assets folder, handed to every mGiftsRecyclerAdapter; the
     * list is empty when listing that folder throws.
     */
    public static List<String> assetgift;
    /**
     * Index into dashboardarr read by setdatainprofile in removedatafromarrlist and by
     * ImageAdapter. It starts at 0, while the rest of the code reads index 0 directly, so with
     * counter at 0 both refer to the shown person.
     */
    static int counter = 0;
    /**
     * For each fetched person, the gift names in the order they were read; entry i belongs to
     * dashboardarr entry i, so the two are trimmed together.
     */
    public static List<List<String>> Jsongiftarraylist = new ArrayList<>();
    /**
     * For each fetched person, gift name mapped to its count as text, for example "rose" to "2";
     * kept parallel to Jsongiftarraylist and dashboardarr.
     */
    public static List<HashMap<String, String>> JsongiftHashmapList = new ArrayList<>();
    public static TextView tvDshbrdName;
    /**
     * Set to true only by the chat button just before it swaps in MassageMainFragment; nothing in
     * this class resets it.
     */
    public static boolean isFromDashbrdprofileFrag = false;
    /**
     * Checked in onResume: when true the dashboard is refetched and the flag cleared. It is public
     * and static, and nothing in this class sets it to true.
     */
    public static boolean done;
    private static ImageAdapter Dshbrd_imageAdapter;
    Dialog npDialog;
    ArrayList<ProfilePictures> Dshbrd_imageListDatas;
    String[] badges;
    LinearLayout llPerfectness, llNight_chaser, llEarly_worm, llDazzling, llPhotoholic,
            llStar, llPresent_donor;
    LinearLayout llbadges, llInterestTv, llGifts;
    ImageView imgPerfectness, imgNight_chaser, imgEarly_worm, imgDazzling, imgPhotoholic,
            imgStar, imgPresent_donor;
    private FragmentManager fragmentManager;
    private OnFragmentInteractionListener mListener;
    private ImageView Dshbrd_imgIconchat;
    private ImageView Dshbrd_imgIconclose;
    private ImageView Dshbrd_imgIconheart;
    private PullToZoomScrollViewEx Dshbrd_scrollView;
    private RelativeLayout rl_Menubtn;
    private ProfilePictures mItem;
    private NestedScrollView rrDashboardmain1;
    private ImageView imgIcon1;
    private Activity mactivity;
    private View bottom_View;
    private ImageView imgchat, imgclose, imgheart;
    private ImageView ivclose, ivheart, ivchat, ivclose1, ivheart1, ivchat1;
    Userdata Dshbrd_userdata;
    private com.google.android.gms.ads.AdView admobView;
    private AdRequest adRequest;
    private FrameLayout framelayout;
    /**
     * Last errorCode text read from a reply, shared by the block, like and fetch callbacks, so a
     * reply that fails to parse leaves the previous value in place.
     */
    String errorCode;
    private PullToZoomScrollViewEx Dshbrd_scrollView2;

    /**
     * Both parameters are ignored; the fragment is created with an empty argument bundle, so
     * onCreate finds nothing to read.
     */
    public static DashboardProfileFragment newInstance(String param1, String param2) {
        DashboardProfileFragment fragment = new DashboardProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initdata binds most views and, through loadViewForCode, already starts the network
        // fetch. The fetch callback touches views such as the pager bound below, which works
        // because Ion delivers the callback later, after this method has returned.
        View v = inflater.inflate(R.layout.fragment_fragment_dashboard_profile, container, false);
        initdata(v);
        // Opens the filter settings screen; the filter icon in the header forwards its clicks here
        // with performClick, so both share this one handler.
        tvadjustfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mactivity, Dashboard_Setting_Activity.class);
                startActivity(i);
            }
        });
        Dshbrd_viewpager_ProfiePic_llist = (ViewPager) v.findViewById(R.id.viewpager_ProfiePic_llist);

        return v;
    }

    /**
     * Builds a fresh AdRequest and loads it into the banner; onResume calls this for non-premium
     * users, so a new banner is requested on every resume.
     */
    public void ShowBannerAD() {
        adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
    }

    /**
     * Binds views into static and instance fields. loadViewForCode runs first and starts
     * getDashboarddata, so the views bound after it only need to be ready before the asynchronous
     * reply arrives, not before the call is made.
     */
    private void initdata(View v) {

        sb = new StringBuilder();
        loadViewForCode(v);
        admobView = (com.google.android.gms.ads.AdView) v.findViewById(R.id.adViewdashbrd);
        tvmsg = (TextView) v.findViewById(R.id.tv_msg);
        tvadjustfilter = (TextView) v.findViewById(R.id.tvadjustfilter);
        // Stays hidden until a fetch or a removal ends with nobody to show.
        tvadjustfilter.setVisibility(View.GONE);
// Badges
        imgPerfectness = (ImageView) v.findViewById(R.id.imgPerfectness);
        imgNight_chaser = (ImageView) v.findViewById(R.id.imgNight_chaser);
        imgEarly_worm = (ImageView) v.findViewById(R.id.imgEarly_worm);
        imgDazzling = (ImageView) v.findViewById(R.id.imgDazzling);
        imgPhotoholic = (ImageView) v.findViewById(R.id.imgPhotoholic);
        imgStar = (ImageView) v.findViewById(R.id.imgStar);
        imgPresent_donor = (ImageView) v.findViewById(R.id.imgPresent_donor);

        tvDshbrdRequestDate = (TextView) v.findViewById(R.id.tvDshbrdRequestDate);
        llPerfectness = (LinearLayout) v.findViewById(R.id.llprefectness);
        llNight_chaser = (LinearLayout) v.findViewById(R.id.llnight_chaser);
        llEarly_worm = (LinearLayout) v.findViewById(R.id.llearly_worm);
        llDazzling = (LinearLayout) v.findViewById(R.id.lldazzling);
        llPhotoholic = (LinearLayout) v.findViewById(R.id.llphotoholic);
        llStar = (LinearLayout) v.findViewById(R.id.llstar);
        llPresent_donor = (LinearLayout) v.findViewById(R.id.llpresent_donor);
        //badgeend
        tvDshbrdName = (TextView) v.findViewById(R.id.tvDshbrdName);
        llInterestTv = (LinearLayout) v.findViewById(R.id.llInterest);
        llGifts = (LinearLayout) v.findViewById(R.id.llGifts);
        llbadges = (LinearLayout) v.findViewById(R.id.llbadges);
        bottom_View = (View) v.findViewById(R.id.bottom_View);
        tvDshbrdAgeGenderOriantation = (TextView) v.findViewById(R.id.tvDshbrdAgeGenderOriantation);
        tvDshbrdProfilelLocation = (TextView) v.findViewById(R.id.tvDshbrdProfilelLocation);
        tvDshbrdRelationship = (TextView) v.findViewById(R.id.tvDshbrdRelationship);
        tvDashboard_Intention = (TextView) v.findViewById(R.id.tvDashboard_Intention);
        tvDshbrdHeight = (TextView) v.findViewById(R.id.tvDshbrdHeight);
        tvDshbrdEthnicity = (TextView) v.findViewById(R.id.tvDshbrdEthnicity);
        tvDshbrdHair_color = (TextView) v.findViewById(R.id.tvDshbrdHair_color);
        tvDshbrdEye_color = (TextView) v.findViewById(R.id.tvDshbrdEye_color);
        tvDshbrdBody_type = (TextView) v.findViewById(R.id.tvDshbrdBody_type);
        tvDshbrdOccupation = (TextView) v.findViewById(R.id.tvDshbrdOccupation);
        tvDshbrdIncome = (TextView) v.findViewById(R.id.tvDshbrdIncome);
        tvDshbrdChildren = (TextView) v.findViewById(R.id.tvDshbrdChildren);
        tvDshbrdReligion = (TextView) v.findViewById(R.id.tvDshbrdReligion);
        tvDshbrdSmoke = (TextView) v.findViewById(R.id.tvDshbrdSmoke);
        tvDshbrdDrinks = (TextView) v.findViewById(R.id.tvDshbrdDrinks);
        tvDshbrdDrugs = (TextView) v.findViewById(R.id.tvDshbrdDrugs);

        llDshbrdRelationship = (LinearLayout) v.findViewById(R.id.llDshbrdRelationship);
        llDshbrdPremium_end_date = (LinearLayout) v.findViewById(R.id.llDshbrdPremium_end_date);
        llDshbrdHeight = (LinearLayout) v.findViewById(R.id.llDshbrdHeight);
        llDshbrdEthnicity = (LinearLayout) v.findViewById(R.id.llDshbrdEthnicity);
        llDshbrdHair_color = (LinearLayout) v.findViewById(R.id.llDshbrdHair_color);
        llDshbrdEye_color = (LinearLayout) v.findViewById(R.id.llDshbrdEye_color);
        llDshbrdBody_type = (LinearLayout) v.findViewById(R.id.llDshbrdBody_type);
        llDshbrdOccupation = (LinearLayout) v.findViewById(R.id.llDshbrdOccupation);

        llDshbrdIncome = (LinearLayout) v.findViewById(R.id.llDshbrdIncome);
        llDshbrdChildren = (LinearLayout) v.findViewById(R.id.llDshbrdChildren);
        llDshbrdReligion = (LinearLayout) v.findViewById(R.id.llDshbrdReligion);
        llDshbrdSmoke = (LinearLayout) v.findViewById(R.id.llDshbrdSmoke);
        llDshbrdDrinks = (LinearLayout) v.findViewById(R.id.llDshbrdDrinks);
        llDshbrdDrugs = (LinearLayout) v.findViewById(R.id.llDshbrdDrugs);
        ivchat = (ImageView) v.findViewById(R.id.ivchat);
        ivclose = (ImageView) v.findViewById(R.id.ivclose);
        ivheart = (ImageView) v.findViewById(R.id.ivheart);
        rl_Menubtn = (RelativeLayout) v.findViewById(R.id.rl_Menubtn);
        rrDashboardmain1 = (NestedScrollView) v.findViewById(R.id.rrDashboardmain1);
        // All badge rows start hidden; setbadges later reveals only the ones the shown person has.
        setbadgevisibilityGone();
        framelayout = (FrameLayout) v.findViewById(R.id.frame1);


        // The same App.AppUserData that getDashboarddata reads for its default orientation and
        // location filters.
        Dshbrd_userdata = App.AppUserData;
        recyclerview_interest_dashboard = (RecyclerView) v.findViewById(R.id.recyclerview_interest_dashboard);
        recyclerview_gifts_dashboard = (RecyclerView) v.findViewById(R.id.recyclerview_gifts_dashboard);
        // Both lists scroll horizontally, and each RecyclerView gets its own LayoutManager because
        // one manager can be attached to only one RecyclerView.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mactivity, LinearLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager giftlayoutmanager = new LinearLayoutManager(mactivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_interest_dashboard.setLayoutManager(layoutManager);
        recyclerview_gifts_dashboard.setLayoutManager(giftlayoutmanager);
    }


    /**
     * Binds the pass, chat and like buttons and their handlers, then starts the first fetch with
     * getActivity(), which is available because this runs from onCreateView while the fragment is
     * attached.
     */
    private void loadViewForCode(View v) {
        final ImageView imgFiltersetting = (ImageView) v.findViewById(R.id.imgFiltersetting);
        final ImageView imgRightmenu = (ImageView) v.findViewById(R.id.imgRightmenu);
        ivclose = (ImageView) v.findViewById(R.id.ivclose);
        ivchat = (ImageView) v.findViewById(R.id.ivchat);
        ivheart = (ImageView) v.findViewById(R.id.ivheart);
        getDashboarddata(getActivity());

        // Pass posts to the passed-user endpoint; the card advances only after the server answers
        // with errorCode "0".
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadcancellservice();
            }
        });
        // Replaces whatever is in DashboardMainFragment's full-screen container with a new
        // MassageMainFragment; the flag is set first so it is already true when that fragment
        // starts.
        ivchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromDashbrdprofileFrag = true;
                addFragment(DashboardMainFragment.container_Dashboard_full.getId(), new MassageMainFragment(), MassageMainFragment.class.getSimpleName());
            }
        });
        // Like posts to the like endpoint and advances the card when the reply's errorCode is
        // anything other than "1".
        ivheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postLikeUser();
            }
        });

        // Forwards to tvadjustfilter so the settings screen opens. tvadjustfilter is looked up
        // only after this method returns, but it is read at click time, when it is already bound.
        imgFiltersetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvadjustfilter.performClick();
            }
        });
        // The header menu icon opens the Refresh / Block popup.
        imgRightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openpopup();
            }
        });


    }

    /**
     * Builds a centred, full-width, undimmed dialog offering Refresh and Block; the dialog is kept
     * in the npDialog field so both click handlers can dismiss it.
     */
    private void openpopup() {
        npDialog = new Dialog(getActivity());
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.rightmenuclick__dialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.00f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final TextView tvRefresh = (TextView) npDialog.findViewById(R.id.tvRefresh);
        tvRefresh.setText("Refresh");
        TextView tvBlock = (TextView) npDialog.findViewById(R.id.tvBlock);
        tvBlock.setText("Block");
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Refresh sets MassageMainFragment.isMessageFragment and calls
                // MainActivity.onResume directly rather than refetching here; the cast requires
                // the host activity to be MainActivity.
                MassageMainFragment.isMessageFragment = true;
                MainActivity mainActivity = (MainActivity) mactivity;
                mainActivity.onResume();
                npDialog.dismiss();
            }
        });
        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block runs only when a person is shown with a non-empty user id, because
                // loadBlockService reads dashboardarr.get(0); the dialog closes either way.
                if (dashboardarr != null && !dashboardarr.isEmpty() && dashboardarr.get(0).getUserdata().getUser_id() != null
                        && !dashboardarr.get(0).getUserdata().getUser_id().isEmpty()) {
                    loadBlockService();
                }
                npDialog.dismiss();
            }
        });
        npDialog.show();
    }

    /**
     * Posts the current user's id and the shown person's id to the block endpoint behind a
     * progress dialog. The reply is read as {"error":[{"errorCode":...}]}, and any code other than
     * "1" counts as success and advances to the next person.
     */
    private void loadBlockService() {

        Utils.show_dialog(mactivity);
        Ion.with(mactivity)
                .load(Base_URL.INSERT_BLOCK_USER_DATA)
                .setBodyParameter("from_user_id", UserInfo.getID())
                .setBodyParameter("to_user_id", dashboardarr.get(0).getUserdata().getUser_id())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // dismiss the dialoge
                        Utils.dismiss_dialog();

                        if (e == null && result != null) {
                            JSONObject job = null;
                            try {
                                // Reparses the Gson JsonObject as org.json through its string form
                                // to reach the first entry of the error array.
                                job = new JSONObject(String.valueOf(result)).getJSONArray("error").getJSONObject(0);
                                errorCode = job.getString("errorCode");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // If parsing failed, errorCode still holds an earlier reply's value;
                            // while it is still null, "1".equals(null) is false, so the card
                            // advances.
                            if (result != null)
                                if (!"1".equals(errorCode)) {
                                    removedatafromarrlist();
                                }
                        }
                    }
                });
    }

    /**
     * Posts both user ids and today's date in yyyy-MM-dd form to the like endpoint, with success
     * judged as in loadBlockService. It reads dashboardarr.get(0), so a person must be on screen.
     */
    public void postLikeUser() {
        Utils.show_dialog(mactivity);


        // SimpleDateFormat uses the device's default time zone, so the posted date is the local
        // calendar day.
        Ion.with(this).load(Base_URL.INSERT_LIKE_USER_DATA)
                .setBodyParameter("from_user_id", UserInfo.getID())
                .setBodyParameter("to_user_id", dashboardarr.get(0).getUserdata().getUser_id())
                .setBodyParameter("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // dismiss the dialoge
                        Utils.dismiss_dialog();

                        if (e == null && result != null) {
                            JSONObject job = null;
                            try {
                                job = new JSONObject(String.valueOf(result)).getJSONArray("error").getJSONObject(0);
                                errorCode = job.getString("errorCode");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (result != null)
                                if (!"1".equals(errorCode)) {
                                    removedatafromarrlist();
                                }
                        }
                    }
                });

    }

    /**
     * The reply is deserialised straight into ProfileMain, and only errorCode "0" in its first
     * error entry advances the card, unlike the like and block replies, which accept anything but
     * "1". It reads dashboardarr.get(0), so a person must be on screen.
     */
    private void loadcancellservice() {
        Utils.show_dialog(getActivity());

        Ion.with(mactivity).load(Base_URL.INSERT_PASSED_USER_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("passed_user_id", dashboardarr.get(0).getUserdata().getUser_id())
                .setBodyParameter("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString())
                .as(ProfileMain.class)
                .setCallback(new FutureCallback<ProfileMain>() {
                    @Override
                    public void onCompleted(Exception e, ProfileMain result) {

                        // dismiss the dialoge
                        Utils.dismiss_dialog();

                        // The error-code check runs only when the request succeeded and a body
                        // arrived, and it needs getError() to hold at least one entry.
                        if (e == null && result != null)
                            if (result.getError().get(0).getErrorCode().equals("0")) {
                                removedatafromarrlist();
                            }
                    }
                });

    }

    /**
     * Keeps the host activity for Ion calls, layout managers, asset listing and casts; the support
     * Fragment's onAttach(Context) calls this overload, so mactivity is set before onCreateView
     * runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
    }

    /**
     * Advances to the next person by dropping index 0 from dashboardarr and, if anyone is left,
     * from both gift lists, then redrawing every section from the new head. When nobody is left it
     * shows the "no more people found" message and the filter link, and hides the card and menu;
     * the gift lists then keep their last entry until the next fetch clears them. Example: with
     * three people fetched, two passes leave one, and a third pass empties the queue and shows the
     * message.
     */
    private void removedatafromarrlist() {
        dashboardarr.remove(0);
        if (dashboardarr.size() > 0) {
            // setdatainprofile reads entry counter, while the interest, gift and badge steps below
            // read entry 0.
            setdatainprofile(dashboardarr.get(counter));
            Dshbrd_stringList = dashboardarr.get(0).getUserInterest();

            Dshbrd_adapter = new Interest_RecyclerViewAdapter(Dshbrd_stringList);
            recyclerview_interest_dashboard.setAdapter(Dshbrd_adapter);

            // Trimmed in step with dashboardarr so gift entry 0 again belongs to the person now
            // shown.
            Jsongiftarraylist.remove(0);
            JsongiftHashmapList.remove(0);
            recyclerview_gifts_dashboard.setAdapter(new mGiftsRecyclerAdapter(mactivity, assetgift,
                    Jsongiftarraylist.get(0),
                    JsongiftHashmapList.get(0), "DashboardGifts"));


            // The pager gets a brand-new ImageAdapter because getCount reads the head's picture
            // count live; attaching a fresh adapter makes the pager rebuild its pages for the new
            // person.
            Dshbrd_adapter.notifyDataSetChanged();
            Dshbrd_imageAdapter.notifyDataSetChanged();
            Dshbrd_imageAdapter = new ImageAdapter(mactivity);
            Dshbrd_viewpager_ProfiePic_llist.setAdapter(Dshbrd_imageAdapter);

            badges = dashboardarr.get(0).getBadges();
            setbadges(badges);

            // Runs after setbadges so its badge-count check decides the final visibility of the
            // badges block.
            showhideGiftInterestBadges();


        } else {

            // Empty state: message and filter link visible, card and menu button hidden.
            tvmsg.setVisibility(View.VISIBLE);
            rrDashboardmain1.setVisibility(View.GONE);
            tvmsg.setText("no more people found");
            tvadjustfilter.setVisibility(View.VISIBLE);
            rl_Menubtn.setVisibility(View.GONE);


        }

    }

    /**
     * Binds a second set of pass, chat and like buttons from another view. Pass calls the pass
     * service directly, while chat and like replay a click on the primary buttons so each action
     * keeps a single handler.
     */
    private void Findviewbyid(View view) {
        ivchat1 = (ImageView) view.findViewById(R.id.ivchat);
        ivclose1 = (ImageView) view.findViewById(R.id.ivclose);
        ivheart1 = (ImageView) view.findViewById(R.id.ivheart);
        ivclose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadcancellservice();
            }
        });
        ivchat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivchat.performClick();
            }
        });
        ivheart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivheart.performClick();
            }
        });

    }

    private void contentviewFindviewbyid(View contentView) {
    }

    /**
     * Builds the filter set, posts it and, on success, loads the queue and draws the first person.
     * For orientation, each preference flag contributes its label or an empty string, and the
     * empty strings are removed afterwards: with only the gay-women and bisexual-women flags set,
     * the list becomes ["Gay Women","Bisexual Women"].
     */
    public void getDashboarddata(Context context) {
        Utils.show_dialog(context);

        ArrayList<String> orientations = new ArrayList<>();
        orientations.add(PrivacyPreferance.isDshbrdStraigntmen() == true ? "Straight Men" : "");
        orientations.add(PrivacyPreferance.isDshbrdStraigntwomen() == true ? "Straight Women" : "");
        orientations.add(PrivacyPreferance.isDshbrdGayMen() == true ? "Gay Men" : "");
        orientations.add(PrivacyPreferance.isDshbrdGayWomen() == true ? "Gay Women" : "");
        orientations.add(PrivacyPreferance.isDshbrdBisexualmen() == true ? "Bisexual Men" : "");
        orientations.add(PrivacyPreferance.isDshbrdBisexualwomen() == true ? "Bisexual Women" : "");
        // removeAll drops every "" entry, not just the first, leaving only the selected labels.
        orientations.removeAll(Arrays.asList(new String[]{""}));
        String json1 = new Gson().toJson(orientations);
        // With nothing selected Gson writes "[]", and a default is chosen from the user's own
        // gender: "0" gives Straight Men, anything else gives Straight Women. The choice is saved
        // in PrivacyPreferance so later fetches start from it.
        if ((json1.equals("[]") || json1.isEmpty()) && App.AppUserData != null) {

            if ((App.AppUserData.getGender()).equals("0")) {
                orientations.add("Straight Men");
                PrivacyPreferance.setDshbrdStraigntmen(true);

            } else {
                orientations.add("Straight Women");
                PrivacyPreferance.setDshbrdStraigntwomen(true);
            }

        }
        // Missing age, distance and location filters get defaults (ages 18 to 60, "25 km", and the
        // user's own location and coordinates), which are written back to PrivacyPreferance and
        // therefore persist for later fetches.
        if (PrivacyPreferance.getDshbrdAgeRange_max() == null) {
            PrivacyPreferance.setDshbrdAgeRange_max("60");
        }
        if (PrivacyPreferance.getDshbrdAgeRange_min() == null) {
            PrivacyPreferance.setDshbrdAgeRange_min("18");
        }
        if (PrivacyPreferance.getDshbrdDistance() == null) {
            PrivacyPreferance.setDshbrdDistance("25 km");
        }
        if (PrivacyPreferance.getDshbrdLocation() == null && App.AppUserData != null) {
            PrivacyPreferance.setDshbrdLocation(App.AppUserData.getLocation());
        }
        if (PrivacyPreferance.getDashboard_latitude() == null && App.AppUserData != null) {
            PrivacyPreferance.setDashboard_latitude(App.AppUserData.getLat());
        }
        if (PrivacyPreferance.getDashboard_longitude() == null && App.AppUserData != null) {
            PrivacyPreferance.setDashboard_longitude(App.AppUserData.getLng());
        }

        // Re-serialised because a default may have been added; the JsonArray's string form, such
        // as ["Straight Men"], is what the orientation parameter carries.
        json1 = new Gson().toJson(orientations);
        JsonArray jsonElements = new JsonParser().parse(json1).getAsJsonArray();

        // Every filter goes as a form body parameter. The prefs keys are used exactly as written,
        // spaces included (for example "DshbrdHair Color"), so a renamed key must match wherever
        // the value is stored. asString().withResponse() returns the raw body, which is parsed by
        // hand below.
        Ion.with(context).load(Base_URL.GET_NEW_DASHBOARD_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("intention", App.getPrefs().getValue("DshbrdIntention"))
                .setBodyParameter("orientation", jsonElements.toString())
                .setBodyParameter("android", "1")
                .setBodyParameter("distance", PrivacyPreferance.getDshbrdDistance())
                .setBodyParameter("location", PrivacyPreferance.getDshbrdLocation())
                .setBodyParameter("hair_color", App.getPrefs().getValue("DshbrdHair Color"))
                .setBodyParameter("drikns", App.getPrefs().getValue("DshbrdDrinks"))
                .setBodyParameter("eye_color", App.getPrefs().getValue("DshbrdEye color"))
                .setBodyParameter("body_type", App.getPrefs().getValue("DshbrdBody Type"))
                .setBodyParameter("relationship", App.getPrefs().getValue("DshbrdRelationship Status"))
                .setBodyParameter("occupation", App.getPrefs().getValue("DshbrdOccupation"))
                .setBodyParameter("income", App.getPrefs().getValue("DshbrdIncome"))
                .setBodyParameter("children", App.getPrefs().getValue("DshbrdChildren"))
                .setBodyParameter("religion", App.getPrefs().getValue("DshbrdReligion"))
                .setBodyParameter("hair_color", App.getPrefs().getValue("DshbrdHair Color"))
                .setBodyParameter("smoke", App.getPrefs().getValue("DshbrdSmokes"))
                .setBodyParameter("drinks", App.getPrefs().getValue("DshbrdDrinks"))
                .setBodyParameter("drugs", App.getPrefs().getValue("DshbrdDrugs"))
                .setBodyParameter("maximum_age", PrivacyPreferance.getDshbrdAgeRange_max())
                .setBodyParameter("minimum_age", PrivacyPreferance.getDshbrdAgeRange_min())
                .setBodyParameter("maximum_height", PrivacyPreferance.getDshbrdHeight_max())
                .setBodyParameter("minimum_height", PrivacyPreferance.getDshbrdHeight_min())
                .setBodyParameter("lat", "")
                .setBodyParameter("lng", "")
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        Utils.dismiss_dialog();
                        // Proceeds only when the request succeeded and a body arrived; otherwise
                        // the progress dialog closing is the only visible change.
                        if (e == null && !(result == null | result.getResult() == null)) {
                            JSONObject job = null;
                            JSONObject jr = new JSONObject();
                            try {
                                jr = new JSONObject(result.getResult().toString());
                                // The reply carries an "error" array whose first object holds
                                // errorCode and errorMessage and, on success, a "data" array of
                                // people.
                                job = jr.getJSONArray("error").getJSONObject(0);
                                errorCode = job.getString("errorCode");
                                Log.e("s", "" + errorCode.toString());
                                if (result.getResult() != null)
                                    if (Integer.parseInt(errorCode) != 1) {
                                        try {
                                            Type listType = new TypeToken<List<Data>>() {
                                            }.getType();
                                            // Gson maps the whole "data" array to Data objects,
                                            // and the same array is walked again with org.json
                                            // below to read the gifts, so index i refers to the
                                            // same person in every list.
                                            dashboardarr = new Gson().fromJson(jr.get("data").toString(), listType);


                                            JSONArray jsonArray = jr.getJSONArray("data");

                                            // Collect gift names and counts of each returned user
                                            Jsongiftarraylist.clear();
                                            JsongiftHashmapList.clear();
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                final JSONObject obj = jsonArray.getJSONObject(i);
                                                // Only the first object of each person's "gifts"
                                                // array is read. A missing or empty array throws
                                                // JSONException, which skips the rest of this block:
                                                // the screen is not redrawn, although dashboardarr
                                                // already holds the new list.
                                                final JSONObject objgift = obj.getJSONArray("gifts").getJSONObject(0);
                                                Iterator<String> iterator = objgift.keys();
                                                List<String> jsongiftlist = new ArrayList<>();
                                                HashMap<String, String> giftCountMap = new HashMap<>();
                                                while (iterator.hasNext()) {
                                                    String key = (String) iterator.next();
                                                    // getInt requires each count to be numeric; it is
                                                    // stored as text, so 3 becomes "3".
                                                    String keyvalue = String.valueOf(objgift.getInt(key));
                                                    giftCountMap.put(key, keyvalue);
                                                    jsongiftlist.add(key);
                                                }

                                                JsongiftHashmapList.add(giftCountMap);
                                                Jsongiftarraylist.add(jsongiftlist);
                                            }


                                            String[] files = new String[0];
                                            try {
                                                // Lists file names under the gifts assets folder; on
                                                // IOException the empty array stays, so the adapter
                                                // receives an empty list.
                                                files = mactivity.getAssets().list("gifts");
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                            assetgift = Arrays.asList(files);
                                            if (assetgift != null) {
                                                recyclerview_gifts_dashboard.setVisibility(View.VISIBLE);
                                            }

                                            // Gift entry 0 belongs to dashboardarr entry 0, which
                                            // is drawn next.
                                            recyclerview_gifts_dashboard.setAdapter(new mGiftsRecyclerAdapter(mactivity, assetgift,
                                                    Jsongiftarraylist.get(0),
                                                    JsongiftHashmapList.get(0), "DashboardGifts"));
                                            setdatainprofile(dashboardarr.get(0));

                                            Dshbrd_stringList = dashboardarr.get(0).getUserInterest();

                                            badges = dashboardarr.get(0).getBadges();
                                            setbadges(badges);
                                            // The interests list is made visible only when there
                                            // are interests; the surrounding llInterestTv section
                                            // is toggled later in showhideGiftInterestBadges.
                                            if (Dshbrd_stringList != null && Dshbrd_stringList.size() > 0) {
                                                recyclerview_interest_dashboard.setVisibility(View.VISIBLE);
                                            }
                                            Dshbrd_adapter = new Interest_RecyclerViewAdapter(Dshbrd_stringList);
                                            recyclerview_interest_dashboard.setAdapter(Dshbrd_adapter);

                                            // A new adapter built from context is attached so the
                                            // pager counts and loads the new head's pictures.
                                            Dshbrd_imageAdapter = new ImageAdapter(context);
                                            Dshbrd_viewpager_ProfiePic_llist.setAdapter(Dshbrd_imageAdapter);
                                            // A reply whose data holds people shows the card; an
                                            // empty one shows the message and filter link.
                                            if (dashboardarr.size() > 0) {

                                                rrDashboardmain1.setVisibility(View.VISIBLE);
                                                tvmsg.setVisibility(View.GONE);
                                                tvadjustfilter.setVisibility(View.GONE);


                                            } else {
                                                rrDashboardmain1.setVisibility(View.GONE);
                                                tvmsg.setVisibility(View.VISIBLE);
                                                tvadjustfilter.setVisibility(View.VISIBLE);


                                            }
                                            // After a successful load the request-date label is
                                            // hidden and the card frame and menu button are shown
                                            // again, undoing any earlier empty state.
                                            tvDshbrdRequestDate.setVisibility(View.GONE);
                                            framelayout.setVisibility(View.VISIBLE);
                                            rl_Menubtn.setVisibility(View.VISIBLE);
                                            showhideGiftInterestBadges();


                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        Utils.dismiss_dialog();
                                        // Only this exact message, ignoring case, switches to the
                                        // empty state; any other error leaves the screen as it
                                        // was.
                                        if (job.getString("errorMessage").equalsIgnoreCase("no any user found")) {

                                            rrDashboardmain1.setVisibility(View.GONE);
                                            tvmsg.setVisibility(View.VISIBLE);
                                            tvmsg.setText("No any user found");
                                            tvadjustfilter.setVisibility(View.VISIBLE);
                                            // The buttons and the menu's Block act on no one now.
                                            rl_Menubtn.setVisibility(View.GONE);
                                            dashboardarr = new ArrayList<>();


                                        }

                                    }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    }
                });

    }

    /**
     * Shows or hides the gifts, interests and badges sections from the head person's data. It
     * reads gift entry 0, so the gift list must not be empty when it is called.
     */
    private void showhideGiftInterestBadges() {

        if (Jsongiftarraylist.get(0).size() > 0 && !Jsongiftarraylist.get(0).isEmpty()) {
            llGifts.setVisibility(View.VISIBLE);
        } else
            llGifts.setVisibility(View.GONE);
        if (Dshbrd_stringList != null && Dshbrd_stringList.size() > 0 && !Dshbrd_stringList.isEmpty()) {
            llInterestTv.setVisibility(View.VISIBLE);
        } else
            llInterestTv.setVisibility(View.GONE);
        if (badges != null && badges.length > 0) {
            llbadges.setVisibility(View.VISIBLE);
        } else llbadges.setVisibility(View.GONE);
    }



    /**
     * Fills the card text from one Data entry. Age, gender and orientation are joined with "/",
     * with prefix starting empty so no separator leads: age "25", gender "1" and orientation
     * "Straight" give "25/Male/Straight", while no age with gender "0" gives "Female/Straight".
     * The name and the age line are set only when non-empty, so an empty value leaves the previous
     * card's text, whereas an empty location clears its text.
     */
    private static void setdatainprofile(Data data) {
        Userdata mdata = data.getUserdata();
        String prefix = "";
        StringBuilder sbAgeGenderOriantation = new StringBuilder();
        sbAgeGenderOriantation.append("");
        if (mdata.getAge() != null && !mdata.getAge().isEmpty()) {
            sbAgeGenderOriantation.append(prefix);
            prefix = "/";
            sbAgeGenderOriantation.append(mdata.getAge());

        }
        if (mdata.getGender() != null && !mdata.getGender().isEmpty()) {
            if (mdata.getGender().toString().equals("0")) {
                sbAgeGenderOriantation.append(prefix);
                prefix = "/";
                sbAgeGenderOriantation.append("Female");
            } else {
                sbAgeGenderOriantation.append(prefix);
                prefix = "/";
                sbAgeGenderOriantation.append("Male");
            }
        }
        if (mdata.getOrientation() != null && !mdata.getOrientation().isEmpty()) {
            // prefix is not updated after orientation because it is always the last part.
            sbAgeGenderOriantation.append(prefix);
            sbAgeGenderOriantation.append(mdata.getOrientation());
        }
        if (sbAgeGenderOriantation != null && sbAgeGenderOriantation.toString().length() > 0) {
            tvDshbrdAgeGenderOriantation.setText(sbAgeGenderOriantation.toString());
        }
        if (mdata.getName() != null && !mdata.getName().isEmpty()) {
            tvDshbrdName.setText(mdata.getName().toString());
        }
        if (mdata.getLocation() != null && !mdata.getLocation().isEmpty()) {
            tvDshbrdProfilelLocation.setText(mdata.getLocation().toString());
        } else tvDshbrdProfilelLocation.setText("");
        // Only this person's details show: the previous card's rows are hidden first.
        for (View row : new View[]{llDshbrdRelationship, llDshbrdPremium_end_date, llDshbrdHeight, llDshbrdEthnicity,
                llDshbrdHair_color, llDshbrdEye_color, llDshbrdBody_type, llDshbrdOccupation, llDshbrdIncome,
                llDshbrdChildren, llDshbrdReligion, llDshbrdSmoke, llDshbrdDrinks, llDshbrdDrugs}) {
            row.setVisibility(View.GONE);
        }
        // Each optional row becomes visible only for a non-empty value; the intention text shows
        // in the llDshbrdPremium_end_date row.
        if (mdata.getRelationship() != null && !mdata.getRelationship().isEmpty()) {
            llDshbrdRelationship.setVisibility(View.VISIBLE);
            tvDshbrdRelationship.setText(mdata.getRelationship().toString());
        }
        if (mdata.getIntention() != null && !mdata.getIntention().isEmpty()) {
            llDshbrdPremium_end_date.setVisibility(View.VISIBLE);
            tvDashboard_Intention.setText(mdata.getIntention().toString());
        }
        if (mdata.getHeight() != null && !mdata.getHeight().isEmpty()) {
            llDshbrdHeight.setVisibility(View.VISIBLE);
            tvDshbrdHeight.setText(mdata.getHeight().toString());
        }
        if (mdata.getEthnicity() != null && !mdata.getEthnicity().isEmpty()) {
            llDshbrdEthnicity.setVisibility(View.VISIBLE);
            tvDshbrdEthnicity.setText(mdata.getEthnicity().toString());
        }
        if (mdata.getHair_color() != null && !mdata.getHair_color().isEmpty()) {
            llDshbrdHair_color.setVisibility(View.VISIBLE);
            tvDshbrdHair_color.setText(mdata.getHair_color().toString());
        }
        if (mdata.getEye_color() != null && !mdata.getEye_color().isEmpty()) {
            llDshbrdEye_color.setVisibility(View.VISIBLE);
            tvDshbrdEye_color.setText(mdata.getEye_color().toString());
        }
        if (mdata.getBody_type() != null && !mdata.getBody_type().isEmpty()) {
            llDshbrdBody_type.setVisibility(View.VISIBLE);
            tvDshbrdBody_type.setText(mdata.getBody_type().toString());
        }
        if (mdata.getOccupation() != null && !mdata.getOccupation().isEmpty()) {
            llDshbrdOccupation.setVisibility(View.VISIBLE);
            tvDshbrdOccupation.setText(mdata.getOccupation().toString());
        }
        if (mdata.getIncome() != null && !mdata.getIncome().isEmpty()) {
            llDshbrdIncome.setVisibility(View.VISIBLE);
            tvDshbrdIncome.setText(mdata.getIncome().toString());
        }
        if (mdata.getChildren() != null && !mdata.getChildren().isEmpty()) {
            llDshbrdChildren.setVisibility(View.VISIBLE);
            tvDshbrdChildren.setText(mdata.getChildren().toString());
        }
        if (mdata.getReligion() != null && !mdata.getReligion().isEmpty()) {
            llDshbrdReligion.setVisibility(View.VISIBLE);
            tvDshbrdReligion.setText(mdata.getReligion().toString());
        }
        if (mdata.getSmoke() != null && !mdata.getSmoke().isEmpty()) {
            llDshbrdSmoke.setVisibility(View.VISIBLE);
            tvDshbrdSmoke.setText(mdata.getSmoke().toString());
        }
        if (mdata.getDrinks() != null && !mdata.getDrinks().isEmpty()) {
            llDshbrdDrinks.setVisibility(View.VISIBLE);
            tvDshbrdDrinks.setText(mdata.getDrinks().toString());
        }
        if (mdata.getDrugs() != null && !mdata.getDrugs().isEmpty()) {
            llDshbrdDrugs.setVisibility(View.VISIBLE);
            tvDshbrdDrugs.setText(mdata.getDrugs().toString());
        }
        // Both branches hide tvDshbrdRequestDate, so it stays hidden for every person.
        if (mdata.getIntention() != null && !mdata.getIntention().isEmpty() && mdata.getIntention().equals("Date")) {
            tvDshbrdRequestDate.setVisibility(View.GONE);
        } else
            tvDshbrdRequestDate.setVisibility(View.GONE);

    }

    /**
     * Passes a Uri to the host when it implements OnFragmentInteractionListener; otherwise nothing
     * happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The listener is stored only if the host implements the interface, and onDetach clears it so
     * no call reaches a detached host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Handles only the view with id R.id.img, opening the menu dialog; other ids fall through
     * unhandled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                ShowMenuDialog();
                break;
        }
    }

    /**
     * When done is set, any open progress dialog is closed and the dashboard refetched, and the
     * flag is cleared so the next resume does not fetch again. The ad banner then follows the
     * premium state on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
            if(done)
            {
                Utils.dismiss_dialog();
                getDashboarddata(getContext());
                done = false;
            }
        if (MainActivity.isPremium() == false) {
            ShowBannerAD();
            bottom_View.setVisibility(View.VISIBLE);
        } else {
            admobView.setVisibility(View.GONE);
            bottom_View.setVisibility(View.GONE);

        }

    }

    /**
     * A local dialog, separate from the npDialog field, offering Share and Edit Profile; both
     * entries only dismiss it.
     */
    private void ShowMenuDialog() {
        final Dialog npDialog = new Dialog(getActivity());
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.dialog_menu_dashboard);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.00f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final TextView tv_Share_dashboard = (TextView) npDialog.findViewById(R.id.tv_Share_dashboard);
        final TextView tv_EditProfile_dashboard = (TextView) npDialog.findViewById(R.id.tv_EditProfile_dashboard);
        tv_Share_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                npDialog.dismiss();
            }
        });
        tv_EditProfile_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                npDialog.dismiss();
            }
        });
        npDialog.show();
    }

    /**
     * Hides all seven badge rows; used at setup and before each setbadges pass.
     */
    private void setbadgevisibilityGone() {
        llPerfectness.setVisibility(View.GONE);
        llNight_chaser.setVisibility(View.GONE);
        llEarly_worm.setVisibility(View.GONE);
        llDazzling.setVisibility(View.GONE);
        llPhotoholic.setVisibility(View.GONE);
        llStar.setVisibility(View.GONE);
        llPresent_donor.setVisibility(View.GONE);
    }

    /**
     * Shows only the badge rows named in badges. Each name is compared, ignoring case, with
     * String.valueOf of each row's tag, so a row without a tag compares as "null". Example:
     * ["STAR"] shows the row tagged "star" and leaves the other six hidden; names matching no tag
     * are ignored, and a null array hides the whole block.
     */
    public void setbadges(String[] badges) {
        if (badges != null && badges.length >= 0) {
            llbadges.setVisibility(View.VISIBLE);
            LinearLayout[] linearbadges = {llPerfectness, llNight_chaser, llEarly_worm, llDazzling,
                    llPhotoholic, llStar, llPresent_donor};
            int[] imgselect = {R.drawable.perfectness_select, R.drawable.night_chaser_select, R.drawable.early_worm_select,
                    R.drawable.dazzling_select, R.drawable.photoholic_select, R.drawable.star_select, R.drawable.present_donor};
            int[] imgunselect = {R.drawable.perfectness_unselect, R.drawable.night_chaser_unselect, R.drawable.early_worm_unselect,
                    R.drawable.dazzling_unselect, R.drawable.photoholic_unselect, R.drawable.star_unselect, R.drawable.present_donor_unselect};

            // Reset first so the previous person's badges do not linger.
            setbadgevisibilityGone();

            // Show each badge layout whose tag matches a received badge name
            for (int i = 0; i < badges.length; i++) {
                for (int j = 0; j < linearbadges.length; j++) {

                    if (badges[i].equalsIgnoreCase(String.valueOf(linearbadges[j].getTag()))) {
                        linearbadges[j].setVisibility(View.VISIBLE);
                    }
                }

            }
        } else llbadges.setVisibility(View.GONE);

    }

    /**
     * Replaces the content of the container with the given id with the fragment under tag
     * simpleName, and commits without adding the transaction to the back stack, so Back does not
     * undo it.
     */
    public void addFragment(int id, Fragment fragment, String simpleName) {
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, simpleName);
        tran.commit();
    }

    /**
     * Implemented by activities hosting this fragment to receive interaction events.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Pager adapter over the pictures of the person at dashboardarr index counter. It reads the
     * static list on every call, so it reflects the current queue rather than a snapshot.
     */
    private static class ImageAdapter extends PagerAdapter {

        Context mcontext;

        public ImageAdapter(Context context) {
            mcontext = context;
        }

        @Override
        public int getCount() {
            // The page count is that person's picture count, so zero pictures gives an empty
            // pager.
            return dashboardarr.get(counter).getProfilePictures().size();
        }

        @Override
        public boolean isViewFromObject(View vw, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return vw == object;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int pos) {
            LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching to the parent and added to the container explicitly
            // below, as PagerAdapter expects.
            final View slideView = vi.inflate(R.layout.item_dshbrd_profile, parent, false);

            ImageView imageView = (ImageView) slideView.findViewById(R.id.imgFull);
            // Ion loads the picture URL into the ImageView, showing profile_default until it
            // arrives.
            Ion.with(imageView)
                    .placeholder(R.drawable.profile_default)
                    .load(dashboardarr.get(counter).getProfilePictures().get(pos).getProfile_pic());


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap opens PhotoActivity with a marker extra and the shown person's full
                    // picture list.
                    Intent intent_photo = new Intent(mcontext, PhotoActivity.class);
                    intent_photo.putExtra("isFromDahsnoard", "isFromDahsnoard");
                    intent_photo.putExtra("profilepic_list", dashboardarr.get(counter).getProfilePictures());
                    mcontext.startActivity(intent_photo);

                }
            });
            parent.addView(slideView);
            return slideView;
        }

        /**
         * Removes the page view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}

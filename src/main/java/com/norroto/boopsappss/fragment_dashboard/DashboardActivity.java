/*
 * Shows one user's profile, chosen by the "user_id" extra. The other extra keys decide whether it
 * is shown as someone else's profile, with chat, like and date-request actions and badges
 * disabled, or as the signed-in user's own profile with the edit menu. GetUserData posts the id
 * with Ion, and its response callback fills the gifts, badges, interests, photo pager, social
 * links and text rows in an order that SetData and showhideGiftInterestBadges depend on.
 * getFriendList refreshes the like lists that are shared as static fields with
 * ProspectsMainActivity. The heart icon is hidden once the viewed user is found among the users
 * the signed-in user already liked.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.Interest_RecyclerViewAdapter;
import com.norroto.boopsappss.fragment_dashboard.adapter.Social_RecyclerViewAdapter;
import com.norroto.boopsappss.fragment_dashboard.adapter.mGiftsRecyclerAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Data;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_date.DateActivity;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;
import com.norroto.boopsappss.fragment_profile.prospects.model.Friends;
import com.norroto.boopsappss.fragment_profile.prospects.model.Pending;
import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;
import com.norroto.boopsappss.fragment_profile.prospects.model.Request;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler serves every registered view; onClick picks the action by view id.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Id of the profile being shown, taken from the "user_id" extra; because it is static, a newer
     * instance of this activity overwrites the value any older instance reads.
     */
    public static String User_Id;
    private TextView tv_UserName;
    private Button btn_req_date_dashboard;
    private RecyclerView recyclerView, recyclerview_social_dashboard;
    private Interest_RecyclerViewAdapter adapter;
    private LinearLayout llInterestTv, llGifts, llbadges;
    ArrayList<ProfilePictures> imageListDatas;
    private ImageAdapter imageAdapter;
    private Dialog npDialog;
    private ImageView imgEdit, imgchat, imgheart, img_chat_demo;
    public static ImageView img_heart_demo;

    /**
     * Users the signed-in user has liked (pending) and users who liked them (request);
     * getFriendList fills both and copies them into ProspectsMainActivity's static lists.
     */
    private ArrayList<Pending> YouLikeList;
    private ArrayList<Request> LikeYouList;
    /**
     * CurrentDateTime is formatted once in onCreate and sent as the date of every like; DOB and
     * UserAge are derived from the birth date parsed in SetData.
     */
    private String CurrentDateTime, DOB, UserAge;
    /**
     * Holds the picture bound most recently by ImageAdapter.instantiateItem and is overwritten for
     * every page the pager creates.
     */
    private ProfilePictures mItem;
    private ViewPager viewpager_ProfiePic_llist;
    public ArrayList<String> stringList = new ArrayList<>();
    Social_RecyclerViewAdapter socialadapter;
    /**
     * Set true when the viewed user appears in ProspectsMainActivity.YouLikeList.
     */
    private boolean isUserIdMatch = false;
    RecyclerView recyclerview_gifts_dashboardActivity;
    /**
     * Gift names taken from the first entry of the response's gifts array; this stays null until
     * GetUserData succeeds.
     */
    List<String> jsongiftlist = null;
    private String blockErrorCode;
    /**
     * Maps each gift name to its count as text; for example, a gift key with value 3 is stored as
     * "3".
     */
    HashMap<String, String> giftCountMap = null;
    /**
     * The parsed data array of the latest response; only its element 0 is used.
     */
    public ArrayList<Data> dashboardarr;
    /**
     * Results of the latest GetUserData call are kept in static fields, so they persist beyond
     * this instance; userdata and UserProfilePicsList are what the chat, date and gift actions
     * pass on.
     */
    public static ArrayList<UserInterest> userInterestArrayList;
    public static Userdata userdata;
    public static ArrayList<ProfilePictures> UserProfilePicsList;
    public static List<String> assetgift;
    public static ArrayList<Friends> FriendList;
    private Intent intent;
    private ImageView imgIcon1;
    public static ImageView imgRightmenu, imgCancel;
    private HorizontalScrollView llBadges_Item;
    /**
     * Badge names from the latest response; setbadges and showhideGiftInterestBadges read them.
     */
    String[] badges;
    ImageView present_donor, star, photoholic, dazzling, early_worm, night_chaser, perfectness;
    private LinearLayout linear_Social;
    LinearLayout ll_present_donor, ll_star, ll_photoholic, ll_dazzling, ll_early_worm, ll_night_chaser, ll_prefectness;

    /**
     * True when a recognised source extra marks this as another user's profile; it is passed to
     * PhotoActivity as "isFragment".
     */
    public boolean isFromFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        imgchat = (ImageView) findViewById(R.id.imgchat);
        imgheart = (ImageView) findViewById(R.id.imgheart);
        llBadges_Item = (HorizontalScrollView) findViewById(R.id.llBadges_Item);
        imgCancel = (ImageView) findViewById(R.id.imgCancel);
        imgRightmenu = (ImageView) findViewById(R.id.imgRightmenu);

        ll_prefectness = (LinearLayout) findViewById(R.id.ll_perfectness);
        ll_night_chaser = (LinearLayout) findViewById(R.id.ll_night_chaser);
        ll_early_worm = (LinearLayout) findViewById(R.id.ll_early_worm);
        ll_dazzling = (LinearLayout) findViewById(R.id.ll_dazzling);
        ll_photoholic = (LinearLayout) findViewById(R.id.ll_photoholic);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        ll_present_donor = (LinearLayout) findViewById(R.id.ll_present_donor);

        present_donor = (ImageView) findViewById(R.id.present_donor);
        star = (ImageView) findViewById(R.id.star);
        photoholic = (ImageView) findViewById(R.id.photoholic);
        dazzling = (ImageView) findViewById(R.id.dazzling);
        early_worm = (ImageView) findViewById(R.id.early_worm);
        night_chaser = (ImageView) findViewById(R.id.night_chaser);
        perfectness = (ImageView) findViewById(R.id.perfectness);

        imgIcon1 = (ImageView) findViewById(R.id.imgIcon1);

        // The launching intent is kept in a field because getDataFromIntent, setbadges and the
        // right-menu click read its extras later.
        intent = getIntent();
        if (intent.getExtras() != null) {
            User_Id = intent.getExtras().getString("user_id");
            // When the profile belongs to someone other than the signed-in user, the like lists
            // are fetched. If that response includes a request list, its callback rechecks the
            // heart and calls GetUserData again, so the profile can be loaded twice.
            if (UserInfo.getID() != null && !UserInfo.getID().equals(User_Id))
                getFriendList(false);
        }

        // Runs before the recycler views, section layouts and imageAdapter below are assigned. It
        // touches only views found above; the fields set below are read from GetUserData's
        // response callback.
        getDataFromIntent();

        // Produces text of the form year-month-day, a comma, then hours:minutes:seconds; it is
        // captured once here and reused for every later like.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
        Calendar calobj = Calendar.getInstance();
        CurrentDateTime = df.format(calobj.getTime());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_interest_dashboard);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerview_social_dashboard = (RecyclerView) findViewById(R.id.recyclerview_social_dashboard);
        LinearLayoutManager sociallayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_social_dashboard.setLayoutManager(sociallayoutmanager);

        recyclerview_gifts_dashboardActivity = (RecyclerView) findViewById(R.id.recyclerview_gifts_dashboardActivity);
        LinearLayoutManager giftlayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_gifts_dashboardActivity.setLayoutManager(giftlayoutmanager);


        btn_req_date_dashboard = (Button) findViewById(R.id.btn_req_date_dashboard);

        btn_req_date_dashboard.setOnClickListener(this);
        imgchat.setOnClickListener(this);
        imgheart.setOnClickListener(this);

        llInterestTv = (LinearLayout) findViewById(R.id.linear_Interest);
        llGifts = (LinearLayout) findViewById(R.id.llGifts);
        llbadges = (LinearLayout) findViewById(R.id.llbadges);
        linear_Social = (LinearLayout) findViewById(R.id.linear_Social);

        // Badge icons open BadgesDisplayActitivy with their tag; setBadgeClickFalse disables them
        // when another user's profile is shown.
        present_donor.setOnClickListener(this);
        star.setOnClickListener(this);
        photoholic.setOnClickListener(this);
        dazzling.setOnClickListener(this);
        early_worm.setOnClickListener(this);
        night_chaser.setOnClickListener(this);
        perfectness.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        imgRightmenu.setOnClickListener(this);
        imgEdit.setOnClickListener(this);

        viewpager_ProfiePic_llist = (ViewPager) findViewById(R.id.viewpager_ProfiePic_llist);
        // The adapter is created here but attached to the pager only after GetUserData has filled
        // imageListDatas, because getCount reads that list's size.
        imageAdapter = new ImageAdapter(this);

    }

    /**
     * Chooses the screen mode from the extra keys. Each of the three key groups hides the
     * owner-only sections, shows the chat, heart and date-request controls, sets the heart from
     * the like list and disables badge clicks. The groups are separate if blocks, so more than one
     * can run for the same intent. With none of these keys the layout stays as inflated, with edit
     * visible and badges clickable. GetUserData runs for any launch that has extras.
     */
    public void getDataFromIntent() {
        if (intent.getExtras() != null) {
            User_Id = intent.getExtras().getString("user_id");

            if (intent.getExtras().containsKey("pending") || intent.getExtras().containsKey(Constant.Conversionfragment)) {
                isFromFragment = true;
                imgEdit.setVisibility(View.GONE);
                LinearLayout linear_Interest = (LinearLayout) findViewById(R.id.linear_Interest);
                linear_Interest.setVisibility(View.GONE);
                LinearLayout linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
                linear_Social.setVisibility(View.GONE);
                LinearLayout llbadges = (LinearLayout) findViewById(R.id.llbadges);
                llbadges.setVisibility(View.GONE);
                llBadges_Item.setVisibility(View.GONE);
                RecyclerView recyclerview_interest_dashboard = (RecyclerView) findViewById(R.id.recyclerview_interest_dashboard);
                recyclerview_interest_dashboard.setVisibility(View.GONE);
                imgchat.setVisibility(View.VISIBLE);
                imgheart.setVisibility(View.VISIBLE);
                LinearLayout linear_Req_Date_Dashboard = (LinearLayout) findViewById(R.id.linear_req_date_dashboard);
                linear_Req_Date_Dashboard.setVisibility(View.VISIBLE);

                // Scans the shared like list. Each entry that does not match leaves the heart
                // visible. The first entry whose id equals User_Id, ignoring case, hides the heart
                // and ends the loop. An empty list leaves the heart visible, as set just above.
                if (ProspectsMainActivity.YouLikeList != null) {
                    for (int j = 0; j < ProspectsMainActivity.YouLikeList.size(); j++) {
                        if (User_Id.equalsIgnoreCase(ProspectsMainActivity.YouLikeList.get(j).getUser_id())) {
                            isUserIdMatch = true;
                            imgheart.setVisibility(View.GONE);
                            imgchat.setVisibility(View.VISIBLE);
                            imgEdit.setVisibility(View.GONE);
                            break;
                        } else {
                            imgheart.setVisibility(View.VISIBLE);
                            imgchat.setVisibility(View.VISIBLE);
                            imgEdit.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // With no like list yet, the lists are fetched; getFriendList's callback
                    // repeats this heart check when its response includes a request list.
                    getFriendList(false);
                }
                setBadgeClickFalse();
            }
            // Applies the same layout and heart changes as the block above, for launches marked
            // available or confirm.
            if (intent.getExtras().containsKey("available") || intent.getExtras().containsKey("confirm")) {
                isFromFragment = true;
                imgEdit.setVisibility(View.GONE);
                LinearLayout linear_Interest = (LinearLayout) findViewById(R.id.linear_Interest);
                linear_Interest.setVisibility(View.GONE);
                LinearLayout linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
                linear_Social.setVisibility(View.GONE);
                LinearLayout llbadges = (LinearLayout) findViewById(R.id.llbadges);
                llbadges.setVisibility(View.GONE);
                llBadges_Item.setVisibility(View.GONE);
                RecyclerView recyclerview_interest_dashboard = (RecyclerView) findViewById(R.id.recyclerview_interest_dashboard);
                recyclerview_interest_dashboard.setVisibility(View.GONE);
                imgchat.setVisibility(View.VISIBLE);
                imgheart.setVisibility(View.VISIBLE);
                LinearLayout linear_Req_Date_Dashboard = (LinearLayout) findViewById(R.id.linear_req_date_dashboard);
                linear_Req_Date_Dashboard.setVisibility(View.VISIBLE);

                if (ProspectsMainActivity.YouLikeList != null) {
                    for (int j = 0; j < ProspectsMainActivity.YouLikeList.size(); j++) {
                        if (User_Id.equalsIgnoreCase(ProspectsMainActivity.YouLikeList.get(j).getUser_id())) {
                            isUserIdMatch = true;
                            imgheart.setVisibility(View.GONE);
                            imgchat.setVisibility(View.VISIBLE);
                            imgEdit.setVisibility(View.GONE);
                            break;
                        } else {
                            imgheart.setVisibility(View.VISIBLE);
                            imgchat.setVisibility(View.VISIBLE);
                            imgEdit.setVisibility(View.GONE);
                        }

                    }
                } else {
                    getFriendList(false);
                }
                setBadgeClickFalse();
            }
            // Unlike the two groups above, this one tests the shared list for null first and skips
            // the comparison when User_Id is null.
            if (intent.getExtras().containsKey(Constant.PROSPECTS) || intent.getExtras().containsKey(Constant.USERBYINTEREST) || intent.getExtras().containsKey(Constant.MESSAGE1)) {
                //This Is For Prospect
                isFromFragment = true;
                imgEdit.setVisibility(View.GONE);
                LinearLayout linear_Interest = (LinearLayout) findViewById(R.id.linear_Interest);
                linear_Interest.setVisibility(View.GONE);
                LinearLayout linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
                linear_Social.setVisibility(View.GONE);
                LinearLayout llbadges = (LinearLayout) findViewById(R.id.llbadges);
                llbadges.setVisibility(View.GONE);
                llBadges_Item.setVisibility(View.GONE);
                RecyclerView recyclerview_interest_dashboard = (RecyclerView) findViewById(R.id.recyclerview_interest_dashboard);
                recyclerview_interest_dashboard.setVisibility(View.GONE);
                imgchat.setVisibility(View.VISIBLE);
                imgheart.setVisibility(View.VISIBLE);
                LinearLayout linear_Req_Date_Dashboard = (LinearLayout) findViewById(R.id.linear_req_date_dashboard);
                linear_Req_Date_Dashboard.setVisibility(View.VISIBLE);

                if (ProspectsMainActivity.YouLikeList == null) {
                    getFriendList(false);
                } else {
                    for (int j = 0; j < ProspectsMainActivity.YouLikeList.size(); j++) {
                        if (User_Id != null && ProspectsMainActivity.YouLikeList.size() > 0) {
                            if (User_Id.equalsIgnoreCase(ProspectsMainActivity.YouLikeList.get(j).getUser_id())) {
                                isUserIdMatch = true;
                                imgheart.setVisibility(View.GONE);
                                imgchat.setVisibility(View.VISIBLE);
                                imgEdit.setVisibility(View.GONE);
                                break;
                            } else {
                                imgheart.setVisibility(View.VISIBLE);
                                imgchat.setVisibility(View.VISIBLE);
                                imgEdit.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                setBadgeClickFalse();
            }
            // Loads the profile for every launch that has extras, even when none of the keys above
            // matched.
            GetUserData(User_Id);
        }
    }


    /**
     * Disabling the seven badge icons stops them from opening the badge screen on another user's
     * profile; their selected or unselected images from setbadges still show.
     */
    public void setBadgeClickFalse() {
        present_donor.setEnabled(false);
        star.setEnabled(false);
        photoholic.setEnabled(false);
        dazzling.setEnabled(false);
        early_worm.setEnabled(false);
        night_chaser.setEnabled(false);
        perfectness.setEnabled(false);
    }

    /**
     * Network actions (chat, like, date request) do nothing when Constant.IsInternetAvailable
     * reports no connection, and most of them also wait until GetUserData has set userdata or the
     * picture list.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgEdit:
                ShowMenuDialog();
                break;
            case R.id.imgchat:
                if (Constant.IsInternetAvailable(view.getContext())) {
                    // Chat opens MainActivity with the "chat" extra only once the profile has
                    // loaded with a first picture, a name and a gender;
                    // Constant.isFromDashbordaActivity is set just before the launch.
                    if (UserProfilePicsList != null && !UserProfilePicsList.isEmpty() && UserProfilePicsList.get(0) != null) {
                        if (User_Id != null && UserProfilePicsList.get(0).getProfile_pic() != null && userdata.getName() != null && userdata.getGender() != null) {
                            Constant.isFromDashbordaActivity = true;
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.putExtra("chat", "chat");
                            startActivity(i);
                        }
                    }
                }
                break;
            case R.id.imgheart:
                if (Constant.IsInternetAvailable(view.getContext())) {
                    if (userdata != null) {
                        postLikeUser();
                    }
                }
                break;
            case R.id.present_donor:
                // Each badge passes its name and its current tag as text; setbadges sets the tag
                // to "true" for earned badges, and toString requires the tag to be non-null.
                IntentFire("present_donor", present_donor.getTag().toString());
                break;
            case R.id.star:
                IntentFire("star", star.getTag().toString());
                break;
            case R.id.photoholic:
                IntentFire("photoholic", photoholic.getTag().toString());
                break;
            case R.id.dazzling:
                IntentFire("dazzling", dazzling.getTag().toString());
                break;
            case R.id.early_worm:
                IntentFire("early_worm", early_worm.getTag().toString());
                break;
            case R.id.night_chaser:
                IntentFire("night_chaser", night_chaser.getTag().toString());
                break;
            case R.id.perfectness:
                IntentFire("perfectness", perfectness.getTag().toString());
                break;
            case R.id.imgIcon1:
                ShowMenuDialog();
                break;
            // A date request forwards the loaded userdata and picture list to DateActivity with
            // the "dashborad" extra; nothing happens until GetUserData has set both.
            case R.id.btn_req_date_dashboard:
                if (Constant.IsInternetAvailable(view.getContext())) {
                    if (userdata != null)
                        if (UserProfilePicsList != null) {
                            Intent intent = new Intent(getApplicationContext(), DateActivity.class);
                            intent.putExtra("dashborad", "dashborad");
                            intent.putExtra("user_data", userdata);
                            intent.putExtra("user_profile", UserProfilePicsList);
                            startActivity(intent);
                        }
                }
                break;
            case R.id.imgCancel:
                finish();
                break;
            // Any of the six source keys marks another user's profile, so the right menu opens
            // openpopup with refresh, block and send gift; otherwise, including when there are no
            // extras, the owner menu from ShowMenuDialog opens.
            case R.id.imgRightmenu:
                Intent i = getIntent();
                if (i != null && i.getExtras() != null) {
                    if (i.getExtras().containsKey(Constant.MESSAGE1))
                        openpopup(userdata, UserProfilePicsList);
                    else if (i.getExtras().containsKey("pending"))
                        openpopup(userdata, UserProfilePicsList);
                    else if (i.getExtras().containsKey("available"))
                        openpopup(userdata, UserProfilePicsList);
                    else if (i.getExtras().containsKey(Constant.PROSPECTS))
                        openpopup(userdata, UserProfilePicsList);
                    else if (i.getExtras().containsKey(Constant.USERBYINTEREST))
                        openpopup(userdata, UserProfilePicsList);
                    else if (intent.getExtras().containsKey("confirm"))
                        openpopup(userdata, UserProfilePicsList);
                    else
                        ShowMenuDialog();
                } else
                    ShowMenuDialog();
                break;
            case R.id.img_heart_demo:
                if (Constant.IsInternetAvailable(view.getContext())) {
                    if (userdata != null) {
                        postLikeUser();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the menu for another user's profile as an untitled, full-width, centred dialog with a
     * transparent background. The arguments are final so that the send-gift listener can capture
     * them. Each option dismisses the dialog whether or not its action ran, for example when
     * offline.
     */
    private void openpopup(final Userdata userdata, final ArrayList<ProfilePictures> list) {
        npDialog = new Dialog(DashboardActivity.this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.rightmenuclick__dialog);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // A zero dim amount keeps the profile behind the dialog at full brightness.
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        TextView tvRefresh = (TextView) npDialog.findViewById(R.id.tvRefresh);
        tvRefresh.setText("Refresh");

        TextView tvBlock = (TextView) npDialog.findViewById(R.id.tvBlock);
        tvBlock.setText("Block");

        TextView tvSendGift = (TextView) npDialog.findViewById(R.id.tvSendGift);
        tvSendGift.setText("Send Gift");
        tvSendGift.setVisibility(View.VISIBLE);

        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Refresh reloads the same profile through GetUserData, but only when online.
                if (Constant.IsInternetAvailable(arg0.getContext()))
                    GetUserData(User_Id);
                npDialog.dismiss();

            }
        });

        // Block posts from the signed-in user to User_Id. The reply's code is only stored in
        // blockErrorCode, and the screen stays on the same profile.
        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.IsInternetAvailable(v.getContext()))
                    loadBlockService();
                npDialog.dismiss();

            }

        });

        npDialog.show();

        // Sending a gift needs premium. Premium users get GiftActivity with the viewed user's id,
        // name, gender and picture list; others get the upgrade screen.
        tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.IsInternetAvailable(view.getContext())) {
                    if (MainActivity.isPremium()) {
                        Intent intent = new Intent(getApplicationContext(), GiftActivity.class);
                        intent.putExtra("id", userdata.getUser_id());
                        intent.putExtra("name", userdata.getName());
                        intent.putExtra("gender", userdata.getGender());
                        intent.putExtra("pic", list);
                        startActivity(intent);
                    } else {
                        OpenPremiumScreen();
                    }

                }
                npDialog.dismiss();
            }
        });
    }

    /**
     * Blocks the viewed user (User_Id) on behalf of the signed-in user. The response's errorCode
     * is kept in the field blockErrorCode.
     */
    private void loadBlockService() {
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.INSERT_BLOCK_USER_DATA)
                .setBodyParameter("from_user_id", UserInfo.getID())
                .setBodyParameter("to_user_id", User_Id)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                Utils.dismiss_dialog();
                // The Gson result is turned into text and parsed again with org.json. A null
                // result becomes the text "null", which JSONObject rejects with a JSONException
                // that the catch logs.
                if (e == null) {
                    try {
                        JSONObject job = new JSONObject(String.valueOf(result));
                        JSONArray jsonArray = job.getJSONArray("error");
                        job = jsonArray.getJSONObject(0);
                        blockErrorCode = job.getString("errorCode");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Fills the profile text views from userdata and makes each detail row visible when its value
     * exists. Most rows need only a non-null value; relationship also needs non-empty text, and
     * occupation is hidden when empty. About-me is hidden when empty instead of being set.
     */
    public void SetData(Userdata userdata) {
        //Show and Hide the options and set values
        //region Profile
        if (userdata.getRelationship() != null && userdata.getRelationship().toString().length() > 0) {
            LinearLayout linear_relationship_detail = (LinearLayout) findViewById(R.id.linear_relationship);
            linear_relationship_detail.setVisibility(View.VISIBLE);
        }

        if (userdata.getIntention() != null) {
            LinearLayout linear_intention = (LinearLayout) findViewById(R.id.linear_Intention);
            linear_intention.setVisibility(View.VISIBLE);
        }
        if (userdata.getHeight() != null) {
            LinearLayout linear_Height = (LinearLayout) findViewById(R.id.linear_Height);
            linear_Height.setVisibility(View.VISIBLE);
        }
        if (userdata.getEthnicity() != null) {
            LinearLayout linear_Ethnicity = (LinearLayout) findViewById(R.id.linear_Ethnicity);
            linear_Ethnicity.setVisibility(View.VISIBLE);
        }
        if (userdata.getHair_color() != null) {
            LinearLayout linear_Haircolor = (LinearLayout) findViewById(R.id.linear_Haircolor);
            linear_Haircolor.setVisibility(View.VISIBLE);
        }
        if (userdata.getEye_color() != null) {
            LinearLayout linear_eyecolor = (LinearLayout) findViewById(R.id.linear_eyecolor);
            linear_eyecolor.setVisibility(View.VISIBLE);
        }
        if (userdata.getBody_type() != null) {
            LinearLayout linear_bodytype = (LinearLayout) findViewById(R.id.linear_bodytype);
            linear_bodytype.setVisibility(View.VISIBLE);
        }
        if (userdata.getOccupation() != null && userdata.getOccupation().toString().length() > 0) {
            LinearLayout linear_occupation = (LinearLayout) findViewById(R.id.linear_occupation);
            linear_occupation.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linear_occupation = (LinearLayout) findViewById(R.id.linear_occupation);
            linear_occupation.setVisibility(View.GONE);
        }

        if (userdata.getIncome() != null) {
            LinearLayout linear_income = (LinearLayout) findViewById(R.id.linear_income);
            linear_income.setVisibility(View.VISIBLE);
        }
        if (userdata.getChildren() != null) {
            LinearLayout linear_Children = (LinearLayout) findViewById(R.id.linear_children);
            linear_Children.setVisibility(View.VISIBLE);
        }
        if (userdata.getReligion() != null) {
            LinearLayout linear_Religion = (LinearLayout) findViewById(R.id.linear_religion);
            linear_Religion.setVisibility(View.VISIBLE);
        }
        if (userdata.getSmoke() != null) {
            LinearLayout linear_Smoke = (LinearLayout) findViewById(R.id.linear_smoke);
            linear_Smoke.setVisibility(View.VISIBLE);
        }
        if (userdata.getDrinks() != null) {
            LinearLayout linear_Drinks = (LinearLayout) findViewById(R.id.linear_drinks);
            linear_Drinks.setVisibility(View.VISIBLE);
        }
        if (userdata.getDrugs() != null) {
            LinearLayout linear_drugs = (LinearLayout) findViewById(R.id.linear_drugs);
            linear_drugs.setVisibility(View.VISIBLE);
        }
        //endregion Profile

        String gender = "";
        // Gender "0" is shown as Female; any other value, including an empty one, is shown as
        // Male.
        if (userdata.getGender().equalsIgnoreCase("0")) {
            gender = "Female";
        } else {
            gender = "Male";
        }
        // getAge holds a birth date that is split on "-" into year, month and day. For
        // "1990-05-17" the tokens give year 1990, month 5 and day 17; Calendar months count from
        // 0, so month 4 is set. A value with fewer than three parts makes nextToken throw.
        String strdate = userdata.getAge();
        StringTokenizer tokens = new StringTokenizer(strdate, "-");
        String first = tokens.nextToken();
        String second = tokens.nextToken();
        String third = tokens.nextToken();
        int day = Integer.parseInt(third);
        int month = Integer.parseInt(second);
        int year = Integer.parseInt(first);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day);
        // The return value of this call is discarded; DOB is taken from the same conversion below.
        DateCal.getStringDate(cal.getTime());
        // When DateCal.yearsSince gives 0, UserAge and DOB keep their earlier values. On a first
        // load UserAge is still null, and string concatenation prints it as "null" in the age
        // line.
        if (DateCal.yearsSince(cal.getTime()) != 0) {
            this.UserAge = String.valueOf(DateCal.yearsSince(cal.getTime())).toString();
            DOB = DateCal.getStringDate(cal.getTime());
        }

        final TextView tv_UserName = (TextView) findViewById(R.id.tv_UserName);
        tv_UserName.setText(userdata.getName());

        if (userdata.getAbout_me() != null && userdata.getAbout_me().toString().length() > 0) {
            ((TextView) findViewById(R.id.tv_about_user)).setText(userdata.getAbout_me());
        } else {
            ((TextView) findViewById(R.id.tv_about_user)).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_relationship)).setText(userdata.getRelationship());
        ((TextView) findViewById(R.id.tv_Intention)).setText(userdata.getIntention());

        final TextView tv_Height = (TextView) findViewById(R.id.tv_Height);
        tv_Height.setText(userdata.getHeight());

        ((TextView) findViewById(R.id.tv_Ethnicity)).setText(userdata.getEthnicity());

        ((TextView) findViewById(R.id.tv_HairColor)).setText(userdata.getHair_color());

        ((TextView) findViewById(R.id.tv_EyeColor)).setText(userdata.getEye_color());

        ((TextView) findViewById(R.id.tv_BodyType)).setText(userdata.getBody_type());

        ((TextView) findViewById(R.id.tv_Occupation)).setText(userdata.getOccupation());
        ((TextView) findViewById(R.id.tv_Income)).setText(userdata.getIncome());
        ((TextView) findViewById(R.id.tv_children)).setText(userdata.getChildren());
        ((TextView) findViewById(R.id.tv_Religion)).setText(userdata.getReligion());
        ((TextView) findViewById(R.id.tv_Smoke)).setText(userdata.getSmoke());
        ((TextView) findViewById(R.id.tv_Drinks)).setText(userdata.getDrinks());
        ((TextView) findViewById(R.id.tv_Drugs)).setText(userdata.getDrugs());

        final TextView tv_UserLocation = (TextView) findViewById(R.id.tv_UserLocation);
        tv_UserLocation.setText(userdata.getLocation());
        final TextView tv_UserAgeInfo = (TextView) findViewById(R.id.tv_UserAgeInfo);
        // The age line reads age/gender/orientation; for example, an age of 34 with gender "0"
        // starts "34/Female/" followed by the orientation text.
        tv_UserAgeInfo.setText(UserAge + "/" + gender + "/" + userdata.getOrientation());

        //region Save Userdata to PrivacyPreferance
        if (UserInfo.getID().equalsIgnoreCase(userdata.getId())) {
            // These details are copied to PrivacyPreferance only when the loaded profile's id
            // equals the signed-in user's id, ignoring case; each null or empty value is stored as
            // an empty string.
            PrivacyPreferance.setAbouMe((userdata.getAbout_me() != null && !userdata.getAbout_me().isEmpty()) ? userdata.getAbout_me().toString() : "");
            PrivacyPreferance.setDetailRelationship((userdata.getRelationship() != null && !userdata.getRelationship().isEmpty()) ? userdata.getRelationship().toString() : "");
            PrivacyPreferance.setDetailIntention((userdata.getIntention() != null && !userdata.getIntention().isEmpty()) ? userdata.getIntention().toString() : "");
            PrivacyPreferance.setDetailOrientation((userdata.getOrientation() != null && !userdata.getOrientation().isEmpty()) ? userdata.getOrientation().toString() : "");
            PrivacyPreferance.setDetailGender((userdata.getGender() != null && !userdata.getGender().isEmpty()) ? userdata.getGender().toString() : "");
            PrivacyPreferance.setDetailHeight((userdata.getHeight() != null && !userdata.getHeight().isEmpty()) ? userdata.getHeight().toString() : "");
            PrivacyPreferance.setDetailEthnicity((userdata.getEthnicity() != null && !userdata.getEthnicity().isEmpty()) ? userdata.getEthnicity().toString() : "");
            PrivacyPreferance.setDetailHairColor((userdata.getHair_color() != null && !userdata.getHair_color().isEmpty()) ? userdata.getHair_color().toString() : "");
            PrivacyPreferance.setDetailEyeColor((userdata.getEye_color() != null && !userdata.getEye_color().isEmpty()) ? userdata.getEye_color().toString() : "");
            PrivacyPreferance.setDetailBodyType((userdata.getBody_type() != null && !userdata.getBody_type().isEmpty()) ? userdata.getBody_type().toString() : "");
            PrivacyPreferance.setDetailOccupation((userdata.getOccupation() != null && !userdata.getOccupation().isEmpty()) ? userdata.getOccupation().toString() : "");
            PrivacyPreferance.setDetailIncome((userdata.getIncome() != null && !userdata.getIncome().isEmpty()) ? userdata.getIncome().toString() : "");
            PrivacyPreferance.setDetailChildren((userdata.getChildren() != null && !userdata.getChildren().isEmpty()) ? userdata.getChildren().toString() : "");
            PrivacyPreferance.setDetailReligion((userdata.getReligion() != null && !userdata.getReligion().isEmpty()) ? userdata.getReligion().toString() : "");
            PrivacyPreferance.setDetailSmoke((userdata.getSmoke() != null && !userdata.getSmoke().isEmpty()) ? userdata.getSmoke().toString() : "");
            PrivacyPreferance.setDetailDrinks((userdata.getDrinks() != null && !userdata.getDrinks().isEmpty()) ? userdata.getDrinks().toString() : "");
            PrivacyPreferance.setDetailDrugs((userdata.getDrugs() != null && !userdata.getDrugs().isEmpty()) ? userdata.getDrugs().toString() : "");
        }
        //endregion Save Userdata to PrivacyPreferance
    }

    //Edit Dialog
    public void ShowMenuDialog() {
        // Owner menu with share, edit profile and refresh, styled like openpopup's dialog. The
        // dialog is a final local, separate from the npDialog field, so each listener dismisses
        // this instance.
        final Dialog npDialog = new Dialog(this);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.dialog_menu_dashboard);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView tv_Refresh = (TextView) npDialog.findViewById(R.id.tv_Refresh);

        TextView tv_Share_dashboard = (TextView) npDialog.findViewById(R.id.tv_Share_dashboard);

        TextView tv_EditProfile_dashboard = (TextView) npDialog.findViewById(R.id.tv_EditProfile_dashboard);

        tv_Share_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share writes the bundled profile_logo drawable as a PNG named Profile.png in the
                // public Pictures directory. It then shares that file's URI together with a text
                // holding the store link and the Boops id from App.AppUserData. A failed write is
                // only logged, and the chooser still opens.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_logo);
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "Profile.png";
                File file = new File(path);
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String sub = App.AppUserData.getBoops_id();
                String text = "Check me out on Boops!";
                text += "\n" + "\n" + "https://play.google.com/store/apps/details?id=com.norroto.boopsappss&ah=FZPCovWP2U2GMclEva8F0DAYgSI";
                text += "\n" + "\n" + "My Boops ID is " + sub;

                Uri imageuri = Uri.fromFile(new File(path));

                Intent Shareintent = new Intent();
                Shareintent.setAction(Intent.ACTION_SEND);
                Shareintent.putExtra(Intent.EXTRA_TEXT, text);
                Shareintent.setType("image/jpeg");
                Shareintent.putExtra(Intent.EXTRA_STREAM, imageuri);
                startActivity(Intent.createChooser(Shareintent, "Share"));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                npDialog.dismiss();
            }
        });

        tv_EditProfile_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit opens EditProfileDashboardActivity; on return this screen is not reloaded,
                // because onResume only calls super.
                Intent i = new Intent(getApplicationContext(), EditProfileDashboardActivity.class);
                startActivity(i);
                npDialog.dismiss();

            }
        });

        tv_Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike openpopup's refresh, this refresh calls GetUserData without first
                // checking for a connection.
                GetUserData(User_Id);
                npDialog.dismiss();
            }
        });

        npDialog.show();
    }

    //Get User Data
    private void GetUserData(final String UserId) {
        // Posts UserId and reads errorCode from the first entry of the response's error array; any
        // code other than 1 is treated as success. The Utils progress dialog is dismissed as soon
        // as a response or an exception arrives. On success only element 0 of data is used. The
        // steps run in the order that later steps rely on: gifts, badges, interests, userdata,
        // pager, social links, then SetData and showhideGiftInterestBadges.
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.GET_USER_DATA)
                .setBodyParameter("user_id", UserId)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                Utils.dismiss_dialog();
                if (e == null) {
                    if (result != null || result.getResult() != null) {
                        JSONObject jr = new JSONObject();
                        try {
                            // The same body is read twice: Gson maps data into Data objects, while
                            // org.json reads the gifts object below, whose keys are not fixed
                            // names.
                            jr = new JSONObject(result.getResult().toString());

                            JSONObject job = jr.getJSONArray("error").getJSONObject(0);
                            String errorCode = job.getString("errorCode");
                            Log.e("s", "" + errorCode.toString());
                            // errorCode must be numeric text, because Integer.parseInt converts it
                            // before the comparison with 1.
                            if (result.getResult() != null && Integer.parseInt(errorCode) != 1) {
                                try {

                                    Type listType = new TypeToken<List<Data>>() {
                                    }.getType();
                                    dashboardarr = new Gson().fromJson(jr.get("data").toString(), listType);
                                    JSONArray jsonArray = jr.getJSONArray("data");
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    // gifts[0] is an object mapping gift names to integer counts.
                                    // Each key goes into jsongiftlist, and its count as text goes
                                    // into giftCountMap; a key with value 2 gives the entry "2". A
                                    // non-numeric count makes getInt throw a JSONException, which
                                    // skips the rest of this update.
                                    JSONObject objgift = obj.getJSONArray("gifts").getJSONObject(0);
                                    Iterator<?> iterator = objgift.keys();
                                    jsongiftlist = new ArrayList<>();
                                    giftCountMap = new HashMap<>();

                                    while (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        String keyvalue = String.valueOf(objgift.getInt(key));
                                        giftCountMap.put(key, keyvalue);
                                        jsongiftlist.add(key);
                                    }

                                    // The asset file names under "gifts" are passed to
                                    // mGiftsRecyclerAdapter together with the response's gift keys
                                    // and counts; if listing fails, the empty array is used.
                                    String[] files = new String[0];
                                    try {
                                        files = getApplicationContext().getAssets().list("gifts");
                                    } catch (IOException f) {
                                        Log.e("errer f", "" + f.toString());
                                        f.printStackTrace();
                                    }
                                    assetgift = Arrays.asList(files);
                                    recyclerview_gifts_dashboardActivity.setAdapter(new mGiftsRecyclerAdapter(getApplicationContext(), assetgift, jsongiftlist, giftCountMap, "DashboardGifts"));

                                    userInterestArrayList = dashboardarr.get(0).getUserInterest();
                                    // imageListDatas refers to the same list as
                                    // UserProfilePicsList, so the pager and the chat and date
                                    // actions share one list.
                                    UserProfilePicsList = dashboardarr.get(0).getProfilePictures();
                                    imageListDatas = UserProfilePicsList;
                                    badges = dashboardarr.get(0).getBadges();
                                    // badges has to be assigned before showhideGiftInterestBadges
                                    // runs, since that method reads it.
                                    setbadges(badges);

                                    adapter = new Interest_RecyclerViewAdapter(userInterestArrayList);
                                    recyclerView.setAdapter(adapter);

                                    userdata = dashboardarr.get(0).getUserdata();
                                    // Because the adapter is attached only now, getCount reads a
                                    // filled list.
                                    viewpager_ProfiePic_llist.setAdapter(imageAdapter);

                                    // This local map of social links is separate from the
                                    // giftCountMap field, which keeps the gift counts built above;
                                    // only this local map reaches the social adapter.
                                    HashMap<String, String> socialLinkMap = new HashMap<String, String>();
                                    // A link is added only when it is non-null and non-empty; the
                                    // social section is shown exactly when at least one link was
                                    // added.
                                    if (userdata.getTwitter() != null && userdata.getTwitter().toString().length() > 0)
                                        socialLinkMap.put("twitter", userdata.getTwitter());
                                    if (userdata.getFacebook() != null && userdata.getFacebook().toString().length() > 0)
                                        socialLinkMap.put("facebook", userdata.getFacebook());
                                    if (userdata.getInstagram() != null && userdata.getInstagram().toString().length() > 0)
                                        socialLinkMap.put("instagram", userdata.getInstagram());

                                    // Check Status
                                    if (socialLinkMap != null && socialLinkMap.size() > 0) {
                                        LinearLayout linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
                                        linear_Social.setVisibility(View.VISIBLE);
                                        recyclerview_social_dashboard.setVisibility(View.VISIBLE);
                                    } else {
                                        LinearLayout linear_Social = (LinearLayout) findViewById(R.id.linear_Social);
                                        linear_Social.setVisibility(View.GONE);
                                        recyclerview_social_dashboard.setVisibility(View.GONE);
                                    }


                                    ArrayList<HashMap<String, String>> hashMapList = new ArrayList<>();
                                    hashMapList.add(socialLinkMap);
                                    List<String> KeyList = new ArrayList<String>();
                                    List<String> valueList = new ArrayList<String>();
                                    // Keys and values are collected in one pass, so index i in
                                    // KeyList and index i in valueList belong to the same link;
                                    // their order follows HashMap iteration and is not fixed.
                                    for (Map.Entry<String, String> entry : socialLinkMap.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        KeyList.add(key);
                                        valueList.add(value);

                                    }

                                    socialadapter = new Social_RecyclerViewAdapter(getApplicationContext(), socialLinkMap, KeyList, valueList);
                                    recyclerview_social_dashboard.setAdapter(socialadapter);


                                    // SetData reads the userdata assigned above, and
                                    // showhideGiftInterestBadges reads jsongiftlist,
                                    // userInterestArrayList and badges, so both calls come last.
                                    SetData(userdata);
                                    showhideGiftInterestBadges();
                                } catch (JSONException e1) {
                                    Log.e("errer e1", "" + e1.toString());
                                    e1.printStackTrace();
                                }
                            } else {
                                // An errorCode of 1 leaves the screen as it was, with only the
                                // dialog dismissed.
                                Utils.dismiss_dialog();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            }
        });

    }


    //region Hit Service   // Send Like to other user
    public void postLikeUser() {
        // Sends a like from the signed-in user to the loaded profile, dated with the time
        // formatted in onCreate rather than the time of the click. userdata must already be set,
        // and both callers check that. Any reply without an exception hides the heart, whatever
        // error code the server returns.
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.INSERT_LIKE_USER_DATA)
                .setBodyParameter("from_user_id", UserInfo.getID())
                .setBodyParameter("to_user_id", userdata.getUser_id())
                .setBodyParameter("date", CurrentDateTime)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                Utils.dismiss_dialog();
                if (e == null) {
                    if (result != null) {
                        Log.e("Result", result.toString());
                    }
                    ImageView imgheart = (ImageView) findViewById(R.id.imgheart);
                    imgheart.setVisibility(View.GONE);
                }
            }
        });
    }
    //endregion Hit Service   // Send Like to other user

    //region Hit service Get friend List
    private void getFriendList(final boolean isMessage) {

        // Fetches the signed-in user's friend, pending and request lists, which Ion maps directly
        // into PerspectsMain. Only a response whose first error code is "0" is used. Each non-null
        // list replaces this activity's copy and the matching static list in
        // ProspectsMainActivity, which getDataFromIntent reads. The heart check and the profile
        // reload run only inside the request-list branch.
        Ion.with(this)
                .load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(new FutureCallback<PerspectsMain>() {
                    @Override
                    public void onCompleted(Exception e, PerspectsMain result) {
                        Utils.dismiss_dialog();
                        if (e == null && result != null && result.getError()[0].getErrorCode().equals("0")) {
                            if (result.getData().getFriends() != null) {
                                FriendList = result.getData().getFriends();
                                ProspectsMainActivity.FriendList = FriendList;
                            }
                            if (result.getData().getPending() != null) {
                                YouLikeList = result.getData().getPending();
                                ProspectsMainActivity.YouLikeList = YouLikeList;
                            }
                            if (result.getData().getRequest() != null) {
                                LikeYouList = result.getData().getRequest();
                                ProspectsMainActivity.LikeYouList = LikeYouList;

                                // Uses the same heart rule as getDataFromIntent: the heart is
                                // hidden on the first case-insensitive id match and visible
                                // otherwise.
                                for (int j = 0; ProspectsMainActivity.YouLikeList != null && j < ProspectsMainActivity.YouLikeList.size(); j++) {
                                    if (User_Id != null && ProspectsMainActivity.YouLikeList.size() > 0) {
                                        if (User_Id.equalsIgnoreCase(ProspectsMainActivity.YouLikeList.get(j).getUser_id())) {
                                            imgheart.setVisibility(View.GONE);
                                            imgchat.setVisibility(View.VISIBLE);
                                            imgEdit.setVisibility(View.GONE);
                                            break;
                                        } else {
                                            imgheart.setVisibility(View.VISIBLE);
                                            imgchat.setVisibility(View.VISIBLE);
                                            imgEdit.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Reloads the profile, so visiting another user's profile can
                                // start a second GetUserData after the one started from
                                // getDataFromIntent.
                                GetUserData(User_Id);
                            }
                        }
                    }
                });
    }
    //endregion Hit service Get friend List

    @Override
    protected void onResume() {
        // Only calls super; returning to this screen does not refresh the profile.
        super.onResume();
    }

    /**
     * Must run only after GetUserData has set jsongiftlist, because a null there throws here; a
     * profile with no interests or badges hides those sections.
     */
    public void showhideGiftInterestBadges() {
        if (jsongiftlist.size() > 0 && !jsongiftlist.isEmpty()) {
            llGifts.setVisibility(View.VISIBLE);
            recyclerview_gifts_dashboardActivity.setVisibility(View.VISIBLE);

        } else {
            llGifts.setVisibility(View.GONE);
        }
        // The interests section appears only when at least one interest exists; the badge section
        // likewise needs a non-null, non-empty array from the response.
        if (userInterestArrayList != null && userInterestArrayList.size() > 0 && !userInterestArrayList.isEmpty()) {
            llInterestTv.setVisibility(View.VISIBLE);
            llInterestTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else
            llInterestTv.setVisibility(View.GONE);


        if (badges != null && badges.length > 0) {
            llbadges.setVisibility(View.VISIBLE);
            llBadges_Item.setVisibility(View.VISIBLE);
            llbadges.setVisibility(View.VISIBLE);
        } else {
            llbadges.setVisibility(View.GONE);
            llBadges_Item.setVisibility(View.GONE);
        }
    }


    /**
     * Pages the profile pictures in imageListDatas. Each page's view also serves as its key
     * object, which is why isViewFromObject compares identity and destroyItem removes the object
     * as a view.
     */
    private class ImageAdapter extends PagerAdapter {

        Context mcontext;

        public ImageAdapter(Context context) {
            mcontext = context;
        }

        @Override
        public int getCount() {
            return imageListDatas.size();
        }

        @Override
        public boolean isViewFromObject(View vw, Object object) {
            return vw == object;
        }

        /**
         * Inflates one page, loads its picture, adds the page to the pager and returns the same
         * view as the page's key.
         */
        @Override
        public Object instantiateItem(ViewGroup parent, final int pos) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View slideView = inflater.inflate(R.layout.item_dshbrd_profile, parent, false);
            final ImageView imageView = (ImageView) slideView.findViewById(R.id.imgFull);
            LinearLayout layout = (LinearLayout) slideView.findViewById(R.id.linaer_item);
            // The picture URL is loaded with Ion, which shows profile_default until the image
            // arrives.
            mItem = imageListDatas.get(pos);
            Ion.with(imageView)
                    .placeholder(R.drawable.profile_default)
                    .load(mItem.getProfile_pic());

            // The page is added to the container here because ViewPager expects instantiateItem to
            // add its own view.
            parent.addView(slideView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on any page opens PhotoActivity with the whole picture list, not only
                    // the tapped picture.
                    Intent intent_photo = new Intent(getApplicationContext(), PhotoActivity.class);
                    intent_photo.putExtra("isFragment", isFromFragment);
                    intent_photo.putExtra("profilepic_list", imageListDatas);
                    startActivity(intent_photo);
                }
            });
            return slideView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view mirrors the addView in instantiateItem.
            ViewPager vpPager = (ViewPager) container;
            View view = (View) object;
            vpPager.removeView(view);
        }
    }


    /**
     * Resets all seven badge icons to their unselected drawables so that setbadges marks only the
     * badges in the current response.
     */
    private void setunselectimageview() {
        present_donor.setImageResource(R.drawable.present_donor_unselect);
        star.setImageResource(R.drawable.star_unselect);
        photoholic.setImageResource(R.drawable.photoholic_unselect);
        dazzling.setImageResource(R.drawable.dazzling_unselect);
        early_worm.setImageResource(R.drawable.early_worm_unselect);
        night_chaser.setImageResource(R.drawable.night_chaser_unselect);
        perfectness.setImageResource(R.drawable.perfectness_unselect);
    }


    /**
     * Marks each badge name in badges as earned, matching names against the resource entry names
     * of the icon views while ignoring case. For example, "Star" matches R.id.star, which gets
     * star_select and the tag "true". The loops check every name against all seven rows and,
     * within each row, all seven icons, so each icon test repeats once per row.
     */
    public void setbadges(String[] badges) {
        if (badges != null && badges.length > 0) {
            // The image views, the selected drawables in badgesselect and the unselected drawables
            // in badgesunselect are parallel arrays: index j in one must name the same badge in the
            // others, so reorder all of them together.
            ImageView[] imagebadgecolor = new ImageView[]{perfectness, night_chaser, early_worm, dazzling, photoholic, star, present_donor};
            int[] badgesunselect;
            LinearLayout[] linearbadges = new LinearLayout[]{ll_prefectness, ll_night_chaser, ll_early_worm, ll_dazzling, ll_photoholic, ll_star, ll_present_donor};
            setunselectimageview();
            int[] badgesselect = {R.drawable.perfectness_select, R.drawable.night_chaser_select, R.drawable.early_worm_select, R.drawable.dazzling_select, R.drawable.photoholic_select, R.drawable.star_select, R.drawable.present_donor_select};
            badgesunselect = new int[]{R.drawable.perfectness_unselect, R.drawable.night_chaser_unselect, R.drawable.early_worm_unselect, R.drawable.dazzling_unselect, R.drawable.photoholic_unselect, R.drawable.star_unselect, R.drawable.present_donor_unselect};
            for (int i = 0; i < badges.length; i++) {
                for (int k = 0; k < linearbadges.length; k++) {
                    for (int j = 0; j < imagebadgecolor.length; j++) {
                        String rowName = getResources().getResourceEntryName(linearbadges[k].getId());
                        Log.e("name", "" + rowName);
                        // Dropping the first three characters of a row's entry name gives the
                        // badge name; ll_star becomes "star", which matches the icon id star.
                        String badgeName = rowName.substring(3, rowName.length());
                        Log.e("first", "" + badgeName);
                        // Reads the launching intent's extras, so this relies on the activity
                        // having been started with extras. Badge rows are made visible only for
                        // available or pending launches.
                        if (intent.getExtras().containsKey("available") || intent.getExtras().containsKey("pending")) {
                            if (badges[i].equalsIgnoreCase(badgeName)) {
                                linearbadges[k].setVisibility(View.VISIBLE);
                            }
                        }
                        if (badges[i].equalsIgnoreCase(getResources().getResourceEntryName(imagebadgecolor[j].getId()))) {
                            imagebadgecolor[j].setImageResource(badgesselect[j]);
                            imagebadgecolor[j].setTag("true");
                        }
                    }
                }
            }
        }

    }

    /**
     * Opens BadgesDisplayActitivy with the badge's name and its tag text, which is "true" for a
     * badge that setbadges marked as earned.
     */
    private void IntentFire(String imagename, String imagetag) {
        Intent i = new Intent(getApplicationContext(), BadgesDisplayActitivy.class);
        i.putExtra("imagename", imagename);
        i.putExtra("imagetag", imagetag);
        startActivity(i);
    }

    /**
     * Sends users without premium to UpgradeToPremium; openpopup's send-gift option calls this.
     */
    public void OpenPremiumScreen() {
        Intent intent = new Intent(getApplicationContext(), UpgradeToPremium.class);
        startActivity(intent);
    }
}

package com.norroto.boopsappss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.norroto.UserInfo;
import com.norroto.boopsappss.GCM.GcmIntentService;
import com.norroto.boopsappss.fragment_dashboard.DashboardMainFragment;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Data;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfileMain;
import com.norroto.boopsappss.fragment_date.MainDateFragment;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_msg.MainMSGFragment;
import com.norroto.boopsappss.fragment_msg.ShowGiftImageFullScreenActivity;
import com.norroto.boopsappss.fragment_profile.UserProfileFragment;
import com.norroto.boopsappss.fragment_profile.prospects.FragmentYouLike;
import com.norroto.boopsappss.fregment_search.SearchFragmentMain;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.GetValues;
import com.norroto.boopsappss.webServices.Base_URL;

import java.util.Date;

/**
 * The main screen: a tab bar (dashboard, search, messages, dates, profile) over one frame. It loads
 * the signed-in user's profile and premium end date that the tabs read, and starts the push token
 * registration.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static MainActivity activity;
    public static LinearLayout lltabMain;
    public static ImageView ivDashboard, ivSearch, ivMassage, ivDate, ivProfile;
    public static boolean isConversionFragment = false;
    /** The id of the tab this main screen shows; kept across refreshes. */
    private int currentTab = R.id.ivDashboard;
    public FrameLayout container_full;

    /**
     * True when the premium end date ("yyyy-MM-dd") stored for the user is today or later, in the
     * same comparison the screens make with UserInfo.getPremiumdate(). No date means not premium.
     */
    public static boolean isPremium() {
        Date end = DateCal.getDateFromString1(UserInfo.getPremiumdate());
        return end != null && end.getTime() >= new Date().getTime();
    }

    /** Marks the given tab icon as the selected one. */
    public static void setSelectedItem(View tab) {
        activity.currentTab = tab.getId();
        for (ImageView iv : new ImageView[]{ivDashboard, ivSearch, ivMassage, ivDate, ivProfile}) {
            iv.setSelected(iv.getId() == tab.getId());
            iv.setAlpha(iv.getId() == tab.getId() ? 1f : 0.4f);
        }
    }

    /** Points the static tab bar, that the tabs' fragments use, at this main screen's own views. */
    private void bindTabBar() {
        activity = this;
        lltabMain = (LinearLayout) findViewById(R.id.lltabMain);
        ivDashboard = (ImageView) findViewById(R.id.ivDashboard);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivMassage = (ImageView) findViewById(R.id.ivMassage);
        ivDate = (ImageView) findViewById(R.id.ivDate);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindTabBar();
        container_full = (FrameLayout) findViewById(R.id.container_full);
        for (int i = 0; i < lltabMain.getChildCount(); i++) {
            lltabMain.getChildAt(i).setOnClickListener(this);
        }
        startService(new Intent(this, GcmIntentService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Shows the current tab anew, so it reloads; fragments call this to refresh. The "chat" extra
     * or a conversation left open by another screen selects the messages tab. The user's data is
     * loaded first when it is not there yet. Another main screen (one a chat started) may have
     * taken the static tab bar, so this one takes it back.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindTabBar();
        if (App.AppUserData == null) {
            loadUserData();
        } else {
            showCurrentTab();
        }
    }

    @Override
    public void onClick(View view) {
        // The tab left goes whole: its screens put fragments in containers of their own on this
        // activity's manager, which a replace of the frame would leave running.
        FragmentManager manager = getSupportFragmentManager();
        manager.executePendingTransactions();
        FragmentTransaction leave = manager.beginTransaction();
        for (Fragment shown : manager.getFragments()) {
            if (shown.getId() != 0) {
                leave.remove(shown);
            }
        }
        leave.commitNowAllowingStateLoss();
        openTab(((ViewGroup) view).getChildAt(0));
        // The tab the user picked stays: a flag that returns to messages was for the screen that
        // set it, and a chat closed by this tab sets one as it pauses.
        manager.executePendingTransactions();
        GiftActivity.isGiftSelect = FragmentYouLike.isFromYouLikeFrag = ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen
                = ConversionFragment.isFromConversationFragment = Constant.isFromShareLocationActivity
                = Constant.isfromShowmapActivity = Constant.isFromDashbordaActivity = false;
    }

    private void showCurrentTab() {
        if (getIntent().hasExtra(Constant.chat) || GiftActivity.isGiftSelect || FragmentYouLike.isFromYouLikeFrag
                || ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen || ConversionFragment.isFromConversationFragment
                || Constant.isFromShareLocationActivity || Constant.isfromShowmapActivity || Constant.isFromDashbordaActivity) {
            getIntent().removeExtra(Constant.chat);
            currentTab = R.id.ivMassage;
        }
        openTab(findViewById(currentTab));
    }

    private void openTab(View tab) {
        Fragment fragment;
        if (tab.getId() == R.id.ivSearch) {
            fragment = new SearchFragmentMain();
        } else if (tab.getId() == R.id.ivMassage) {
            fragment = new MainMSGFragment();
        } else if (tab.getId() == R.id.ivDate) {
            fragment = new MainDateFragment();
        } else if (tab.getId() == R.id.ivProfile) {
            fragment = new UserProfileFragment();
        } else {
            fragment = new DashboardMainFragment();
        }
        setSelectedItem(tab);
        lltabMain.setVisibility(View.VISIBLE);
        addFragment(container_full.getId(), fragment, fragment.getClass().getSimpleName());
    }

    public void addFragment(int id, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(id, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * get_user_data, kept as App's profile (and stored under "ProfileMain"), then the premium end
     * date; the tab is shown once both have answered.
     */
    private void loadUserData() {
        Ion.with(this)
                .load(Base_URL.GET_USER_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null && isSuccess(result)) {
                            App.getPrefs().setString(ProfileMain.class.getSimpleName(), result.toString());
                            App.mProfile = new Gson().fromJson(result, ProfileMain.class);
                            Data data = App.mProfile.getData().get(0);
                            App.AppUserData = data.getUserdata();
                            App.UserProfilePicsList = data.getProfilePictures();
                            UserProfileFragment.UserProfilePicsList = App.UserProfilePicsList;
                            App.AppUser_Privacy = data.getUser_privacy();
                            App.AppUser_PushNotification = data.getUser_pushnotification();
                        }
                        loadPremiumDate();
                    }
                });
    }

    private void loadPremiumDate() {
        Ion.with(this)
                .load(Base_URL.GET_USER_PREMIUM_DATE_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null && isSuccess(result)) {
                            UserInfo.setPremiumdate(GetValues.CheckIsKeyExistsAndGetAsString(
                                    result.getAsJsonArray("data").get(0).getAsJsonObject(), "premium_end_date"));
                        }
                        if (!isFinishing()) {
                            showCurrentTab();
                        }
                    }
                });
    }

    private static boolean isSuccess(JsonObject result) {
        if (result == null || !result.has("error") || !result.has("data")) {
            return false;
        }
        JsonArray error = result.getAsJsonArray("error");
        return error.size() > 0 && "0".equals(GetValues.CheckIsKeyExistsAndGetAsString(error.get(0).getAsJsonObject(), "errorCode"))
                && result.get("data").isJsonArray() && result.getAsJsonArray("data").size() > 0;
    }
}

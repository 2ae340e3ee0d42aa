/*
 * Robolectric tests that drive the dashboard deck, user profiles, the deck filter, map pickers and
 * the edit-profile screens against a backend server, checking views, started intents, stored
 * preferences and server records. The static helpers here are shared with DashboardRulesTest.
 * people() logs in a user and signs up men at a fresh latitude, recording spot, me and place.
 * main() or premiumMain() then builds the main screen and waits for the user data, and deckOf(),
 * profile(), open() and pick() wait for or step through screens. Because the server is shared,
 * each test keeps its users at its own place and waits on conditions naming that place or those
 * ids. setUp must run before people(), since it clears statics the screens keep between tests.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.utilities.Utils;
import com.norroto.boopsappss.GCM.GcmIntentService;
import com.norroto.boopsappss.fragment_date.DateActivity;
import com.norroto.boopsappss.fragment_date.MainDateFragment;
import com.norroto.boopsappss.fragment_msg.MainMSGFragment;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;
import com.norroto.boopsappss.fregment_search.SearchFragmentMain;

import billing.Purchases;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * Counts people() calls; each call moves two degrees north, so users placed by different calls
     * never share a latitude.
     */
    static int spot;
    /**
     * Id of the user logged in by the latest people() call.
     */
    static String me;
    /**
     * Location name given to that user and that call's men; deckOf and several assertions match
     * cards against it.
     */
    static String place;

    /** Clears what earlier tests of the run left in the app's statics and preferences. */
    @Before
    public void setUp() {
        // Backend.start runs first. The statics the screens keep (the deck, likes, the shown
        // profile, location flags) are then cleared, so a test does not inherit them from the one
        // before.
        Backend.start();
        DashboardProfileFragment.done = false;
        DashboardProfileFragment.dashboardarr = null;
        ProspectsMainActivity.YouLikeList = null;
        DashboardActivity.userdata = null;
        EditProfileDetailsActivity.isLocationUpdate = false;
        PrivacyPreferance.isAutoUpdate_Location = false;
    }

    /** Logs in a woman and signs up men, all at a place of this test's own, far from other tests' users; returns the men's ids. */
    static String[] people(int men) throws Exception {
        // The nanoTime tag keeps emails unique across calls and runs on the shared server.
        String tag = "dj" + System.nanoTime();
        // Latitude of this call's place: the first call gives -68 and place Spot1,AQ, the next
        // gives -66 and Spot2,AQ.
        String lat = String.valueOf(-70 + 2 * ++spot);
        place = "Spot" + spot + ",AQ";
        // The logged-in user is put at the same point as the men below, at longitude 10.
        me = Backend.logIn(tag + "@me.test", "Ann", "0");
        Backend.post("update_user_profile_data", "user_id", me, "lat", lat, "lng", "10", "location", place);
        String[] ids = new String[men];
        for (int i = 0; i < men; i++) {
            // Each man gets the same place and one photo; profiles without a picture cannot be
            // chatted with, as DashboardRulesTest checks.
            ids[i] = Backend.signUp(tag + i + "@men.test", "Man" + i, "1", "1990-05-04");
            Backend.post("update_user_profile_data", "user_id", ids[i], "lat", lat, "lng", "10", "location", place);
            photo(ids[i]);
        }
        // With men 0 the array is empty, but the user is still logged in and placed.
        return ids;
    }

    /** Uploads a picture for a user as the app's uploads do. */
    static void photo(String id) throws Exception {
        // A three-byte temp file is enough content for the upload; the server address comes from a
        // system property.
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // get() blocks until the server answers, so the picture exists before the caller goes on.
        Ion.with(RuntimeEnvironment.getApplication()).load(System.getProperty("boops.server") + "insert_photo_data")
                .setMultipartParameter("user_id", id).setMultipartFile("image", "image/jpeg", file).asJsonObject().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work such as dialogs and fragment
        // changes finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity main() {
        // setup() takes the activity through create, start and resume. The wait then covers the
        // user data load, which finishes after setup returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> App.AppUserData != null);
        return main;
    }

    /** Waits for a deck of n people of this test's place (a deck asked for by an earlier test may answer late). */
    static void deckOf(int n) {
        // Requires the exact size and every card at this test's place. A late answer carrying
        // other tests' people, or a different count, keeps the wait going.
        Backend.waitFor(() -> DashboardProfileFragment.dashboardarr != null && DashboardProfileFragment.dashboardarr.size() == n
                && DashboardProfileFragment.dashboardarr.stream().allMatch(d -> place.equals(d.getUserdata().getLocation())));
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Removes the next started intent from the shadow's queue, so two open calls in a row see
        // two different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from that very intent, so its extras reach the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if it
        // is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View child(RecyclerView list, int i) {
        // The list is measured and laid out in a 1000 by 2000 box so its adapter binds rows before
        // one is picked. getChildAt gives null for an index past the last laid-out row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    static void dialogClick(int id) {
        // Clicks a view of the dialog shown most recently, then idles so the click's queued work
        // runs.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static JsonObject userData(String id) throws Exception {
        // get_user_data answers with a data array; its first entry is the user's record.
        return Backend.post("get_user_data", "user_id", id).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void mainScreenLoadsTheUserAndSwitchesTabs() throws Exception {
        people(1);
        MainActivity main = main();
        // The loaded user and profile both belong to the user people() logged in.
        assertEquals(me, App.AppUserData.getUser_id());
        assertEquals(me, App.getUserProfile().getData().get(0).getUserdata().getUser_id());
        assertNotNull(App.UserProfilePicsList);
        // The premium date arrives after setup, so it is waited for before checking that the user
        // is not premium.
        Backend.waitFor(() -> UserInfo.getPremiumdate() != null);
        assertFalse(MainActivity.isPremium());
        // The main screen starts the messaging service.
        assertEquals(GcmIntentService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The deck fragment must be in the full container before the tab loop, whose last tab
        // leads back to it.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_full) instanceof DashboardMainFragment);
        eachTabOpensItsOwnScreen(main);
    }

    /** Taps each tab of a main screen and checks that it shows that tab's own screen. */
    static void eachTabOpensItsOwnScreen(MainActivity main) {
        // tabs and shown are parallel arrays: tapping tabs[i] must show shown[i]. The deck comes
        // last, so the screen ends where it began.
        int[] tabs = {R.id.ivSearch, R.id.ivDate, R.id.ivMassage, R.id.ivDashboard};
        Class<?>[] shown = {SearchFragmentMain.class, MainDateFragment.class, MainMSGFragment.class, DashboardMainFragment.class};
        // Each tap goes to the icon's parent view, and idle lets the fragment change commit before
        // the container is checked.
        for (int i = 0; i < tabs.length; i++) {
            ((View) main.findViewById(tabs[i]).getParent()).performClick();
            idle();
            assertTrue(shown[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container_full)));
        }
    }

    @Test
    public void afterAChatOnASecondMainScreenTheFirstOnesTabsOpenTheirOwnScreens() throws Exception {
        String[] men = people(1);
        // The first main screen is kept as a controller so it can be stopped now and restarted
        // later.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        deckOf(1);
        first.pause().stop();
        // The profile's chat starts a second main screen, built from the intent the profile
        // started.
        DashboardActivity profile = profile(men[0], null);
        profile.findViewById(R.id.imgchat).performClick();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        // Constant.to_id holding the man's id shows the chat opened on the second screen.
        Backend.waitFor(() -> men[0].equals(Constant.to_id));
        // The second screen is destroyed before the first comes back, and the first screen's tabs
        // must still work.
        second.pause().stop().destroy();
        first.restart().resume();
        idle();
        eachTabOpensItsOwnScreen(first.get());
    }

    @Test
    public void aTabPickedAfterAChatIsShownAgainAfterTheDateFilter() throws Exception {
        String[] men = people(1);
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        deckOf(1);
        // The sequence is chat from the deck card, then the date tab, then the settings icon,
        // which starts another activity.
        main.findViewById(R.id.ivchat).performClick();
        idle();
        Backend.waitFor(() -> men[0].equals(Constant.to_id));
        ((View) main.findViewById(R.id.ivDate).getParent()).performClick();
        idle();
        main.findViewById(R.id.ivUserSettings).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // Stopping and restarting the main screen, as on return from settings, must keep the date
        // tab rather than the chat or the deck; the exact class is compared.
        ctl.pause().stop().restart().resume();
        idle();
        assertEquals(MainDateFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container_full).getClass());
    }

    @Test
    public void deckPassesLikesAndBlocksUntilNoMorePeople() throws Exception {
        // Three men arrive in deck order Man0, Man1, Man2: the first is passed, the second liked
        // and the third blocked.
        String[] men = people(3);
        MainActivity main = main();
        deckOf(3);
        // A free user sees the ad view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adViewdashbrd).getVisibility());
        TextView name = main.findViewById(R.id.tvDshbrdName);
        assertEquals("Man0", name.getText().toString());
        main.findViewById(R.id.ivclose).performClick();
        Backend.waitFor(() -> name.getText().toString().equals("Man1"));
        main.findViewById(R.id.ivheart).performClick();
        Backend.waitFor(() -> name.getText().toString().equals("Man2"));
        main.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvBlock);
        // After the last card, the deck shows its empty message and hides the card menu buttons.
        Backend.waitFor(() -> main.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        assertEquals("no more people found", text(main, R.id.tv_msg));
        assertEquals(View.GONE, main.findViewById(R.id.rl_Menubtn).getVisibility());
        // Block is tapped once more with no card showing. The server lists below must still hold
        // each man where the first three actions put him.
        main.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvBlock);
        // Passing leaves the first man in the passed list, liking puts the second in pending, and
        // blocking puts the third in blocked.
        assertTrue(Backend.post("get_passed_user_data", "user_id", me).toString().contains(men[0]));
        JsonObject friends = Backend.post("get_friend_list", "user_id", me).getAsJsonObject("data");
        assertTrue(friends.get("pending").toString().contains(men[1]));
        assertTrue(friends.get("blocked").toString().contains(men[2]));
        // The empty deck's adjust-filter link opens the filter screen.
        main.findViewById(R.id.tvadjustfilter).performClick();
        assertEquals(Dashboard_Setting_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCardShowsOnlyItsOwnPersonsDetails() throws Exception {
        String[] men = people(2);
        // men[0] gets hair colour and occupation; men[1] gets an empty location and no details.
        Backend.post("update_user_profile_data", "user_id", men[0], "hair_color", "Red", "occupation", "Pilot");
        Backend.post("update_user_profile_data", "user_id", men[1], "location", "");
        MainActivity main = main();
        // deckOf cannot be used here because men[1] has no place; this wait needs men[0] as the
        // first card instead.
        Backend.waitFor(() -> DashboardProfileFragment.dashboardarr != null && DashboardProfileFragment.dashboardarr.size() == 2
                && men[0].equals(DashboardProfileFragment.dashboardarr.get(0).getUserdata().getUser_id()));
        assertEquals(place, text(main, R.id.tvDshbrdProfilelLocation));
        assertEquals("Red", text(main, R.id.tvDshbrdHair_color));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llDshbrdOccupation).getVisibility());
        main.findViewById(R.id.ivclose).performClick();
        Backend.waitFor(() -> text(main, R.id.tvDshbrdName).equals("Man1"));
        // The second card must hide the rows the first one filled and show an empty location, so
        // no detail carries over from the card before.
        assertEquals(View.GONE, main.findViewById(R.id.llDshbrdHair_color).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llDshbrdOccupation).getVisibility());
        assertEquals("", text(main, R.id.tvDshbrdProfilelLocation));
    }

    @Test
    public void deckChatOpensTheConversationAndRefreshReloads() throws Exception {
        String[] men = people(1);
        MainActivity main = main();
        deckOf(1);
        main.findViewById(R.id.ivchat).performClick();
        idle();
        Backend.waitFor(() -> men[0].equals(Constant.to_id));
        // The chat screen's static back button returns to the deck.
        MassageMainFragment.ivBack.performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_full) instanceof DashboardMainFragment);
        deckOf(1);
        // A man signed up after the deck loaded, at the same latitude as this test's place. Only
        // the card menu's refresh can bring him in, making two cards; he has no photo.
        String newcomer = Backend.signUp("dj" + System.nanoTime() + "@new.test", "Newcomer", "1", "1990-05-04");
        Backend.post("update_user_profile_data", "user_id", newcomer, "lat", String.valueOf(-70 + 2 * spot), "lng", "10", "location", place);
        main.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvRefresh);
        deckOf(2);
    }

    static DashboardActivity profile(String id, String marker) {
        // The user_id extra names whose profile opens. A marker, when given, is added with its own
        // name as both key and value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("user_id", id);
        if (marker != null) intent.putExtra(marker, marker);
        DashboardActivity profile = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Waits until the screen's static userdata is this user's and the shared progress dialog
        // has closed, so the views are filled.
        Backend.waitFor(() -> DashboardActivity.userdata != null && id.equals(DashboardActivity.userdata.getUser_id()) && !Utils.dialog.isShowing());
        return profile;
    }

    @Test
    public void profileOfAnotherUserLikesRequestsADateChatsAndBlocks() throws Exception {
        String[] men = people(1);
        main();
        // The profile is opened as from prospects; for another user the edit icon is hidden.
        DashboardActivity profile = profile(men[0], Constant.PROSPECTS);
        assertEquals("Man0", text(profile, R.id.tv_UserName));
        assertEquals(View.GONE, profile.findViewById(R.id.imgEdit).getVisibility());
        // The like icon hides once the request is done, and the server then lists the man as
        // pending.
        profile.findViewById(R.id.imgheart).performClick();
        Backend.waitFor(() -> profile.findViewById(R.id.imgheart).getVisibility() == View.GONE);
        assertTrue(Backend.post("get_friend_list", "user_id", me).getAsJsonObject("data").get("pending").toString().contains(men[0]));
        // The date request carries the man's Userdata as a serializable extra.
        profile.findViewById(R.id.btn_req_date_dashboard).performClick();
        Intent date = shadowOf(profile).getNextStartedActivity();
        assertEquals(DateActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(men[0], ((Userdata) date.getSerializableExtra("user_data")).getUser_id());
        // Chat starts the main screen with a chat extra and sets the static from-profile flag;
        // building that screen sets Constant.to_id to the man.
        profile.findViewById(R.id.imgchat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.hasExtra("chat") && Constant.isFromDashbordaActivity);
        Robolectric.buildActivity(MainActivity.class, chat).setup();
        Backend.waitFor(() -> men[0].equals(Constant.to_id));
        // The name is changed on the server so that the menu's refresh can be seen to reload the
        // profile.
        Backend.post("update_user_profile_data", "user_id", men[0], "name", "Max");
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvRefresh);
        Backend.waitFor(() -> text(profile, R.id.tv_UserName).equals("Max"));
        // Sending a gift as a free user leads to the upgrade screen.
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvSendGift);
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvBlock);
        // Blocking waits for the progress dialog to close before the server's blocked list is
        // checked.
        Backend.waitFor(() -> !Utils.dialog.isShowing());
        assertTrue(Backend.post("get_friend_list", "user_id", me).getAsJsonObject("data").get("blocked").toString().contains(men[0]));
    }

    @Test
    public void ownProfileSharesAndOpensEditProfile() throws Exception {
        people(0);
        main();
        // On the user's own profile, the menu offers share and edit profile.
        DashboardActivity profile = profile(me, null);
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tv_Share_dashboard);
        Intent share = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text must end with the id phrase built from
        // App.AppUserData.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("My Boops ID is " + App.AppUserData.getBoops_id()));
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tv_EditProfile_dashboard);
        assertEquals(EditProfileDashboardActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earnedBadgeIsSharedAndUnearnedIsNot() throws Exception {
        people(0);
        // Fifteen fields are filled so that the perfectness badge counts as earned.
        String[] fields = {"intention", "height", "ethnicity", "income", "religion", "about_me", "relationship", "hair_color",
                "eye_color", "body_type", "occupation", "children", "smoke", "drinks", "drugs"};
        for (String field : fields) Backend.post("update_user_profile_data", "user_id", me, field, "Some");
        main();
        DashboardActivity profile = profile(me, null);
        profile.findViewById(R.id.perfectness).performClick();
        // The earned badge's display enables sharing, and sharing opens a chooser.
        BadgesDisplayActitivy earned = open(profile, BadgesDisplayActitivy.class);
        assertTrue(earned.findViewById(R.id.txtShare).isEnabled());
        earned.findViewById(R.id.txtShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(earned).getNextStartedActivity().getAction());
        // The star badge is not earned by these fields, so its share button is disabled.
        profile.findViewById(R.id.star).performClick();
        assertFalse(open(profile, BadgesDisplayActitivy.class).findViewById(R.id.txtShare).isEnabled());
    }

    @Test
    public void ownPhotoIsViewedAndDeleted() throws Exception {
        people(0);
        // Two photos for the user, so the picture pages number two.
        photo(me);
        photo(me);
        main();
        DashboardActivity profile = profile(me, null);
        // The pager is laid out by hand so its first page view exists to be tapped.
        android.support.v4.view.ViewPager pager = profile.findViewById(R.id.viewpager_ProfiePic_llist);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 1000);
        pager.getChildAt(0).findViewById(R.id.imgFull).performClick();
        PhotoActivity grid = open(profile, PhotoActivity.class);
        child(grid.findViewById(R.id.recyclerview_photo), 0).findViewById(R.id.ivProfile_photo).performClick();
        SecondPhotoActivity pages = open(grid, SecondPhotoActivity.class);
        ((android.support.v4.view.ViewPager) pages.findViewById(R.id.viewpager_ProfilePics)).setCurrentItem(1);
        // The header is the one-based page over the count, so the second page reads 2/2.
        assertEquals("2/2", text(pages, R.id.tvHeader));
        // The id is read before deleting, since the list shrinks afterwards.
        String second = App.UserProfilePicsList.get(1).getId();
        pages.findViewById(R.id.tvDeletePhoto).performClick();
        // After the delete, the header becomes 1/1 and the server keeps one picture, not the
        // deleted one.
        Backend.waitFor(() -> text(pages, R.id.tvHeader).equals("1/1"));
        assertEquals(1, userData(me).getAsJsonArray("profilePictures").size());
        assertFalse(userData(me).toString().contains("\"id\":\"" + second + "\""));
    }

    @Test
    public void premiumGiftGoesIntoTheConversation() throws Exception {
        String[] men = people(1);
        // Premium is bought before the main screen is built, so sending a gift is not turned into
        // the upgrade screen.
        Purchases.buyPremium();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> App.AppUserData != null);
        DashboardActivity profile = profile(men[0], Constant.PROSPECTS);
        profile.findViewById(R.id.imgRightmenu).performClick();
        dialogClick(R.id.tvSendGift);
        GiftActivity gifts = open(profile, GiftActivity.class);
        // Picking the first gift and confirming in the dialog must close both the gift list and
        // the profile.
        child(gifts.findViewById(R.id.rvGifts), 0).findViewById(R.id.imgGifts).performClick();
        dialogClick(R.id.AlerttvSendGift);
        assertTrue(gifts.isFinishing() && profile.isFinishing());
        // The main screen is paused and resumed, as on return from the closed screens, and the
        // looper is idled before the server is polled.
        main.pause().resume();
        idle();
        // Polls until the conversation between the man and the user holds a gift. A failed request
        // is rethrown as AssertionError, so it fails the test instead of reading as false.
        Backend.waitFor(() -> {
            try {
                return Backend.post("get_conversation_data", "from_id", men[0], "to_id", me).toString().contains("\"gift\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void interestOnADeckCardListsUsersSharingIt() throws Exception {
        String[] men = people(2);
        // The nanoTime suffix makes the interest unique on the shared server, so only these two
        // men hold it and the count below is exactly 2.
        String interest = "Knitting" + System.nanoTime();
        for (String man : men) Backend.post("insert_user_interest_data", "user_id", man, "interest", interest);
        MainActivity main = main();
        deckOf(2);
        // Tapping the interest on the first card opens the list of users who share it, titled with
        // the interest.
        child(main.findViewById(R.id.recyclerview_interest_dashboard), 0).findViewById(R.id.tvInterest).performClick();
        GetUserByInterestActivity sharing = open(main, GetUserByInterestActivity.class);
        assertEquals(interest, text(sharing, R.id.tvHeader));
        RecyclerView list = sharing.findViewById(R.id.rvinterestsuser);
        // The adapter is set only once the list arrives, so the test waits for it.
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = child(list, 1);
        assertEquals("Man1", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        // Tapping the second row opens that man's profile, marked as reached by interest.
        second.performClick();
        Intent next = shadowOf(sharing).getNextStartedActivity();
        assertEquals(men[1], next.getStringExtra("user_id"));
        assertTrue(next.hasExtra(Constant.USERBYINTEREST));
    }

    static ActivityController<MainActivity> premiumMain() {
        // Premium is bought before the main screen is built, so the screen starts as premium.
        Purchases.buyPremium();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> App.AppUserData != null);
        return main;
    }

    static ActivityController<Dashboard_Setting_Activity> filter(MainActivity main) {
        // The filter icon starts the settings screen. It is built from that intent and returned as
        // a controller, so callers can pause and resume it to refresh its labels.
        main.findViewById(R.id.imgFiltersetting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Dashboard_Setting_Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Dashboard_Setting_Activity.class, next).setup();
    }

    /** Taps the map that the given screen shows at (lat, 10), where the geocoder answers "locality,AQ", then Done. */
    static void pick(Fragment mapScreen, double lat, String locality) {
        // The fragment's private geocoder field is read by reflection and waited for, since the
        // fragment sets it after it starts.
        Backend.waitFor(() -> ReflectionHelpers.getField(mapScreen, "geocoder") != null);
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setCountryCode("AQ");
        // The shadow geocoder answers location lookups with this one address, so the picked place
        // reads locality plus ",AQ".
        shadowOf((Geocoder) ReflectionHelpers.getField(mapScreen, "geocoder")).setFromLocation(Collections.singletonList(address));
        // A one-element array lets the lambda hand out the map. The map is used straight after
        // getMapAsync, so this relies on the callback having already run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        map[0].click(new LatLng(lat, 10));
        // Done confirms the tapped point, and idle lets the resulting work run.
        mapScreen.getView().findViewById(R.id.tvBtnDone).performClick();
        idle();
    }

    /** The platform's location service knows where the device is. */
    static void deviceLocation() {
        // Both location permissions are granted, and GPS is enabled with a last-known fix at (-60,
        // 10) stamped now, so screens asking for the device's position get one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-60);
        here.setLongitude(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void deckFilterChoiceIsStoredAndTheDeckReloadsWithIt() throws Exception {
        String[] men = people(2);
        // Only men[1] has red hair.
        Backend.post("update_user_profile_data", "user_id", men[1], "hair_color", "Red");
        ActivityController<MainActivity> main = premiumMain();
        deckOf(2);
        ActivityController<Dashboard_Setting_Activity> filter = filter(main.get());
        filter.get().findViewById(R.id.llDshbrdHairColor).performClick();
        Dashboard_settings_details_Activity details = open(filter.get(), Dashboard_settings_details_Activity.class);
        RecyclerView options = details.findViewById(R.id.rvOptions);
        // Rows are scanned by label and the one reading Red is tapped; child lays the list out on
        // each call.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View option = child(options, i);
            if (((TextView) option.findViewById(R.id.chktv)).getText().toString().equals("Red")) option.performClick();
        }
        // The choice is stored at once under the Dshbrd-prefixed key.
        assertEquals("Red", App.getPrefs().getValue("DshbrdHair Color"));
        // Pausing and resuming makes the filter screen show the stored value.
        filter.pause().resume();
        assertEquals("Red", text(filter.get(), R.id.tvDshbrdDisHairColor));
        filter.get().findViewById(R.id.tvBtnDone).performClick();
        assertTrue(filter.get().isFinishing());
        // Resuming the main screen reloads the deck with the filter, which must leave only men[1].
        main.pause().resume();
        deckOf(1);
        assertEquals(men[1], DashboardProfileFragment.dashboardarr.get(0).getUserdata().getUser_id());
    }

    @Test
    public void locationPickedOnTheMapMovesTheDeck() throws Exception {
        people(1);
        // One degree of latitude north of this test's place, about 111 km; for spot 1 this is
        // -67.0.
        double farLat = -70 + 2 * spot + 1;
        String far = Backend.signUp("dj" + System.nanoTime() + "@far.test", "Far", "1", "1990-05-04");
        // The far man's location is named after the spot, so it differs from place.
        Backend.post("update_user_profile_data", "user_id", far, "lat", String.valueOf(farLat), "lng", "10", "location", "Far" + spot + ",AQ");
        deviceLocation();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> App.AppUserData != null);
        deckOf(1);
        ActivityController<Dashboard_Setting_Activity> filter = pickDeckPlace(main.get(), farLat, "Far" + spot);
        // The dashboard latitude is stored as String.valueOf of the double, for example "-67.0".
        assertEquals(String.valueOf(farLat), PrivacyPreferance.getDashboard_latitude());
        assertEquals("Far" + spot + ",AQ", text(filter.get(), R.id.tvDisDshbrdlocation));
        filter.get().findViewById(R.id.tvBtnDone).performClick();
        main.pause().resume();
        // deckOf cannot be used, since the far man is not at place; the deck must hold him alone.
        Backend.waitFor(() -> DashboardProfileFragment.dashboardarr != null && DashboardProfileFragment.dashboardarr.size() == 1
                && far.equals(DashboardProfileFragment.dashboardarr.get(0).getUserdata().getUser_id()));
    }

    /** From the deck's filter, picks the place at (lat, 10) on the map, named locality; returns the filter screen showing it. */
    static ActivityController<Dashboard_Setting_Activity> pickDeckPlace(MainActivity main, double lat, String locality) {
        ActivityController<Dashboard_Setting_Activity> filter = filter(main);
        // The filter's location row opens the picker, and choosing a location shows the map, where
        // pick taps and confirms.
        filter.get().findViewById(R.id.tvDshbrdlocation).performClick();
        LocationActivity location = open(filter.get(), LocationActivity.class);
        location.findViewById(R.id.tv_chooselocation).performClick();
        idle();
        pick(location.getSupportFragmentManager().findFragmentById(R.id.frame_map), lat, locality);
        // The picker shows the geocoded name. Pausing and resuming the filter then refreshes its
        // location label.
        assertEquals("Located near " + locality + ",AQ", text(location, R.id.tv_located_near));
        filter.pause().resume();
        return filter;
    }

    private EditProfileDetailsActivity edit(int entry) {
        // A new edit-profile menu is built on each call; the entry's tap starts the details
        // screen, which open builds.
        EditProfileDashboardActivity menu = Robolectric.buildActivity(EditProfileDashboardActivity.class).setup().get();
        menu.findViewById(entry).performClick();
        return open(menu, EditProfileDetailsActivity.class);
    }

    @Test
    public void aPickedPlaceWithNoOneNearbyGivesAnEmptyDeck() throws Exception {
        // The place picked below is one degree north of this test's place, where no one lives, so
        // the deck is expected to come back empty.
        String[] men = people(1);
        deviceLocation();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        deckOf(1);
        pickDeckPlace(main.get(), -70 + 2 * spot + 1, "Nowhere" + spot).get().findViewById(R.id.tvBtnDone).performClick();
        main.pause().resume();
        Backend.waitFor(() -> main.get().findViewById(R.id.tv_msg) != null && main.get().findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        // The empty message is compared in lower case, so its capitals do not matter.
        assertEquals("no any user found", text(main.get(), R.id.tv_msg).toLowerCase());
        // With no card, the card menu is hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.rl_Menubtn).getVisibility());
        // The progress dialog is waited out first, so the check after Block can only see a dialog
        // that Block itself opened.
        Backend.waitFor(() -> !Utils.dialog.isShowing());
        main.get().findViewById(R.id.imgRightmenu).performClick();
        // Block with no card showing must make no call: no dialog shows, and men[0], the card
        // before, is not blocked.
        dialogClick(R.id.tvBlock);
        assertFalse("no call blocks the earlier deck's person", Utils.dialog.isShowing());
        assertFalse(Backend.post("get_friend_list", "user_id", me).getAsJsonObject("data").get("blocked").toString().contains(men[0]));
    }

    @Test
    public void editProfileAboutMeDetailsAndSocialNetworks() throws Exception {
        people(0);
        // The about-me text is saved on the server first, so the screen must show it.
        Backend.post("update_user_profile_data", "user_id", me, "about_me", "I like trains");
        main();
        EditProfileDetailsActivity about = edit(R.id.tv_EditProfile_Aboutme);
        assertEquals("the saved text", "I like trains", ((TextView) about.findViewById(R.id.edtAboutMe)).getText().toString());
        ((TextView) about.findViewById(R.id.edtAboutMe)).setText("I like maps");
        about.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(about::isFinishing);
        EditProfileDetailsActivity details = edit(R.id.tv_EditProfile_Personalinfo);
        ViewGroup rows = details.findViewById(R.id.llDetails);
        // Personal info rows are read by index: row 2 is orientation and row 5 is hair colour.
        assertEquals("Orientation: Straight", ((TextView) rows.getChildAt(2)).getText().toString());
        // Picking item 3 of row 5's dialog is expected to set hair colour to Red.
        rows.getChildAt(5).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals("Hair Color: Red", ((TextView) rows.getChildAt(5)).getText().toString());
        details.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(details::isFinishing);
        EditProfileDetailsActivity social = edit(R.id.tv_EditProfile_Socialnetwork);
        ((TextView) social.findViewById(R.id.edtTwitter)).setText("ann_tw");
        social.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(social::isFinishing);
        // All three screens save through Done, and the server record then holds each value.
        JsonObject saved = userData(me).getAsJsonObject("userdata");
        assertEquals("I like maps", saved.get("about_me").getAsString());
        assertEquals("Red", saved.get("hair_color").getAsString());
        assertEquals("Straight", saved.get("orientation").getAsString());
        assertEquals("ann_tw", saved.get("twitter").getAsString());
    }

    @Test
    public void editProfileLocationIsPickedOnTheMap() throws Exception {
        people(0);
        // The map needs a device position before it opens.
        deviceLocation();
        main();
        EditProfileDetailsActivity location = edit(R.id.tv_EditProfile_Mylocation);
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        pick(location.getSupportFragmentManager().findFragmentById(R.id.container_frame), -1.5, "Nowhere");
        // Done hides the map container, and the pick is saved on the server as the geocoded name
        // and the tapped latitude.
        Backend.waitFor(() -> location.findViewById(R.id.container_frame).getVisibility() == View.GONE);
        assertEquals("Nowhere,AQ", text(location, R.id.txt_location_value));
        JsonObject saved = userData(me).getAsJsonObject("userdata");
        assertEquals("Nowhere,AQ", saved.get("location").getAsString());
        assertEquals("-1.5", saved.get("lat").getAsString());
    }

    @Test
    public void mapsKeepNothingUnpickedAndOpenAfterASaveWithoutCoordinates() throws Exception {
        people(0);
        main();
        // A preset dashboard latitude that Done with no point tapped must leave alone.
        PrivacyPreferance.setDashboard_latitude("5");
        LocationActivity deck = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("dashboard", "dashboard")).setup().get();
        deck.findViewById(R.id.tv_chooselocation).performClick();
        idle();
        deck.getSupportFragmentManager().findFragmentById(R.id.frame_map).getView().findViewById(R.id.tvBtnDone).performClick();
        assertEquals("5", PrivacyPreferance.getDashboard_latitude());
        EditProfileDetailsActivity location = edit(R.id.tv_EditProfile_Mylocation);
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        // Done on the edit map with nothing tapped saves no coordinates, so the server keeps the
        // latitude people() stored, for example -64 for spot 3.
        location.getSupportFragmentManager().findFragmentById(R.id.container_frame).getView().findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(() -> !Utils.dialog.isShowing());
        assertEquals("no fix, no point", String.valueOf(-70 + 2 * spot), userData(me).getAsJsonObject("userdata").get("lat").getAsString());
        // With a location update pending and the saved latitude and longitude cleared, the map
        // must still open and a pick must still be saved.
        EditProfileDetailsActivity.isLocationUpdate = true;
        PrivacyPreferance.setLatitude("");
        PrivacyPreferance.setLongitude("");
        deviceLocation();
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        pick(location.getSupportFragmentManager().findFragmentById(R.id.container_frame), -1.5, "Nowhere");
        Backend.waitFor(() -> location.findViewById(R.id.container_frame).getVisibility() == View.GONE);
        assertEquals("-1.5", userData(me).getAsJsonObject("userdata").get("lat").getAsString());
    }

    /** The map fragments among those of a manager and their children. */
    static int maps(android.support.v4.app.FragmentManager manager) {
        // Counts map fragments in this manager and, recursively, in every fragment's child
        // manager, so a map nested inside a picker fragment is counted.
        int n = 0;
        for (Fragment f : manager.getFragments()) n += (f instanceof SupportMapFragment ? 1 : 0) + maps(f.getChildFragmentManager());
        return n;
    }

    static java.util.List<android.location.LocationListener> updates() {
        // Listeners the shadow location manager holds for location updates.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).getLocationUpdateListeners();
    }

    @Test
    public void mapScreensKeepOneMapAndEndTheirLocationUpdates() throws Exception {
        people(0);
        deviceLocation();
        main();
        // With auto location updates on, the test expects exactly one update listener for the open
        // map.
        PrivacyPreferance.isAutoUpdate_Location = true;
        ActivityController<LocationActivity> deck = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("dashboard", "dashboard")).setup();
        // Two taps with idling in between must still leave one map and one listener.
        for (int i = 0; i < 2; i++) {
            deck.get().findViewById(R.id.tv_chooselocation).performClick();
            idle();
        }
        assertEquals(1, maps(deck.get().getSupportFragmentManager()));
        assertEquals(1, updates().size());
        // Recreating the activity restores its fragments, and there must still be only one map.
        deck.recreate();
        idle();
        assertEquals(1, maps(deck.get().getSupportFragmentManager()));
        // A double tap replaces the first map before its client has connected
        deck.get().findViewById(R.id.tv_chooselocation).performClick();
        deck.get().findViewById(R.id.tv_chooselocation).performClick();
        idle();
        assertEquals(1, updates().size());
        // Destroying the screen must remove its listener.
        deck.pause().stop().destroy();
        assertEquals(0, updates().size());
        // The same checks are run on the edit-profile location screen.
        EditProfileDetailsActivity location = edit(R.id.tv_EditProfile_Mylocation);
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        assertEquals(1, maps(location.getSupportFragmentManager()));
        assertEquals(1, updates().size());
        // A double tap replaces the first map before its client has connected
        location.findViewById(R.id.llMyLocation).performClick();
        location.findViewById(R.id.llMyLocation).performClick();
        idle();
        assertEquals(1, maps(location.getSupportFragmentManager()));
        assertEquals(1, updates().size());
    }

    @Test
    public void editProfilePhotosAreAddedAndDeleted() throws Exception {
        people(0);
        // One photo to start; its id is kept to check later that it is the one deleted.
        photo(me);
        main();
        String first = App.UserProfilePicsList.get(0).getId();
        EditProfileDetailsActivity photos = edit(R.id.tv_EditProfile_Managephoto);
        RecyclerView grid = photos.findViewById(R.id.recyclerview_edit);
        // Cell 1, after the single photo in cell 0, opens a dialog whose item 0 starts a content
        // pick for a result.
        child(grid, 1).findViewById(R.id.ivProfile).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pickPicture = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickPicture.getAction());
        android.net.Uri picture = android.net.Uri.parse("content://media/picked/1");
        // The picked URI is backed by a three-byte stream and returned as a successful result,
        // which the screen uploads as a second picture.
        shadowOf(photos.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{7, 7, 7}));
        shadowOf(photos).receiveResult(pickPicture, Activity.RESULT_OK, new Intent().setData(picture));
        Backend.waitFor(() -> App.UserProfilePicsList.size() == 2);
        assertEquals(2, userData(me).getAsJsonArray("profilePictures").size());
        View cell = child(grid, 0);
        // A long click on cell 0 shows its close button; the cell is fetched again before the
        // button is tapped.
        cell.findViewById(R.id.ivProfile).performLongClick();
        cell = child(grid, 0);
        cell.findViewById(R.id.btncloseProfile).performClick();
        // Done saves the deletion, after which the server keeps one picture and not the first.
        photos.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(photos::isFinishing);
        assertEquals(1, userData(me).getAsJsonArray("profilePictures").size());
        assertFalse(userData(me).toString().contains("\"id\":\"" + first + "\""));
    }

    @Test
    public void firstPhotoIsAddedFromTheEmptyGrid() throws Exception {
        people(0);
        main();
        EditProfileDetailsActivity photos = edit(R.id.tv_EditProfile_Managephoto);
        // With no photos, the first cell starts the add flow.
        child(photos.findViewById(R.id.recyclerview_edit), 0).findViewById(R.id.ivProfile).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(photos).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void interestsBelowADeletedOneAreDeletedThemselves() throws Exception {
        people(0);
        // Three interests are added in the order Music, Hiking, Art.
        for (String name : new String[]{"Music", "Hiking", "Art"}) Backend.post("insert_user_interest_data", "user_id", me, "interest", name);
        main();
        RecyclerView mine = edit(R.id.tv_EditProfile_Myinterest).findViewById(R.id.recyclerview_edit);
        // With no item animator, a removed row leaves the layout at once, so child indexes match
        // the adapter.
        mine.setItemAnimator(null);
        // Deleting row 0 (Music) leaves Hiking, Art. Deleting row 1 then removes Art, leaving only
        // Hiking here and on the server.
        child(mine, 0).findViewById(R.id.tvDelete).performClick();
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 2);
        child(mine, 1).findViewById(R.id.tvDelete).performClick();
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("Hiking", ((TextView) child(mine, 0).findViewById(R.id.tv_interest_edit_item)).getText().toString());
        String left = userData(me).get("userInterest").toString();
        assertTrue(left.contains("Hiking") && !left.contains("Art") && !left.contains("Music"));
    }

    @Test
    public void editProfileInterestsAreAddedAndSwipedAway() throws Exception {
        people(0);
        Backend.post("insert_user_interest_data", "user_id", me, "interest", "Music");
        main();
        EditProfileDetailsActivity interests = edit(R.id.tv_EditProfile_Myinterest);
        RecyclerView mine = interests.findViewById(R.id.recyclerview_edit);
        assertEquals("Music", ((TextView) child(mine, 0).findViewById(R.id.tv_interest_edit_item)).getText().toString());
        // Adding opens the search list, which is filled from the server.
        interests.findViewById(R.id.tvAddInterest).performClick();
        idle();
        RecyclerView all = interests.findViewById(R.id.mRecyclerviewSearchInterest);
        Backend.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        // child returns null for rows not laid out, so those are skipped.
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            View row = child(all, i);
            if (row != null && ((TextView) row.findViewById(R.id.tv)).getText().toString().equals("Hiking")) row.findViewById(R.id.imgAdd_interest).performClick();
        }
        // Adding closes the search container and saves Hiking on the server.
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, interests.findViewById(R.id.container_frame).getVisibility());
        assertTrue(userData(me).get("userInterest").toString().contains("Hiking"));
        // Deleting the new row 1 removes Hiking from the server again.
        child(mine, 1).findViewById(R.id.tvDelete).performClick();
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertFalse("the interest just added", userData(me).get("userInterest").toString().contains("Hiking"));
    }
}

/*
 * Drives the profile tab of MainActivity and the screens it starts, under Robolectric, against a
 * server reached through Backend, and checks each result both on screen and in the stored user
 * record. Every test logs in a new user with a unique email. entry() builds MainActivity once per
 * test, clicks a profile entry and returns the Intent it started. open() checks that Intent's
 * target and builds that screen, and server() reads the user's data back. Prospect lists are
 * static and are reset before each test, and privacy preferences are cleared after it, so one
 * test's state never reaches the next.
 */
package com.norroto.boopsappss.fragment_profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.InfoActivity;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.EditProfileDashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.LocationActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.fragment_profile.moreinfo.LegalAndSuppportActivity;
import com.norroto.boopsappss.fragment_profile.moreinfo.SupportActivity;
import com.norroto.boopsappss.fragment_profile.my_account.BlockedUserActivity;
import com.norroto.boopsappss.fragment_profile.my_account.NotificationActivity;
import com.norroto.boopsappss.fragment_profile.my_account.PrivacyActivity;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;
import com.norroto.boopsappss.utilities.DateCal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import billing.Purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * me is the id returned by Backend.logIn and is sent as user_id in every server() call; email
     * is the address that login used.
     */
    private String me, email;
    /**
     * Built lazily by the first entry() call and reused by later calls in the same test; setting
     * it to null makes the next entry() build a new MainActivity.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() throws Exception {
        // These lists are static and outlive a test, so they are nulled here; a later wait such as
        // PassedList != null then only passes once this test's own load has filled the list.
        ProspectsMainActivity.FriendList = null;
        ProspectsMainActivity.LikeYouList = null;
        ProspectsMainActivity.YouLikeList = null;
        ProspectsMainActivity.PassedList = null;
        ProspectsMainActivity.Blockedlist = null;
        // The nanoTime suffix gives each test its own address, so sign-ups in different tests
        // never clash on the shared server.
        email = "prof-" + System.nanoTime() + "@example.com";
        me = Backend.logIn(email, "Nora", "0");
    }

    @After
    public void tearDown() {
        // Privacy choices persist in PrivacyPreferance; clearing them keeps the privacy test's
        // picks out of later tests' defaults.
        PrivacyPreferance.PrivacyPreferanceClear();
    }

    /** Clicks an entry of the profile tab in MainActivity and returns the screen it starts. */
    private Intent entry(int id) {
        // Only the first call builds the screen: it waits until the user data has loaded and a
        // fragment sits in container_full, clicks the parent of ivProfile to switch to the profile
        // tab, then idles the main looper so that tab's views exist before any click.
        if (mainController == null) {
            mainController = Robolectric.buildActivity(MainActivity.class).setup();
            Backend.waitFor(() -> App.AppUserData != null
                    && mainController.get().getSupportFragmentManager().findFragmentById(R.id.container_full) != null);
            ((View) MainActivity.ivProfile.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On later calls only this click runs, on the same profile tab.
        mainController.get().findViewById(id).performClick();
        // getNextStartedActivity removes the Intent from the queue, so each click's Intent is read
        // once; it is null if the click started nothing.
        return shadowOf(mainController.get()).getNextStartedActivity();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once with both class names when the click opened another screen than expected,
        // instead of building the wrong activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private JsonObject server(String path) throws Exception {
        // Returns only the first element of the reply's data array, with the current user's id as
        // the only parameter.
        return Backend.post(path, "user_id", me).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /**
     * Robolectric keeps the most recently shown dialog, so this gives its message, or null when no
     * alert has been shown in this test.
     */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static View row(RecyclerView rv, String name) {
        // A RecyclerView creates no child rows until it is measured and laid out; measure(0, 0)
        // passes unspecified specs, and the 480 by 2000 layout leaves room for the rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // Only rows that were laid out are searched; null comes back if no row's tvProspectsName
        // equals name exactly.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvProspectsName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileTabShowsOwnPicturesAndStartsTheOtherScreens() throws Exception {
        // Both picture slots get the same URL under the server's base address, so the profile must
        // show exactly two picture views.
        String picture = System.getProperty("boops.server") + "none.jpg";
        // A second account, Pia, is signed up through the raw endpoint so that it has pictures,
        // and its user_id is read from the reply.
        String id = Backend.post("insert_signup_data", "email", "pics-" + email, "name", "Pia", "password", "secret1",
                "confirm_password", "secret1", "gender", "0", "age", "1990-05-04", "location", "London,GB",
                "lat", "51.5", "lng", "-0.12", "orientation", "Straight",
                "image_url_android", "{\"1\":\"" + picture + "\",\"2\":\"" + picture + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("user_id").getAsString();
        // Set before entry() builds MainActivity, so the profile tab loads Pia, not the logged-in
        // Nora, as the name assertion below shows.
        UserInfo.setID(id);
        Intent profile = entry(R.id.tvProfileView);
        assertEquals("Pia", text(mainController.get(), R.id.tvUserProfileName));
        LinearLayout pictures = mainController.get().findViewById(R.id.llUserProfilePics);
        assertEquals(2, pictures.getChildCount());
        assertEquals(DashboardActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id, profile.getStringExtra("user_id"));
        // The second picture, not only the profile link, must open a screen carrying Pia's id.
        pictures.getChildAt(1).performClick();
        assertEquals(id, shadowOf(mainController.get()).getNextStartedActivity().getStringExtra("user_id"));

        assertEquals(EditProfileDashboardActivity.class.getName(), entry(R.id.tvProfileEdit).getComponent().getClassName());
        assertEquals(DeactivatedAccountActivity.class.getName(), entry(R.id.tvProfileDeactivate).getComponent().getClassName());
        // The forgot-password screen must arrive with Pia's email already filled in.
        ProfileForgotPasswordActivity forgot = open(ProfileForgotPasswordActivity.class, entry(R.id.tvProfileForgotPassword));
        assertEquals("pics-" + email, text(forgot, R.id.edtForgotPassword));
        // The four prospect entries map to TabPos 1 to 4 in this order; 0 is the default returned
        // when the extra is missing.
        int[] tabs = {R.id.tvProfileMatches, R.id.tvProfileLikeYou, R.id.tvProfileYouLike, R.id.tvProfilePassed};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i + 1, entry(tabs[i]).getIntExtra("TabPos", 0));
        }
        assertEquals("SUPPORT", text(open(LegalAndSuppportActivity.class, entry(R.id.tvProfileSupport)), R.id.tvHeader));
    }

    @Test
    public void boopsIdIsShownAndNameChangeReachesServerAndStoredUser() throws Exception {
        // The Boops id shown must equal the server's Boops_id, and the hidden Done button shows
        // that this id can't be edited.
        BoopsIdActivity boopsId = open(BoopsIdActivity.class, entry(R.id.tvProfileBoopsId));
        assertEquals(server("get_user_data").getAsJsonObject("userdata").get("Boops_id").getAsString(), text(boopsId, R.id.edtBoopsId));
        assertEquals(View.GONE, boopsId.findViewById(R.id.tvBtnDone).getVisibility());
        // The forgot-password link passes the user's Userdata under the key seeting_info, and its
        // email must be the login address.
        boopsId.findViewById(R.id.tvForgotPassword).performClick();
        Intent forgot = shadowOf(boopsId).getNextStartedActivity();
        assertEquals(email, ((Userdata) forgot.getSerializableExtra("seeting_info")).getEmail());

        // The name entry opens the same BoopsIdActivity, with the name field filled in from the
        // current user.
        BoopsIdActivity name = open(BoopsIdActivity.class, entry(R.id.tvProfileName));
        assertEquals("Nora", text(name, R.id.edtBoopsName));
        type(name, R.id.edtBoopsName, "Nora Lee");
        name.findViewById(R.id.tvBtnDone).performClick();
        // The screen finishes only after the save, so once it is finishing both the in-memory user
        // and the server record must hold the new name.
        Backend.waitFor(name::isFinishing);
        assertEquals("Nora Lee", App.AppUserData.getName());
        assertEquals("Nora Lee", server("get_user_data").getAsJsonObject("userdata").get("name").getAsString());
    }

    @Test
    public void emailChangeShowsServerFieldErrorThenUpdates() throws Exception {
        BoopsIdActivity screen = open(BoopsIdActivity.class, entry(R.id.tvProfileEmail));
        assertEquals(email, text(screen, R.id.edtEmail));
        String next = "new-" + email;
        type(screen, R.id.edtEmail, next);
        // With a wrong password the server's field error must come back as an alert, and the
        // screen must stay open so the user can retry.
        type(screen, R.id.edtPasswoed, "wrong1");
        screen.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(() -> "Incorrect password".equals(alert()));
        assertFalse(screen.isFinishing());

        // secret1 is the password this account accepts, as the final login check of the password
        // test also relies on.
        type(screen, R.id.edtPasswoed, "secret1");
        screen.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals(next, App.AppUserData.getEmail());
        assertEquals(next, server("get_user_data").getAsJsonObject("userdata").get("email").getAsString());
    }

    @Test
    public void passwordChangeShowsServerFieldErrorThenUpdates() throws Exception {
        BoopsIdActivity screen = open(BoopsIdActivity.class, entry(R.id.tvProfileChangePassword));
        type(screen, R.id.edtOldPassword, "wrong11");
        type(screen, R.id.edtNewPassword, "secret2");
        type(screen, R.id.edtConfirmPassword, "secret2");
        screen.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(() -> "Old password is incorrect".equals(alert()));

        type(screen, R.id.edtOldPassword, "secret1");
        screen.findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(screen::isFinishing);
        // An errorCode of 0 when logging in with secret2 shows the new password replaced the old
        // one on the server.
        assertEquals("0", Backend.post("insert_login_data", "email", email, "password", "secret2")
                .getAsJsonArray("error").get(0).getAsJsonObject().get("errorCode").getAsString());
    }

    @Test
    public void accountChecksStopEmptyOrShortFieldsBeforeTheServer() throws Exception {
        // Each case holds the entry to click, the fields to fill, their texts and the alert
        // expected; fields not listed keep their filled-in values. A single space counts as an
        // empty name, and 5 or 2 characters fall below the 6 needed for each password field.
        Object[][] cases = {
                {R.id.tvProfileName, new int[]{R.id.edtBoopsName}, new String[]{" "}, "Please enter name"},
                {R.id.tvProfileEmail, new int[]{R.id.edtEmail}, new String[]{""}, "Please enter Email"},
                {R.id.tvProfileEmail, new int[]{R.id.edtPasswoed}, new String[]{""}, "Please enter Password"},
                {R.id.tvProfileChangePassword, new int[]{R.id.edtOldPassword}, new String[]{"12345"}, "Old must be atleast 6 \n characters."},
                {R.id.tvProfileChangePassword, new int[]{R.id.edtOldPassword, R.id.edtNewPassword}, new String[]{"secret1", "12345"},
                        "New password must be atleast 6 \n characters."},
                {R.id.tvProfileChangePassword, new int[]{R.id.edtOldPassword, R.id.edtNewPassword, R.id.edtConfirmPassword},
                        new String[]{"secret1", "secret2", "12"}, "Confirm password must be atleast 6 \n characters."},
        };
        for (Object[] c : cases) {
            // Each case opens a new screen from the same MainActivity, so an earlier case's typing
            // never carries over.
            BoopsIdActivity screen = open(BoopsIdActivity.class, entry((Integer) c[0]));
            for (int i = 0; i < ((int[]) c[1]).length; i++) {
                type(screen, ((int[]) c[1])[i], ((String[]) c[2])[i]);
            }
            screen.findViewById(R.id.tvBtnDone).performClick();
            // Read right after the click with no wait, so the check must run before any server
            // call; each case's own message also shows that a new dialog replaced the last one.
            assertEquals(c[3], alert());
            assertFalse(screen.isFinishing());
        }
        // The server still holds the original name and email, so none of the rejected input
        // reached it.
        JsonObject user = server("get_user_data").getAsJsonObject("userdata");
        assertEquals("Nora", user.get("name").getAsString());
        assertEquals(email, user.get("email").getAsString());
    }

    @Test
    public void privacySettingsReachServerAndAreKeptAcrossRestart() throws Exception {
        // The controller is kept so that the same screen can later be paused and resumed.
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, entry(R.id.tvProfilePrivacy)).setup();
        PrivacyActivity privacy = controller.get();
        // Defaults for a new user: distance shown and an age range of 18 to 60.
        assertTrue(((ToggleButton) privacy.findViewById(R.id.tgDistance)).isChecked());
        assertEquals("18 - 60", text(privacy, R.id.tv_dis_privacy_agerange));

        privacy.findViewById(R.id.tv_privacy_agerange).performClick();
        // Each picker row starts a NotificationActivity, and its Done button stores the choice;
        // here the range is set to 25 to 40.
        NotificationActivity ages = open(NotificationActivity.class, shadowOf(privacy).getNextStartedActivity());
        ((NumberPicker) ages.findViewById(R.id.npNotiMinAge)).setValue(25);
        ((NumberPicker) ages.findViewById(R.id.npNotiMaxAge)).setValue(40);
        ages.findViewById(R.id.tvBtnDone).performClick();
        privacy.findViewById(R.id.tv_privacy_location).performClick();
        NotificationActivity location = open(NotificationActivity.class, shadowOf(privacy).getNextStartedActivity());
        ((LinearLayout) location.findViewById(R.id.llNotiLocation)).getChildAt(3).performClick();
        location.findViewById(R.id.tvBtnDone).performClick();
        privacy.findViewById(R.id.tv_privacy_gender).performClick();
        NotificationActivity gender = open(NotificationActivity.class, shadowOf(privacy).getNextStartedActivity());
        ((LinearLayout) gender.findViewById(R.id.llNotiGender)).getChildAt(1).performClick();
        gender.findViewById(R.id.tvBtnDone).performClick();
        // The choices are already stored in PrivacyPreferance before the screen is resumed or
        // saved.
        assertTrue(PrivacyPreferance.getLocMycity());
        assertFalse(PrivacyPreferance.getLocEverywhere());

        // Pausing and resuming makes the screen read the stored choices again, which is how the
        // new values reach its labels.
        controller.pause().resume();
        assertEquals("25 - 40", text(privacy, R.id.tv_dis_privacy_agerange));
        assertEquals("My City", text(privacy, R.id.tv_dis_privacy_location));
        assertEquals("Female", text(privacy, R.id.tv_dis_privacy_gender));
        // This click turns distance off; the server then records distance_status as 1, and the
        // restarted screen shows the toggle unchecked.
        privacy.findViewById(R.id.tgDistance).performClick();
        privacy.findViewById(R.id.tvBtnDone).performClick();
        // The saved reply lands in the ProfileMain preference, so waiting for My City there means
        // the save has finished before the server is read.
        Backend.waitFor(() -> App.getPrefs().getValue("ProfileMain").contains("My City"));
        JsonObject stored = server("get_user_data").getAsJsonObject("user_privacy");
        assertEquals("1", stored.get("distance_status").getAsString());
        assertEquals("25", stored.get("min_age").getAsString());
        assertEquals("40", stored.get("max_age").getAsString());
        assertEquals("My City", stored.get("location_status").getAsString());
        assertEquals("Female", stored.get("allow_gender").getAsString());

        // With the cached profile cleared, the new screen can't take its values from that field,
        // so the values it shows must come from what was stored.
        App.mProfile = null;
        PrivacyActivity restarted = open(PrivacyActivity.class, new Intent(privacy, PrivacyActivity.class).putExtra("header", "Privacy"));
        assertFalse(((ToggleButton) restarted.findViewById(R.id.tgDistance)).isChecked());
        // Online status was never touched and must still be checked after the restart.
        assertTrue(((ToggleButton) restarted.findViewById(R.id.tgOnlineStatus)).isChecked());
        assertEquals("25 - 40", text(restarted, R.id.tv_dis_privacy_agerange));
        assertEquals("Female", text(restarted, R.id.tv_dis_privacy_gender));
    }

    @Test
    public void blockedUsersListedFromFriendList() throws Exception {
        // Bruno is blocked and Pat is passed, so the blocked screen must list Bruno and not the
        // passed user.
        String other = Backend.signUp("blk-" + email, "Bruno", "1", "1991-01-01");
        Backend.post("insert_block_user_data", "from_user_id", me, "to_user_id", other);
        Backend.post("insert_passed_user_data", "user_id", me, "passed_user_id",
                Backend.signUp("pass-" + email, "Pat", "1", "1991-01-01"), "date", "2024-01-01");
        // Opening the Passed tab and waiting for PassedList fills the static prospect lists before
        // the blocked screen reads from them.
        open(ProspectsMainActivity.class, entry(R.id.tvProfilePassed));
        Backend.waitFor(() -> ProspectsMainActivity.PassedList != null);
        PrivacyActivity privacy = open(PrivacyActivity.class, entry(R.id.tvProfilePrivacy));
        privacy.findViewById(R.id.tvblockeduser).performClick();
        BlockedUserActivity blocked = open(BlockedUserActivity.class, shadowOf(privacy).getNextStartedActivity());
        RecyclerView rv = blocked.findViewById(R.id.rvBlockedUser);
        Backend.waitFor(() -> rv.getAdapter() != null);
        assertNotNull(row(rv, "Bruno"));
        // With one blocked user present, the empty-list message stays hidden.
        assertEquals(View.GONE, blocked.findViewById(R.id.tvBlockedUserMsg).getVisibility());
    }

    @Test
    public void prospectsTabsListServerRelationsAndOpenProfileOrChat() throws Exception {
        String match = Backend.signUp("m-" + email, "Max", "1", "1990-01-01");
        String likesMe = Backend.signUp("l-" + email, "Leo", "1", "1990-01-01");
        String iLike = Backend.signUp("y-" + email, "Yann", "1", "1990-01-01");
        String passed = Backend.signUp("p-" + email, "Paul", "1", "1990-01-01");
        Backend.post("insert_like_user_data", "from_user_id", match, "to_user_id", me, "date", "2024-01-01");
        Backend.post("insert_like_user_data", "from_user_id", me, "to_user_id", match, "date", "2024-01-01");
        Backend.post("insert_like_user_data", "from_user_id", likesMe, "to_user_id", me, "date", "2024-01-01");
        Backend.post("insert_like_user_data", "from_user_id", me, "to_user_id", iLike, "date", "2024-01-01");
        Backend.post("insert_passed_user_data", "user_id", me, "passed_user_id", passed, "date", "2024-01-01");

        // Each row holds the entry, its list, the one name expected and that user's id; You Like
        // comes last, so the row kept after the loop is Yann's.
        Object[][] tabs = {{R.id.tvProfileMatches, R.id.rvMatch, "Max", match}, {R.id.tvProfileLikeYou, R.id.rvLikeYou, "Leo", likesMe},
                {R.id.tvProfilePassed, R.id.rvPassed, "Paul", passed}, {R.id.tvProfileYouLike, R.id.rvYouLike, "Yann", iLike}};
        ProspectsMainActivity prospects = null;
        View row = null;
        for (Object[] tab : tabs) {
            prospects = open(ProspectsMainActivity.class, entry((Integer) tab[0]));
            RecyclerView rv = prospects.findViewById((Integer) tab[1]);
            Backend.waitFor(() -> rv.getAdapter() != null);
            // Exactly one item per tab shows that each relation appears only in its own tab, so
            // the mutual like with Max is not also listed under Like You or You Like.
            assertEquals(1, rv.getAdapter().getItemCount());
            row = row(rv, (String) tab[2]);
            row.performClick();
            Intent profile = shadowOf(prospects).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(tab[3], profile.getStringExtra("user_id"));
            // Both the extra's key and its value are Constant.PROSPECTS, which marks the profile
            // as opened from prospects.
            assertEquals(Constant.PROSPECTS, profile.getStringExtra(Constant.PROSPECTS));
        }

        // The message button on Yann's row closes prospects; resuming MainActivity then shows the
        // message fragment with Yann in its header and Yann as Constant.to_id.
        row.findViewById(R.id.tvProspectsMessage).performClick();
        assertTrue(prospects.isFinishing());
        mainController.pause().resume();
        Backend.waitFor(() -> MassageMainFragment.tvHeder != null && "Yann".equals(MassageMainFragment.tvHeder.getText().toString()));
        assertEquals(iLike, Constant.to_id);
    }

    @Test
    public void legalPagesAndSupportMessage() throws Exception {
        LegalAndSuppportActivity legal = open(LegalAndSuppportActivity.class, entry(R.id.tvProfileLegal));
        // The safety link opens InfoActivity with a fixed header and title and a page body that is
        // not empty.
        legal.findViewById(R.id.tvLegalSafty).performClick();
        InfoActivity page = open(InfoActivity.class, shadowOf(legal).getNextStartedActivity());
        assertEquals("SAFETY", text(page, R.id.tvHeader));
        assertEquals("Boops - Safety", text(page, R.id.tvPageTitle));
        assertFalse(text(page, R.id.tvPageText).isEmpty());

        LegalAndSuppportActivity support = open(LegalAndSuppportActivity.class, entry(R.id.tvProfileSupport));
        support.findViewById(R.id.tvReportBug).performClick();
        SupportActivity bug = open(SupportActivity.class, shadowOf(support).getNextStartedActivity());
        // An empty message is stopped with an alert before anything is sent.
        bug.findViewById(R.id.tvBtnDone).performClick();
        assertEquals("Please enter your message", alert());
        type(bug, R.id.edtSupport, "The map is blank");
        bug.findViewById(R.id.tvBtnDone).performClick();
        // The started Intent wraps the real send Intent under EXTRA_INTENT, so the ACTION_SEND,
        // subject and typed text are read from the inner one.
        Intent send = shadowOf(bug).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Boops - REPORT A BUG", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The map is blank", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(bug.isFinishing());
    }

    /** What choosing the search location opens: the upgrade screen, or the map. */
    private String chooseSearchLocation() {
        // Built with the search extra, so choosing a location acts as a search location choice.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                new Intent().putExtra("search", "search")).setup().get();
        location.findViewById(R.id.tv_chooselocation).performClick();
        Intent next = shadowOf(location).getNextStartedActivity();
        // Gives the started screen's class name; when nothing started it gives map if the map
        // frame is visible, otherwise nothing.
        return next != null ? next.getComponent().getClassName()
                : location.findViewById(R.id.frame_map).getVisibility() == View.VISIBLE ? "map" : "nothing";
    }

    @Test
    public void upgradeUnpaidChangesNothingPaidExtendsPremiumAndOpensGatedJobs() throws Exception {
        // The end date stored at sign-up is the baseline that an unpaid attempt must leave
        // unchanged.
        String signUpDay = server("get_user_premium_date_data").get("premium_end_date").getAsString();
        UpgradeToPremium upgrade = open(UpgradeToPremium.class, entry(R.id.tvProfilePremium));
        assertEquals("You are not premium", text(upgrade, R.id.tvPremiumStatus));
        LinearLayout plans = upgrade.findViewById(R.id.llPremiumPlans);
        // Four plans are listed; picking the fourth without payment shows the failure alert and
        // changes neither the server date nor premium status.
        assertEquals(4, plans.getChildCount());
        plans.getChildAt(3).performClick();
        assertEquals("The payment was not completed.", alert());
        assertEquals(signUpDay, server("get_user_premium_date_data").get("premium_end_date").getAsString());
        assertFalse(MainActivity.isPremium());
        // While not premium, choosing a search location sends the user to the upgrade screen.
        assertEquals(UpgradeToPremium.class.getName(), chooseSearchLocation());

        Purchases.buyPremium();
        // buyPremium must set the end to one month from today; DateCal formats that date the same
        // way the server stores it.
        String end = DateCal.getStringDate(Constant.addMonths(new Date(), 1));
        assertEquals(end, server("get_user_premium_date_data").get("premium_end_date").getAsString());
        assertTrue(MainActivity.isPremium());
        // Once premium, the same choice shows the map instead of starting a screen.
        assertEquals("map", chooseSearchLocation());
    }

    @Test
    public void premiumExtendsFromCurrentEndDateAndExpiresWithIt() throws Exception {
        Purchases.buyPremium();
        UpgradeToPremium upgrade = open(UpgradeToPremium.class, entry(R.id.tvProfilePremium));
        // The already bought month plus the 3 months of plan 1 make the expected end, so the new
        // period is added to the current end, not to today.
        String end = DateCal.getStringDate(Constant.addMonths(Constant.addMonths(new Date(), 1), 3));
        // Payment is made to succeed only for this click; finally restores the unpaid answer even
        // if the click throws, so later tests still see failed payments.
        Purchases.answerPaid(true);
        try {
            ((LinearLayout) upgrade.findViewById(R.id.llPremiumPlans)).getChildAt(1).performClick();
        } finally {
            Purchases.answerPaid(false);
        }
        // The status label is updated after the save, so waiting for it means the server has the
        // new end date.
        Backend.waitFor(() -> ("Premium until " + end).equals(text(upgrade, R.id.tvPremiumStatus)));
        assertEquals(end, server("get_user_premium_date_data").get("premium_end_date").getAsString());

        String yesterday = DateCal.getStringDate(Constant.addDay(new Date(), -1));
        // Moves the end date to yesterday directly on the server to simulate expiry.
        Backend.post("update_user_premium_end_date_data", "user_id", me, "premium_end_date", yesterday);
        // Clearing the user data and the controller makes entry() build a new MainActivity and
        // wait for freshly loaded data, from which premium must now read as expired.
        App.AppUserData = null;
        mainController = null;
        entry(R.id.tvProfileView);
        assertFalse(MainActivity.isPremium());
    }

    @Test
    public void prospectsTabLeftBeforeItsListArrivesKeepsTheScreenRunning() throws Exception {
        String match = Backend.signUp("m-" + email, "Max", "1", "1990-01-01");
        Backend.post("insert_like_user_data", "from_user_id", match, "to_user_id", me, "date", "2024-01-01");
        Backend.post("insert_like_user_data", "from_user_id", me, "to_user_id", match, "date", "2024-01-01");
        Backend.post("insert_like_user_data", "from_user_id", me, "to_user_id",
                Backend.signUp("y-" + email, "Yann", "1", "1990-01-01"), "date", "2024-01-01");
        Backend.post("insert_passed_user_data", "user_id", me, "passed_user_id",
                Backend.signUp("p-" + email, "Paul", "1", "1990-01-01"), "date", "2024-01-01");
        // Built on its own rather than through entry(), so no tab was chosen from the profile
        // screen.
        ProspectsMainActivity prospects = Robolectric.buildActivity(ProspectsMainActivity.class).setup().get();
        // each tab is replaced by the next before its list arrives; the last one stays
        int[][] tabs = {{R.id.tvBtnPassed, R.id.rvPassed}, {R.id.tvBtnMatces, R.id.rvMatch},
                {R.id.tvBtnYouLike, R.id.rvYouLike}, {R.id.tvBtnPassed, R.id.rvPassed}};
        List<RecyclerView> lists = new ArrayList<>();
        for (int[] tab : tabs) {
            prospects.findViewById(tab[0]).performClick();
            // Running pending transactions at once puts each tab's fragment in place, so its list
            // view can be found right after the click.
            prospects.getSupportFragmentManager().executePendingTransactions();
            lists.add(prospects.findViewById(tab[1]));
        }
        // Every list collected, including those of tabs already replaced, must still get an
        // adapter, and the screen must stay running while they do.
        Backend.waitFor(() -> lists.stream().allMatch(rv -> rv.getAdapter() != null));
    }

    @Test
    public void blockedListPulledAgainEmptyShowsTheMessage() throws Exception {
        String other = Backend.signUp("blk-" + email, "Bruno", "1", "1991-01-01");
        Backend.post("insert_block_user_data", "from_user_id", me, "to_user_id", other);
        BlockedUserActivity blocked = Robolectric.buildActivity(BlockedUserActivity.class).setup().get();
        RecyclerView rv = blocked.findViewById(R.id.rvBlockedUser);
        Backend.waitFor(() -> rv.getAdapter() != null);
        // the one blocked user leaves, then the list is pulled down to load again
        Backend.post("insert_deactivate_account_data", "user_id", other, "reason", "Other");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling its
        // onRefresh directly reloads the list just as a pull gesture would.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(blocked.findViewById(R.id.Blocked_swipeContainer))).onRefresh();
        // When the reloaded list is empty, the message must appear, the list layout must be hidden
        // and the static Blockedlist must be empty.
        Backend.waitFor(() -> blocked.findViewById(R.id.tvBlockedUserMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, blocked.findViewById(R.id.llBlockedUser).getVisibility());
        assertTrue(ProspectsMainActivity.Blockedlist.isEmpty());
    }
}

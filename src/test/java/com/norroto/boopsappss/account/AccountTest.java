/*
 * Exercises account flows end to end against the local backend. It covers email and social sign-up
 * and log-in, the details and photo screens, password reset, legal pages, deactivation, push
 * registration and notifications, and a few shared helpers. Each test builds real activities with
 * Robolectric, types and clicks through them, and uses next() or waitFor so the app's asynchronous
 * web calls can land. It then asserts on the started screen, the latest alert, UserInfo or what
 * the server returns for the user. Backend.clean() resets app state around every test, and setUp
 * starts the server once per run.
 */
package com.norroto.boopsappss.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.norroto.UserInfo;
import com.norroto.UserInfo1;
import com.norroto.Views.RoundedCornersView;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.ForgotPasswordActivity;
import com.norroto.boopsappss.GCM.GCMPushReceiverService;
import com.norroto.boopsappss.GCM.GcmIntentService;
import com.norroto.boopsappss.HomeActivity;
import com.norroto.boopsappss.InfoActivity;
import com.norroto.boopsappss.LogInActivity;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.SignUpActivity;
import com.norroto.boopsappss.fragment_profile.DeactivatedAccountActivity;
import com.norroto.boopsappss.utilities.CheckPermission;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.fragment_profile.ProfileForgotPasswordActivity;
import com.norroto.boopsappss.fragment_profile.moreinfo.LegalAndSuppportActivity;
import com.norroto.signup.ProfilePicUploadActivity;
import com.norroto.signup.SignpUserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class-level Config installs LondonGeocoder for every test in this class, so address lookups
 * give an answer instead of nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.LondonGeocoder.class)
public class AccountTest {

    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * The application Robolectric set up for the running test; permissions are granted and started
     * services are read through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // After the first call in a run this does nothing, because start() marks the boops.started
        // system property.
        Backend.start();
    }

    private static String email(String tag) {
        // The nanoTime suffix keeps each address unique within a run. The server runs for the
        // whole run and refuses an email it already holds with "Email already exists", as the last
        // social test shows. For example, tag "login" gives login followed by digits at
        // account.test.
        return tag + System.nanoTime() + "@account.test";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen the activity starts, waiting for the web call that starts it. */
    private static Intent next(Activity a) {
        // The intent is held outside the lambda, because the condition both fetches it and reports
        // success.
        AtomicReference<Intent> started = new AtomicReference<>();
        try {
            // compareAndSet stores whatever getNextStartedActivity returns, even null, so the &&
            // re-checks the stored value. Once an intent is stored, the first clause ends the wait
            // without popping another one.
            Backend.waitFor(() -> started.get() != null || started.compareAndSet(null, shadowOf(a).getNextStartedActivity()) && started.get() != null);
        } catch (AssertionError e) {
            // A timeout is rethrown with the latest alert's message, so a failure shows what the
            // screen reported instead of only a timeout.
            throw new AssertionError("no next screen; last alert: " + alert());
        }
        return started.get();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no AlertDialog has been shown in this test; otherwise the message of
        // the newest one.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void waitForAlert(String message) {
        // message.equals(alert()) keeps a null alert from throwing, so the wait simply goes on
        // until the expected text appears.
        Backend.waitFor(() -> message.equals(alert()));
    }

    private static JsonObject profile(String id) throws Exception {
        // Takes the first element of the data array in the get_user_data answer. For a missing
        // user the answer carries an error array instead, as the deactivation test shows, and this
        // then fails.
        return Backend.post("get_user_data", "user_id", id).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static void untilServer(Callable<Boolean> holds) {
        // waitFor takes a BooleanSupplier, which cannot throw checked exceptions, so the Callable
        // is wrapped here.
        Backend.waitFor(() -> {
            try {
                return holds.call();
            } catch (Exception e) {
                // A server call that throws becomes an AssertionError, which ends waitFor at once
                // instead of being retried.
                throw new AssertionError(e);
            }
        });
    }

    /** Opens a picker row of the details screen and sets the value at the given index. */
    private static void pick(Activity a, int row, int index) {
        // Clicking the row opens a dialog with a NumberPicker; setValue picks the index directly,
        // and the idset button applies it. For example, intention index 1 is later read back from
        // the server as "Date".
        a.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberpicker)).setValue(index);
        dialog.findViewById(R.id.idset).performClick();
    }

    private static void pickBirthDate(Activity a, int yearsAgo) {
        // The date dialog takes effect only through its idset button, like the other pickers.
        a.findViewById(R.id.rlAge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        ((DatePicker) dialog.findViewById(R.id.datePickerFollow)).updateDate(c.get(Calendar.YEAR) - yearsAgo, 0, 1);
        dialog.findViewById(R.id.idset).performClick();
    }

    /** The device stands in London: last known fix and the geocoder's answer. */
    private void inLondon() {
        // Granting fine location lets the app read the location manager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        // simulateLocation makes this fix the last known one; the coordinates match the ones
        // Backend.signUp sends.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The device's geocoder (Robolectric's answers nothing): the fix in London is London, GB. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.UK);
            address.setLocality("London");
            address.setCountryCode("GB");
            address.setCountryName("United Kingdom");
            return Arrays.asList(address);
        }
    }

    private MainActivity loggedInMain(String id) {
        // Stores the id as the login screen would, so MainActivity loads this user's profile.
        UserInfo.setID(id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clean() set AppUserData to null before the test, so a non-null value means
        // MainActivity's profile fetch has answered.
        Backend.waitFor(() -> App.AppUserData != null);
        return main;
    }

    private static View profileTabEntry(MainActivity main, int entry) {
        ((View) MainActivity.ivProfile.getParent()).performClick();
        // The tab's fragment views exist only after the looper runs, so the entry is waited for
        // instead of being looked up at once.
        Backend.waitFor(() -> main.findViewById(entry) != null);
        return main.findViewById(entry);
    }

    @Test
    public void logInByEmailReachesMainWithTheUsersId() throws Exception {
        String email = email("login");
        String id = Backend.signUp(email, "Lena", "0", "1990-05-04");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.edtLoginEmail, email);
        type(login, R.id.edtLoginPassword, "secret1");
        // The email and password are checked by the server, so the result arrives later; next()
        // waits for it.
        login.findViewById(R.id.tvLogin).performClick();

        assertEquals(MainActivity.class.getName(), screen(next(login)));
        // By the time main starts, the app has stored the server's id and the typed email in
        // UserInfo.
        assertEquals(id, UserInfo.getID());
        assertEquals(email, UserInfo.getEMAIL());
    }

    @Test
    public void logInAlertsAnEmptyFieldAndAWrongPassword() throws Exception {
        String email = email("wrong");
        Backend.signUp(email, "Mia", "0", "1990-05-04");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tvLogin).performClick();
        // The empty-field checks happen before any web call, so their alerts are already present
        // right after the click.
        assertEquals("Email field is required", alert());
        type(login, R.id.edtLoginEmail, email);
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("Password field is required", alert());

        type(login, R.id.edtLoginPassword, "not-it");
        login.findViewById(R.id.tvLogin).performClick();
        // The wrong password is refused by the server, so this alert arrives asynchronously and is
        // waited for.
        waitForAlert("Invalid email or password");
        // A refused login starts no screen and stores no user id.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserInfo.getID());
    }

    @Test
    public void signUpByEmailWithDetailsAndFirstPhotoReachesMain() throws Exception {
        // The location is set before the screen is built, because sign-up sends the location that
        // the profile later reads back as London,GB.
        inLondon();
        String email = email("signup");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edtSignUpEmail, email);
        type(signUp, R.id.edtSignUpPassword, "secret9");
        type(signUp, R.id.edtSignUpConfirmPassword, "secret9");
        signUp.findViewById(R.id.ivSignupWithEmail).performClick();
        // The email button opens the details screen and passes the email and password as extras,
        // as the hand-built intent in the next test shows.
        Intent details = next(signUp);
        assertEquals(SignpUserActivity.class.getName(), screen(details));

        SignpUserActivity user = Robolectric.buildActivity(SignpUserActivity.class, details).setup().get();
        type(user, R.id.edtname, "Nora");
        pickBirthDate(user, 25);
        pick(user, R.id.rlGender, 0);
        pick(user, R.id.rlOrientation, 0);
        pick(user, R.id.rlIntention, 1);
        pick(user, R.id.rlIncome, 2);
        pick(user, R.id.rlEthnicity, 9);
        pick(user, R.id.rlReligion, 5);
        // Height uses two pickers in one dialog; values 1 and 68 are shown on the row and saved on
        // the server as "168".
        user.findViewById(R.id.rlHeight).performClick();
        Dialog height = ShadowDialog.getLatestDialog();
        ((NumberPicker) height.findViewById(R.id.numberpicker)).setValue(1);
        ((NumberPicker) height.findViewById(R.id.numberpicker1)).setValue(68);
        height.findViewById(R.id.idset).performClick();
        assertEquals("168", text(user, R.id.tvHeight));
        user.findViewById(R.id.ivNext).performClick();
        Intent photo = next(user);
        assertEquals(ProfilePicUploadActivity.class.getName(), screen(photo));
        // Submitting the details created the account, so UserInfo already holds the new id before
        // any photo is uploaded.
        String id = UserInfo.getID();
        JsonObject saved = profile(id).getAsJsonObject("userdata");
        assertEquals("Nora", saved.get("name").getAsString());
        assertEquals("0", saved.get("gender").getAsString());
        assertEquals("Date", saved.get("intention").getAsString());
        assertEquals("168", saved.get("height").getAsString());
        assertEquals("London,GB", saved.get("location").getAsString());
        // Matches pickBirthDate: the server stores the birth date, not a computed age, under
        // "age".
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 25 + "-01-01", saved.get("age").getAsString());

        ProfilePicUploadActivity upload = Robolectric.buildActivity(ProfilePicUploadActivity.class, photo).setup().get();
        upload.findViewById(R.id.tvChoosePhoto).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        // Writes a five-byte file in the app's files directory, which the picker result below
        // points to.
        File picked = new File(app.getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // receiveResult hands the screen a picker answer as onActivityResult would, with the
        // file's URI as data.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        upload.findViewById(R.id.tvUpload).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(upload)));
        // After a single upload the server lists exactly one profile picture.
        assertEquals(1, profile(id).getAsJsonArray("profilePictures").size());

        // Logging in directly against the server with the chosen password and an empty social id
        // returns the same id, so the password from the first screen was saved.
        JsonObject login = Backend.post("insert_login_data", "email", email, "password", "secret9", "facebook_id", "");
        assertEquals(id, login.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void signUpChecksEmailPasswordAgeAndIntention() {
        inLondon();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText mail = signUp.findViewById(R.id.edtSignUpEmail);
        type(signUp, R.id.edtSignUpEmail, "not-an-email");
        // Compound drawable index 2 is the right-hand one. The icon changes as the text changes
        // and is identified by the resource it was built from.
        assertEquals(R.drawable.ic_wrong, shadowOf(mail.getCompoundDrawables()[2]).getCreatedFromResId());
        type(signUp, R.id.edtSignUpEmail, "ok@account.test");
        assertEquals(R.drawable.ic_right, shadowOf(mail.getCompoundDrawables()[2]).getCreatedFromResId());
        EditText password = signUp.findViewById(R.id.edtSignUpPassword);
        // Five characters is under the six-character minimum named in the alert below.
        type(signUp, R.id.edtSignUpPassword, "12345");
        assertEquals(R.drawable.ic_wrong, shadowOf(password.getCompoundDrawables()[2]).getCreatedFromResId());
        signUp.findViewById(R.id.ivSignupWithEmail).performClick();
        assertEquals("Password must be atleast 6 \n characters.", alert());
        type(signUp, R.id.edtSignUpPassword, "123456");
        type(signUp, R.id.edtSignUpConfirmPassword, "123457");
        signUp.findViewById(R.id.ivSignupWithEmail).performClick();
        // The confirmation must equal the password exactly: 123457 against 123456 is refused.
        assertEquals("Password and Re-Password is not \n match.", alert());
        type(signUp, R.id.edtSignUpConfirmPassword, "123456");
        type(signUp, R.id.edtSignUpEmail, "a@b");
        signUp.findViewById(R.id.ivSignupWithEmail).performClick();
        // "a@b" passes neither the address check on submit nor, with it, the move to the details
        // screen.
        assertEquals("Email address not valid.", alert());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // Builds the details screen by hand with the same extras the email path passes, so the age
        // and intention checks run without a server sign-up.
        Intent details = new Intent(app, SignpUserActivity.class).putExtra("isemailkey", "isemailkey")
                .putExtra("email", "ok@account.test").putExtra("password", "123456");
        SignpUserActivity user = Robolectric.buildActivity(SignpUserActivity.class, details).setup().get();
        type(user, R.id.edtname, "Kim");
        pick(user, R.id.rlGender, 1);
        // January 1 seventeen years back is under 18 on any day of the year. Eighteen years back
        // is always at least 18, so the next click moves on to the missing-intention alert
        // instead.
        pickBirthDate(user, 17);
        user.findViewById(R.id.ivNext).performClick();
        assertEquals("Age must be above 18", alert());
        pickBirthDate(user, 18);
        user.findViewById(R.id.ivNext).performClick();
        assertEquals("Select Intention", alert());
        assertNull(shadowOf(user).getNextStartedActivity());

        // A social profile map whose birthday has month and day but no year.
        HashMap<String, String> fb = new HashMap<>();
        fb.put("name", "Kim");
        fb.put("gender", "male");
        fb.put("dob", "07/21");
        SignpUserActivity fbUser = Robolectric.buildActivity(SignpUserActivity.class,
                new Intent(app, SignpUserActivity.class).putExtra("map", fb)).setup().get();
        // Without a year no age can be worked out, so the age row shows 0 and the user must pick a
        // date.
        assertEquals("a birthday without year: the user picks it", "0", text(fbUser, R.id.tvAge));
    }

    /**
     * Builds the profile JSON that the app's doFBLogin reads. The social id is put into the
     * picture URL and token, so each test user differs.
     */
    private static JsonObject facebookUser(String fbId, String email) {
        JsonObject fb = new JsonObject();
        fb.addProperty("picture", "https://graph.example/" + fbId + "/picture");
        fb.addProperty("facebook_id", fbId);
        fb.addProperty("name", "Ava Fb");
        fb.addProperty("email", email);
        fb.addProperty("dob", "07/21/1992");
        fb.addProperty("gender", "female");
        fb.addProperty("facebook_access_token", "token-" + fbId);
        return fb;
    }

    /** What runs once Facebook has answered /me and the photos: the app's own doFBLogin. */
    private static void facebookAnswered(Activity screen, JsonObject fb, ArrayList<String> photos) throws Exception {
        // setAccessible lets the reflective call through whatever the method's access level, so
        // the test can feed the profile and photo URLs without the social service's network round
        // trip.
        Method doFBLogin = screen.getClass().getDeclaredMethod("doFBLogin", JsonObject.class, ArrayList.class);
        doFBLogin.setAccessible(true);
        doFBLogin.invoke(screen, fb, photos);
    }

    @Test
    public void facebookButtonOpensFacebookAndItsAnswerSignsUpThenLogsIn() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.ivfblogin_Signup).performClick();
        // The button only starts the SDK's activity; no answer comes back in the test, so the
        // answer is fed in below.
        assertEquals("com.facebook.FacebookActivity", screen(shadowOf(signUp).getNextStartedActivity()));

        // The location is set after the button click but before the answer, because the sign-up
        // that the answer starts sends it.
        inLondon();
        String fbId = String.valueOf(System.nanoTime()), email = email("fb");
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("https://graph.example/p1.jpg", "https://graph.example/p2.jpg"));
        facebookAnswered(signUp, facebookUser(fbId, email), photos);
        // For an unknown social id the answer leads to the details screen, prefilled from the
        // profile.
        Intent details = next(signUp);
        assertEquals(SignpUserActivity.class.getName(), screen(details));
        SignpUserActivity user = Robolectric.buildActivity(SignpUserActivity.class, details).setup().get();
        assertEquals("Ava Fb", text(user, R.id.edtname));
        assertEquals("Female", text(user, R.id.tvGender));
        pick(user, R.id.rlIntention, 0);
        user.findViewById(R.id.ivNext).performClick();
        // Unlike email sign-up, this path skips the photo screen and goes straight to main.
        assertEquals(MainActivity.class.getName(), screen(next(user)));
        JsonObject saved = profile(UserInfo.getID());
        // The month/day/year birthday is stored as year-month-day.
        assertEquals("1992-07-21", saved.getAsJsonObject("userdata").get("age").getAsString());
        assertEquals("1", saved.getAsJsonObject("userdata").get("facebook_account").getAsString());
        // The photo URLs are stored as profile pictures in the order given, so the second URL is
        // at index 1.
        assertEquals(photos.get(1), saved.getAsJsonArray("profilePictures").get(1).getAsJsonObject().get("profile_pic").getAsString());

        String id = UserInfo.getID();
        // Clearing the id and picture flag ends the session, so the same social answer must now
        // log in to the existing account.
        UserInfo.setID(null);
        UserInfo.setisProfilePic(null);
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.ivfblogin).performClick();
        assertEquals("com.facebook.FacebookActivity", screen(shadowOf(login).getNextStartedActivity()));
        facebookAnswered(login, facebookUser(fbId, email), photos);
        assertEquals(MainActivity.class.getName(), screen(next(login)));
        assertEquals(id, UserInfo.getID());
        // With an id stored again, HomeActivity moves on to main by itself.
        assertEquals("the next launch stays logged in", MainActivity.class.getName(),
                screen(next(Robolectric.buildActivity(HomeActivity.class).setup().get())));
    }

    @Test
    public void forgotPasswordFromLoginAndFromProfile() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The reset screen is built from the intent that the login link started.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next(login)).setup().get();
        assertEquals("FORGOT PASSWORD", text(forgot, R.id.tvHeader));
        // Reached from login, the reset screen shows this alert as soon as it is built, without
        // any click.
        assertEquals("Please Fill All LogInData", alert());

        String email = email("forgot");
        MainActivity main = loggedInMain(Backend.signUp(email, "Ida", "0", "1990-05-04"));
        profileTabEntry(main, R.id.tvProfileForgotPassword).performClick();
        ProfileForgotPasswordActivity reset = Robolectric.buildActivity(ProfileForgotPasswordActivity.class, next(main)).setup().get();
        // Reached from the profile tab, the reset screen comes prefilled with the logged-in user's
        // email.
        assertEquals(email, text(reset, R.id.edtForgotPassword));
        reset.findViewById(R.id.ivResetPassword).performClick();
        // The server's reply is shown as an alert that names the address.
        waitForAlert("A reset link was sent to " + email);
    }

    @Test
    public void termsPrivacyAndSafetyPagesFromLoginSignUpAndLegal() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Each link opens InfoActivity. Headers differ in case between screens: sign-up shows
        // "Terms of Use" where login and legal show "TERMS OF USE". The page titles are the same
        // from every screen.
        assertPage(login, R.id.tvTerms, "TERMS OF USE", "Boops - Terms of Use");
        assertPage(login, R.id.tvPrivacy, "PRIVACY POLICY", "Boops - Privacy Policy");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertPage(signUp, R.id.tvTerms, "Terms of Use", "Boops - Terms of Use");
        assertPage(signUp, R.id.tvPrivacy, "Privacy Policy", "Boops - Privacy Policy");
        // The legal screen takes its header from the "header" extra, so it is built with one.
        Intent legalIntent = new Intent(app, LegalAndSuppportActivity.class).putExtra("header", "LEGAL");
        LegalAndSuppportActivity legal = Robolectric.buildActivity(LegalAndSuppportActivity.class, legalIntent).setup().get();
        assertPage(legal, R.id.tvLegalTerms, "TERMS OF USE", "Boops - Terms of Use");
        assertPage(legal, R.id.tvLegalPrivacy, "PRIVACY POLICY", "Boops - Privacy Policy");
        assertPage(legal, R.id.tvLegalSafty, "SAFETY", "Boops - Safety");
    }

    private static void assertPage(Activity from, int link, String header, String page) {
        // Builds InfoActivity from the intent that the click started, then checks the header, the
        // page title and that some body text is present.
        from.findViewById(link).performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(header, text(info, R.id.tvHeader));
        assertEquals(page, text(info, R.id.tvPageTitle));
        assertFalse(text(info, R.id.tvPageText).isEmpty());
    }

    @Test
    public void deactivateWithAReasonClosesTheAccountUntilTheUserLogsInAgain() throws Exception {
        String email = email("deact");
        String id = Backend.signUp(email, "Ola", "1", "1990-05-04");
        MainActivity main = loggedInMain(id);
        profileTabEntry(main, R.id.tvProfileDeactivate).performClick();
        DeactivatedAccountActivity deactivate = Robolectric.buildActivity(DeactivatedAccountActivity.class, next(main)).setup().get();
        // The latest dialog is taken before the click, so an unchanged reference afterwards shows
        // that no new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        deactivate.findViewById(R.id.btndeactivate).performClick();
        assertEquals("no reason, no confirmation", before, ShadowDialog.getLatestDialog());
        deactivate.findViewById(R.id.chkreson3).performClick();
        deactivate.findViewById(R.id.btndeactivate).performClick();
        // The confirmation is a support-library AlertDialog, so it is read as the latest dialog
        // and cast to that type to reach its buttons.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Deactivation returns to the home screen and clears both the stored id and the loaded
        // profile.
        assertEquals(HomeActivity.class.getName(), screen(next(deactivate)));
        assertNull(UserInfo.getID());
        assertNull(App.AppUserData);
        // The server's closing of the account may land after the screen change, so it is polled.
        // Meanwhile get_user_data answers with an error array carrying "User not found" instead of
        // data.
        untilServer(() -> "User not found".equals(Backend.post("get_user_data", "user_id", id)
                .getAsJsonArray("error").get(0).getAsJsonObject().get("errorMessage").getAsString()));

        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.edtLoginEmail, email);
        type(login, R.id.edtLoginPassword, "secret1");
        login.findViewById(R.id.tvLogin).performClick();
        // Logging in again with the sign-up password brings the account back.
        assertEquals("a login within 15 days restores it", MainActivity.class.getName(), screen(next(login)));
        // A fresh main screen loads the profile again, so the restored user's data comes back from
        // the server.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> App.AppUserData != null);
        assertEquals("Ola", App.AppUserData.getName());
    }

    @Test
    public void pushTokenReachesServerAfterLoginAndAPushShowsANotification() throws Exception {
        String id = Backend.signUp(email("push"), "Zoe", "0", "1990-05-04");
        MainActivity main = loggedInMain(id);
        // MainActivity asks for GcmIntentService when it is created. Robolectric only records the
        // request, so the test runs the service by hand.
        Intent registration = shadowOf(main).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, registration).create().get().onStartCommand(registration, 0, 1);
        // token is a static field set by the service; waiting until the server's device_id equals
        // it shows that the registration reached the server for this logged-in user.
        untilServer(() -> GcmIntentService.token != null
                && GcmIntentService.token.equals(profile(id).getAsJsonObject("userdata").get("device_id").getAsString()));
        // The same registration sets is_iphone to "2" on the server.
        assertEquals("2", profile(id).getAsJsonObject("userdata").get("is_iphone").getAsString());

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Zoe liked you");
        // Setting the package and the package category aims the receive broadcast at the app's own
        // receiver.
        app.sendBroadcast(push.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        // Idling delivers the broadcast; the receiver then asks for GCMPushReceiverService, which
        // is read back from the application's shadow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(GCMPushReceiverService.class.getName(), toService.getComponent().getClassName());
        Robolectric.buildService(GCMPushReceiverService.class, toService).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the service's fixed NOTIFICATION_ID.
        Notification shown = shadowOf(nm).getNotification(GCMPushReceiverService.NOTIFICATION_ID);
        assertEquals("Zoe liked you", shadowOf(shown).getContentText().toString());
        assertNotNull("shown on a channel of its own", nm.getNotificationChannel(shown.getChannelId()));
        // Its tap action must be an immutable PendingIntent whose saved intent opens MainActivity.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    private SignpUserActivity submitFacebookDetails(HashMap<String, String> fb) {
        // Passes a copy of the map, builds the details screen from it, picks the first intention
        // and submits.
        SignpUserActivity user = Robolectric.buildActivity(SignpUserActivity.class,
                new Intent(app, SignpUserActivity.class).putExtra("map", new HashMap<>(fb))).setup().get();
        pick(user, R.id.rlIntention, 0);
        user.findViewById(R.id.ivNext).performClick();
        return user;
    }

    @Test
    public void facebookSignUpLeavesNoKnownPasswordAndAlertsTheServersRefusal() throws Exception {
        inLondon();
        String email = email("fbpass");
        HashMap<String, String> fb = new HashMap<>();
        // Prefixing the email with "a", and later "b", gives two distinct social ids for the same
        // email.
        fb.put("facebook_id", "a" + email);
        fb.put("email", email);
        fb.put("name", "Eve");
        fb.put("gender", "female");
        fb.put("dob", "07/21/1992");
        // A social sign-up with a full birthday and an email goes on to the photo screen.
        assertEquals(ProfilePicUploadActivity.class.getName(), screen(next(submitFacebookDetails(fb))));
        // A password login to that account with 123456 and no social id is refused with error code
        // 1, so sign-up set no password that login accepts with that value.
        assertEquals("1", Backend.post("insert_login_data", "email", email, "password", "123456", "facebook_id", "")
                .getAsJsonArray("error").get(0).getAsJsonObject().get("errorCode").getAsString());

        fb.put("facebook_id", "b" + email);
        // A second social id with the same email is refused by the server, and its message shows
        // as an alert.
        submitFacebookDetails(fb);
        waitForAlert("Email already exists");
    }

    /** The push service can't be reached: InstanceID's fetch fails as it does without a network. */
    @Implements(InstanceID.class)
    public static class NoNetworkInstanceID {
        @Implementation
        protected String getToken(String sender, String scope, Bundle options) throws IOException {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Test
    @Config(shadows = NoNetworkInstanceID.class)
    public void aFailedPushTokenFetchIsNotReportedAsARegistration() {
        // Collects every local broadcast with the registrationComplete action.
        List<Intent> reported = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
        Intent registration = new Intent(app, GcmIntentService.class);
        // registerGCM is called directly, so the failing token fetch runs at once instead of
        // through a started service.
        Robolectric.buildIntentService(GcmIntentService.class, registration).create().get().registerGCM(registration);
        // Idling delivers any broadcast that was posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reported.isEmpty());
    }

    @Test
    public void permissionCheckSeesWhatWasGrantedSinceItAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On a bare Activity with none of the four permissions granted, the check returns false.
        assertFalse(CheckPermission.checkAndRequestPermissions(activity));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // After all four are granted, the same activity passes the check.
        assertTrue(CheckPermission.checkAndRequestPermissions(activity));
    }

    @Test
    public void sharedHelpersReturnStoredTextAndTimesWhole() throws Exception {
        // Stored user JSON that is an error answer reads back as null.
        UserInfo.setUser("{\"error\":[{\"errorCode\":\"1\"}]}");
        assertNull(UserInfo.getUser());
        // The literal text "null" stored as the user also reads back as null, here through
        // UserInfo1.
        UserInfo.setUser("null");
        assertNull(UserInfo1.getUser());

        String json = "{\"picture\":\"https://graph.example/1/picture\"}";
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "user.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
        // readFromFile is given the directory and a slash-prefixed name, and returns the file's
        // whole text unchanged.
        assertEquals(json, Constant.readFromFile(app, "/user.json", app.getFilesDir()));

        // A year-month-day string comes back as two-digit day, short month name, a comma and
        // two-digit year, as the expected text shows.
        assertEquals("05 Mar,20", DateCal.convertDateFormat("2020-03-05"));
        Calendar noon = Calendar.getInstance();
        noon.setTime(DateCal.getDateFromStringTime("2020-03-05 12:30"));
        // The time is read on the 24-hour clock: 12:30 gives hour 12 of the day.
        assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void roundedCornersViewDrawsItsImageUnderTheCorners() {
        AtomicBoolean drawn = new AtomicBoolean();
        RoundedCornersView view = new RoundedCornersView(app);
        // The drawable only records that it was drawn, so the test checks the call and not any
        // pixels.
        view.setImageDrawable(new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                drawn.set(true);
            }
        });
        // Laying the view out at 40 by 40 gives it a size first, because drawing depends on its
        // bounds.
        view.layout(0, 0, 40, 40);
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // Drawing through the rounded corners must still reach the image beneath them.
        assertTrue(drawn.get());
    }
}

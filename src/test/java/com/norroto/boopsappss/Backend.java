package com.norroto.boopsappss;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.norroto.Database.BoopsAppHandler;
import com.norroto.UserInfo;
import com.norroto.boopsappss.fragment_dashboard.DashboardProfileFragment;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_date.FragmentAvailable;
import com.norroto.boopsappss.fragment_date.FragmentPending;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_msg.MassageFragment;
import com.norroto.boopsappss.fragment_msg.ShowGiftImageFullScreenActivity;
import com.norroto.boopsappss.fragment_profile.prospects.FragmentYouLike;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The tests' side of the host: the backend stand-in on the port Maven reserved, and waiting for the app's web calls. */
public final class Backend {

    /** The screens the running test opened. */
    private static final List<Activity> opened = new ArrayList<>();

    private Backend() {
    }

    /** Starts the stand-in once per test run, on the port that boops.server names. */
    public static synchronized void start() {
        if (System.getProperty("boops.started") == null) {
            BackendServer.start(Integer.getInteger("boops.port"));
            System.setProperty("boops.started", "true");
        }
    }

    /**
     * Every test's rule: it starts from a clean app, and the screens it opened are finished when it
     * ends, so that a late web answer of theirs changes nothing in the tests after it.
     */
    public static TestRule clean() {
        return new ExternalResource() {
            @Override
            protected void before() {
                fresh();
            }

            @Override
            protected void after() {
                opened.forEach(Activity::finish);
                opened.clear();
            }
        };
    }

    /**
     * Clears what earlier tests of the run left behind: the stored preferences (one store for the
     * whole run), the loaded profile, the flags that send a main screen to a chat, a gift waiting
     * to be sent, and the chat's message store, which now points at this test's own.
     */
    private static void fresh() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        App.getPrefs().clear();
        App.AppUserData = null;
        App.mProfile = null;
        App.UserProfilePicsList = null;
        GiftActivity.isGiftSelect = FragmentYouLike.isFromYouLikeFrag = ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen
                = ConversionFragment.isFromConversationFragment = Constant.isFromShareLocationActivity
                = Constant.isfromShowmapActivity = Constant.isFromDashbordaActivity = Constant.isfromlocation
                = Constant.isfromConversationFrag = DashboardProfileFragment.isFromDashbrdprofileFrag
                = FragmentAvailable.isFromSvailable = FragmentPending.isFromPending = MassageFragment.refreshMsg = false;
        ConversionFragment.giftString = null;
        ConversionFragment.BoopsApp_DataBase = new BoopsAppHandler(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (the app's web calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // AndroidAsync 2.2.1 can drop the wakeup of a post made while its loop drains the queue; this one sends it.
            Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Posts form fields straight to the stand-in, to set up the data a test starts from. */
    public static JsonObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("boops.server") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new java.io.InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs a user up on the stand-in as the sign-up screen does and returns the new user's id. */
    public static String signUp(String email, String name, String gender, String birthDate) throws Exception {
        JsonObject answer = post("insert_signup_data", "email", email, "name", name, "password", "secret1",
                "confirm_password", "secret1", "device_id", "123456", "gender", gender, "age", birthDate,
                "lat", "51.5074", "lng", "-0.1278", "location", "London,GB", "intention", "Dating",
                "height", "5'9\"", "ethnicity", "Other", "income", "Prefer not to say",
                "orientation", "Straight", "religion", "Other");
        return answer.getAsJsonArray("data").get(0).getAsJsonObject().get("user_id").getAsString();
    }

    /** Signs a user up and leaves them logged in as the login screen does (id, email, message store). */
    public static String logIn(String email, String name, String gender) throws Exception {
        start();
        String id = signUp(email, name, gender, "1990-05-04");
        UserInfo.setID(id);
        UserInfo.setEMAIL(email);
        UserInfo.setisProfilePic("true");
        new BoopsAppHandler(RuntimeEnvironment.getApplication()).createDataBase();
        return id;
    }
}

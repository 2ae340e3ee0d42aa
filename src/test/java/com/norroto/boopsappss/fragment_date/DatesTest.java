/*
 * Robolectric tests that drive the app's dates tab through its real screens while a server,
 * reached through Backend and the boops.server property, holds the data. Before each test, setUp
 * nulls the kept lists and adapters that DateFragmentMain and the three tab fragments hold in
 * static fields, then logs in a fresh man. Each test creates women by signup or posts date
 * requests directly, works the UI (MainActivity, DateActivity, the filter activities), and checks
 * both the static lists and what the server reports. Most checks poll through Backend.waitFor
 * until a condition holds instead of asserting at once, because the screens fill their lists only
 * after their requests return.
 */
package com.norroto.boopsappss.fragment_date;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dates tab against the backend stand-in: available people, the filter, proposing, pending and confirmed dates. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    /**
     * JUnit runs this rule around every test method in the class.
     */
    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * Static and pre-incremented for each signup, so no two women share an email, even across
     * tests in one run.
     */
    private static int count;
    /**
     * Differs for each test instance, so the man's and women's emails from one test never clash
     * with those of an earlier test.
     */
    private final String tag = "d" + System.nanoTime();
    /**
     * The logged-in man's user id as returned by Backend.logIn; every server lookup below is made
     * on his behalf.
     */
    private String me;
    /**
     * Set only by datesTab, so resume, chat and shown(Class) can be used only after a tab helper
     * has run.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // These lists and adapters are static and outlive a test; nulling them makes each tab load
        // afresh, and lets later "!= null" waits mean this test's load.
        DateFragmentMain.dataArrayList = null;
        DateFragmentMain.pending_datesarr = null;
        DateFragmentMain.conform_datesarr = null;
        FragmentAvailable.adapter = null;
        FragmentPending.adpt = null;
        FragmentConfirm.adpt = null;
        // Also a static value, so it is reset to 1 before each test along with the lists.
        Constant.DatesPerformClick = 1;
        me = Backend.logIn(tag + "@dates.test", "Adam", "1");
        photo(me);
    }

    /** A woman near London the logged-in man may date; returns her id. */
    private String woman(String name, String lat) throws Exception {
        JsonObject signUp = Backend.post("insert_signup_data", "email", tag + (++count) + "@w.test", "name", name,
                "password", "secret1", "confirm_password", "secret1", "gender", "0", "age", "1992-03-04",
                "lat", lat, "lng", "-0.12", "location", "London,GB", "orientation", "Straight Women");
        return signUp.getAsJsonArray("data").get(0).getAsJsonObject().get("user_id").getAsString();
    }

    /**
     * The default latitude is the "near" one; the filter test needs it inside 5 km of the man, and
     * 51.85, about 0.34 degrees further north, outside.
     */
    private String woman(String name) throws Exception {
        return woman(name, "51.51");
    }

    /**
     * Sends a hand-built multipart upload with one text part, user_id, and one file part, "image",
     * whose body is the three bytes "JPG".
     */
    private static void photo(String user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("boops.server") + "insert_photo_data").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        try (OutputStream out = c.getOutputStream()) {
            // Each part opens with "--xx", matching the boundary set in the header, and the body
            // ends with "--xx--" to close the multipart stream.
            out.write(("--xx\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + user + "\r\n--xx\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\n\r\nJPG\r\n--xx--\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what completes the exchange; HttpURLConnection throws an
        // IOException here on an error status, which fails setUp.
        c.getInputStream().close();
    }

    /** A request sent straight to the stand-in; returns the date's id. */
    private static String request(String from, String to, String place, String time, String update) throws Exception {
        // An empty "id" asks for a new date. update_data is passed through as given: with "3" a
        // pending row reads "Date & Location updated by <name>", and with "" it reads "<NAME>
        // REQUEST YOU FOR DATE ".
        return Backend.post("insert_send_date_request_data", "id", "", "place_name", place, "place_address", place,
                "date_time", time, "from_user_id", from, "to_user_id", to, "update_data", update)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** My date with the other person as the stand-in lists it ("pending_dates" or "confirm_dates"), or null. */
    private JsonObject onServer(String list, String other) {
        // Checked exceptions become AssertionError, so callers need no throws clause and the check
        // can sit inside waitFor conditions.
        try {
            // The reply's "data" is an object holding one array per list; only the first entry
            // whose user_id matches is returned.
            for (JsonElement e : Backend.post("get_user_dates_data", "user_id", me).getAsJsonObject("data").getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(other)) return e.getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private boolean availableOnServer(String other) throws Exception {
        // Unlike onServer, "data" here is a plain array of available people.
        for (JsonElement e : Backend.post("get_available_dates_data", "user_id", me).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(other)) return true;
        }
        return false;
    }

    /**
     * Adapts a Callable that may throw to Backend.waitFor; an exception inside the condition ends
     * the wait as a test failure rather than a false result.
     */
    private static void waitFor(Callable<Boolean> condition) {
        Backend.waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static <T> int indexOf(List<T> list, Function<T, String> user, String id) {
        // The null check sits in the loop condition, so a list not loaded yet gives -1 instead of
        // throwing, and waits on ">= 0" simply keep polling.
        for (int i = 0; list != null && i < list.size(); i++) if (user.apply(list.get(i)).equals(id)) return i;
        return -1;
    }

    private static int available(String id) {
        // The next three helpers map each kept list to its user-id getter; the result is a
        // position usable with row().
        return indexOf(DateFragmentMain.dataArrayList, Data::getUser_id, id);
    }

    private static int pending(String id) {
        return indexOf(DateFragmentMain.pending_datesarr, Pending_dates::getUser_id, id);
    }

    private static int confirmed(String id) {
        return indexOf(DateFragmentMain.conform_datesarr, Confirm_dates::getUser_id, id);
    }

    /** Main screen, dates tab: the tab the user chose last opens (Available at first). */
    private void datesTab() {
        // A fresh MainActivity is built on every call, so a test that calls a tab helper twice
        // gets a new screen each time.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the premium date has been filled in before opening the tab.
        Backend.waitFor(() -> UserInfo.getPremiumdate() != null);
        ((View) MainActivity.ivDate.getParent()).performClick();
        // tvBtnAvailable is static and may still point at a view from an earlier activity, so
        // being attached is what shows this screen's tab is up.
        Backend.waitFor(() -> DateFragmentMain.tvBtnAvailable != null && DateFragmentMain.tvBtnAvailable.isAttachedToWindow());
    }

    private void pendingTab() {
        datesTab();
        DateFragmentMain.tvBtnPending.performClick();
        // Because setUp nulled the list, a non-null value means the pending load of this test has
        // finished.
        Backend.waitFor(() -> DateFragmentMain.pending_datesarr != null);
    }

    private void confirmTab() {
        datesTab();
        DateFragmentMain.tvBtnConfirm.performClick();
        Backend.waitFor(() -> DateFragmentMain.conform_datesarr != null);
    }

    private static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so the list is
        // scrolled first and the holder waited for.
        rv.scrollToPosition(pos);
        Backend.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private DateActivity openDate() {
        // The shadow hands back the next intent the main activity asked to start and consumes it,
        // so each call sees the following start.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DateActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the started activity itself; building it with the captured
        // intent runs it through setup.
        return Robolectric.buildActivity(DateActivity.class, intent).setup().get();
    }

    /** Picks the nearest suggested place and the day and time first offered, then sends; back on the main screen. */
    private void suggest(DateActivity date, boolean place) {
        // With place false the place already shown, such as one carried in from an edit, is kept
        // and only the time is set.
        if (place) {
            date.findViewById(R.id.linear_Location).performClick();
            Backend.waitFor(() -> {
                ListView lv = date.findViewById(R.id.lvPlaces);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            });
            ((ListView) date.findViewById(R.id.lvPlaces)).performItemClick(null, 0, 0);
            assertEquals(View.VISIBLE, DateActivity.Linear_Main.getVisibility());
        }
        date.findViewById(R.id.linear_DateTime).performClick();
        // Relies on the latest dialog being the date-and-time picker just opened; its idset button
        // accepts the values first offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.idset).performClick();
        date.findViewById(R.id.tv_request_date).performClick();
        // Sending finishes DateActivity; only then is the main screen resumed so the tab is
        // rebuilt.
        Backend.waitFor(date::isFinishing);
        resume();
    }

    /** Back on the main screen: the dates tab is built anew from the kept lists. */
    private void resume() {
        // The old view is captured before pausing so the wait can tell the rebuilt tab from the
        // one already there.
        View old = DateFragmentMain.tvBtnAvailable;
        main.pause().resume();
        Backend.waitFor(() -> DateFragmentMain.tvBtnAvailable != old && DateFragmentMain.tvBtnAvailable.isAttachedToWindow());
    }

    @Test
    public void availableLetThemChooseSendsARequestWithoutPlaceAndTime() throws Exception {
        String eve = woman("Eve");
        datesTab();
        Backend.waitFor(() -> available(eve) >= 0);
        View row = row(FragmentAvailable.rvAvailable, available(eve));
        assertEquals("EVE REQUEST YOU FOR DATE", text(row, R.id.tvAvailableLookingForaDate));
        row.findViewById(R.id.tvAvailableInterested).performClick();
        TextView letHer = ShadowDialog.getLatestDialog().findViewById(R.id.tvLets_do_it);
        assertEquals("Let Eve Do it", letHer.getText().toString());
        letHer.performClick();

        // The server is waited on first, then the local Available list, since the row leaves
        // locally only after the request goes through.
        waitFor(() -> onServer("pending_dates", eve) != null);
        Backend.waitFor(() -> available(eve) < 0);
        JsonObject date = onServer("pending_dates", eve);
        assertEquals(me, date.get("from_user_id").getAsString());
        // Concatenating the two fields checks in one assertion that both place and time were sent
        // empty.
        assertEquals("", date.get("place_name").getAsString() + date.get("date_time").getAsString());
        assertTrue(!availableOnServer(eve));
    }

    @Test
    public void availableNotInterestedRemovesTheRowAndTheMenuOpensProfileOrChat() throws Exception {
        String eve = woman("Eve"), zoe = woman("Zoe");
        datesTab();
        Backend.waitFor(() -> available(eve) >= 0 && available(zoe) >= 0);
        row(FragmentAvailable.rvAvailable, available(zoe)).findViewById(R.id.tvAvailableNotInterested).performClick();
        // Checked straight after the click with no wait, so "not interested" removes the row
        // locally before any reply.
        assertEquals(-1, available(zoe));
        // Adapter count matching the list size shows the adapter shows the kept list after the
        // removal.
        assertEquals(FragmentAvailable.adapter.getItemCount(), DateFragmentMain.dataArrayList.size());

        row(FragmentAvailable.rvAvailable, available(eve)).findViewById(R.id.menubtn_Available).performClick();
        // In the row menu, tvSuggest opens the person's profile, unlike the Interested dialog,
        // where the same id opens the date form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSuggest).performClick();
        Intent profile = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(eve, profile.getStringExtra("user_id"));

        row(FragmentAvailable.rvAvailable, available(eve)).findViewById(R.id.menubtn_Available).performClick();
        // Here tvLets_do_it opens a chat with her, carrying her id and name as fragment arguments.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLets_do_it).performClick();
        Backend.waitFor(() -> chat() != null);
        assertEquals(eve, chat().getArguments().getString("userid"));
        assertEquals("Eve", chat().getArguments().getString("name"));

        // The tab's list belonged to the dates screen the chat replaced, so it went with it.
        assertNull(shown(FragmentAvailable.class));
    }

    /**
     * Chat may be nested inside another fragment, so the search goes through child fragment
     * managers.
     */
    private Fragment chat() {
        return shown(main.get().getSupportFragmentManager().getFragments(), ConversionFragment.class);
    }

    /** The first fragment of the given class among these and the fragments they hold, at any depth. */
    private static <T> T shown(List<Fragment> fragments, Class<T> type) {
        // Depth-first: a fragment is checked before its children, and the first match in list
        // order wins; null when no fragment at any depth matches.
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : shown(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    private <T> T shown(Class<T> type) {
        return shown(main.get().getSupportFragmentManager().getFragments(), type);
    }

    @Test
    public void suggestPlaceAndTimeSendsTheRequestAndThePersonMovesToPending() throws Exception {
        String eve = woman("Eve");
        datesTab();
        Backend.waitFor(() -> available(eve) >= 0);
        row(FragmentAvailable.rvAvailable, available(eve)).findViewById(R.id.tvAvailableInterested).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSuggest).performClick();
        DateActivity date = openDate();
        // The form's header is built from her name in capitals.
        assertEquals("MEET EVE", text(date.findViewById(R.id.Linear_Main), R.id.tvHeader));
        suggest(date, true);

        JsonObject sent = onServer("pending_dates", eve);
        // The server keeps the shown place text as place_name and addressLocation as
        // place_address.
        assertEquals(DateActivity.txtLocation.getText().toString(), sent.get("place_name").getAsString());
        assertEquals(DateActivity.addressLocation, sent.get("place_address").getAsString());
        // " @ " separates the day from the time in the stored date_time, as in "Fri ,Jan 9 @ 7 :
        // 30 PM".
        assertTrue(sent.get("date_time").getAsString().contains(" @ "));
        // Sending both place and time from the form stores "3", which the pending row then reads
        // as "Date & Location updated by you" with an "Edit" button.
        assertEquals("3", sent.get("update_data").getAsString());
        assertEquals(-1, available(eve));

        DateFragmentMain.tvBtnPending.performClick();
        Backend.waitFor(() -> pending(eve) >= 0);
        View row = row(FragmentPending.rvPending, pending(eve));
        assertEquals(sent.get("place_name").getAsString(), text(row, R.id.tvPending_location));
        assertEquals("Date & Location updated by you", text(row, R.id.tvPendingLookingForaDate));
        assertEquals("Edit", text(row, R.id.tvPendingEdit));
    }

    @Test
    public void filterStoresEachChoiceAndTheListReloadsWithIt() throws Exception {
        // Both start inside the default 25 km; only Nia stays within the 5 km chosen below.
        String near = woman("Nia"), far = woman("Fay", "51.85");
        datesTab();
        Backend.waitFor(() -> available(far) >= 0 && available(near) >= 0);
        main.get().findViewById(R.id.ivUserSettings).performClick();
        Intent filter = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<Date_Setting_Activity> settings = Robolectric.buildActivity(Date_Setting_Activity.class, filter).setup();
        assertEquals("25 km", text(settings.get().getWindow().getDecorView(), R.id.tvDisDtDistance));

        settings.get().findViewById(R.id.tvDtDistance).performClick();
        Intent details = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals("Distance", details.getStringExtra("header"));
        // The details screen lists one checkable row per choice in llDtChoices; the loop clicks
        // the one labelled "5 km".
        ViewGroup choices = Robolectric.buildActivity(Date_settings_details_Activity.class, details).setup().get().findViewById(R.id.llDtChoices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (text(choices.getChildAt(i), R.id.chktv).equals("5 km")) choices.getChildAt(i).performClick();
        }
        // Pausing and resuming the filter screen makes it show the stored choice again, proving
        // the click saved it.
        settings.pause().resume();
        assertEquals("5 km", text(settings.get().getWindow().getDecorView(), R.id.tvDisDtDistance));

        settings.get().findViewById(R.id.tvBtnDone).performClick();
        Backend.waitFor(() -> settings.get().isFinishing());
        // Checked before the main screen resumes: Done itself reloads the static Available list
        // with the new distance.
        assertTrue(available(near) >= 0);
        assertEquals(-1, available(far));
        resume();
        Backend.waitFor(() -> FragmentAvailable.adapter.getItemCount() == DateFragmentMain.dataArrayList.size());

        shown(DateFragmentMain.class).getView().findViewById(R.id.ivMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefresh).performClick();
        // Refresh nulls the kept list at once, then loads it again; the 5 km filter still applies,
        // so Fay stays out.
        assertNull(DateFragmentMain.dataArrayList);
        Backend.waitFor(() -> available(near) >= 0);
        assertEquals(-1, available(far));
    }

    @Test
    public void listFiltersArePremiumOnly() throws Exception {
        // Clearing the stored body type first lets the last assertion prove the paid click alone
        // stored it.
        App.getPrefs().setString(Date_Setting_Activity.BodyType, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen is built only so the premium date loads before the filter details screen
        // reads it.
        Backend.waitFor(() -> UserInfo.getPremiumdate() != null);
        Intent bodyType = new Intent().putExtra("header", Date_Setting_Activity.BodyType);
        ActivityController<Date_settings_details_Activity> details = Robolectric.buildActivity(Date_settings_details_Activity.class, bodyType).setup();
        RecyclerView rv = details.get().findViewById(R.id.rvDtDetails);
        row(rv, 0).performClick();
        // Without premium, tapping a choice opens the upgrade screen and stores nothing.
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.getPrefs().getValue(Date_Setting_Activity.BodyType));

        billing.Purchases.buyPremium();
        // After buyPremium the click goes to the row's llchktvmain, and the stored value equals
        // that row's label.
        row(rv, 0).findViewById(R.id.llchktvmain).performClick();
        assertEquals(text(row(rv, 0), R.id.chktv), App.getPrefs().getValue(Date_Setting_Activity.BodyType));
    }

    @Test
    public void pendingImInterestedConfirmsAndTheDateMovesToConfirmed() throws Exception {
        String eve = woman("Eve");
        request(eve, me, "Cafe Nero", "Fri ,Jan 9 @ 7 : 30 PM", "3");
        pendingTab();
        View row = row(FragmentPending.rvPending, pending(eve));
        assertEquals("Date & Location updated by Eve", text(row, R.id.tvPendingLookingForaDate));
        assertEquals("I'm interested", text(row, R.id.tvPendingEdit));
        row.findViewById(R.id.tvPendingEdit).performClick();

        // Accepting removes the row locally and the server then lists the date under
        // confirm_dates.
        Backend.waitFor(() -> pending(eve) < 0);
        assertNotNull(onServer("confirm_dates", eve));
        DateFragmentMain.tvBtnConfirm.performClick();
        Backend.waitFor(() -> confirmed(eve) >= 0);
        View confirmedRow = row(FragmentConfirm.rvConfirm, confirmed(eve));
        assertEquals("Cafe Nero", text(confirmedRow, R.id.tvConfirm_location));
        assertEquals("Cancel This Date", text(confirmedRow, R.id.tvConfirm_cancel_date));
    }

    @Test
    public void eachDateRowShowsItsOwnPlaceAndTimeAfterARowLeaves() throws Exception {
        String eve = woman("Eve"), zoe = woman("Zoe"), ivy = woman("Ivy");
        request(eve, me, "Cafe Nero", "Fri ,Jan 9 @ 7 : 30 PM", "3");
        // Zoe's request has no place or time, so her rows must show the "not set yet" texts, while
        // Eve's and Ivy's carry real values.
        String zoeDate = request(zoe, me, "", "", "");
        request(ivy, me, "Tate Modern", "Sat ,Jan 10 @ 2 : 00 PM", "3");
        pendingTab();
        row(FragmentPending.rvPending, pending(eve)).findViewById(R.id.tvPendingEdit).performClick();
        Backend.waitFor(() -> pending(eve) < 0);
        // After Eve's row leaves, the remaining rows are checked to show their own items rather
        // than values from a neighbouring row.
        assertEquals("Place: not set yet", text(row(FragmentPending.rvPending, pending(zoe)), R.id.tvPending_location));
        assertEquals("Time: not set yet", text(row(FragmentPending.rvPending, pending(zoe)), R.id.tvPending_date_time));
        assertEquals("Tate Modern", text(row(FragmentPending.rvPending, pending(ivy)), R.id.tvPending_location));
        assertEquals("Sat ,Jan 10 @ 2 : 00 PM", text(row(FragmentPending.rvPending, pending(ivy)), R.id.tvPending_date_time));

        // Zoe's date is confirmed directly on the server, so the Confirm tab load picks up both
        // dates.
        Backend.post("insert_confirm_date_request_data", "id", zoeDate);
        DateFragmentMain.tvBtnConfirm.performClick();
        Backend.waitFor(() -> confirmed(eve) >= 0 && confirmed(zoe) >= 0);
        // On a confirmed row the first click cancels and the button turns to "Remove"; the second
        // click removes the row.
        row(FragmentConfirm.rvConfirm, confirmed(eve)).findViewById(R.id.tvConfirm_cancel_date).performClick();
        Backend.waitFor(() -> text(row(FragmentConfirm.rvConfirm, confirmed(eve)), R.id.tvConfirm_cancel_date).equals("Remove"));
        row(FragmentConfirm.rvConfirm, confirmed(eve)).findViewById(R.id.tvConfirm_cancel_date).performClick();
        Backend.waitFor(() -> confirmed(eve) < 0);
        assertEquals("Place: not set yet", text(row(FragmentConfirm.rvConfirm, confirmed(zoe)), R.id.tvConfirm_location));
        assertEquals("Time: not set yet", text(row(FragmentConfirm.rvConfirm, confirmed(zoe)), R.id.tvConfirm_date_time));
    }

    @Test
    public void pendingCancelDeletesTheDateAndThePersonReturnsToAvailable() throws Exception {
        String eve = woman("Eve");
        // A request the man sent keeps her out of his Available list while it is pending.
        request(me, eve, "", "", "");
        datesTab();
        Backend.waitFor(() -> DateFragmentMain.dataArrayList != null);
        assertEquals(-1, available(eve));
        DateFragmentMain.tvBtnPending.performClick();
        Backend.waitFor(() -> pending(eve) >= 0);
        View row = row(FragmentPending.rvPending, pending(eve));
        // A request he sent reads "YOU SENT DATE REQUEST TO <NAME>" in the pending row.
        assertEquals("YOU SENT DATE REQUEST TO EVE", text(row, R.id.tvPendingLookingForaDate));
        row.findViewById(R.id.tvPendingCancelDate).performClick();

        Backend.waitFor(() -> pending(eve) < 0);
        assertNull(onServer("pending_dates", eve));
        assertTrue(availableOnServer(eve));
        // Cancelling puts her back at the head of the kept Available list, position 0.
        assertEquals(0, available(eve));
        DateFragmentMain.tvBtnAvailable.performClick();
        Backend.waitFor(() -> FragmentAvailable.adapter.getItemCount() == DateFragmentMain.dataArrayList.size());
    }

    @Test
    public void pendingEditChangesTheTimeAndTheRowSaysWhoUpdated() throws Exception {
        String eve = woman("Eve");
        request(eve, me, "Cafe Nero", "Fri ,Jan 9 @ 7 : 30 PM", "");
        pendingTab();
        // With update_data "" the text ends in a space.
        assertEquals("EVE REQUEST YOU FOR DATE ", text(row(FragmentPending.rvPending, pending(eve)), R.id.tvPendingLookingForaDate));
        row(FragmentPending.rvPending, pending(eve)).findViewById(R.id.tvPending_date_time).performClick();
        DateActivity date = openDate();
        // The form opens with the date's current place, so suggest(date, false) changes only the
        // time.
        assertEquals("Cafe Nero", DateActivity.txtLocation.getText().toString());
        suggest(date, false);

        JsonObject changed = onServer("pending_dates", eve);
        // Changing only the time stores "2", and the row reads "Date updated by you"; changing
        // place and time stores "3".
        assertEquals("2", changed.get("update_data").getAsString());
        assertEquals(me, changed.get("from_user_id").getAsString());
        assertEquals("Cafe Nero", changed.get("place_name").getAsString());
        View row = row(FragmentPending.rvPending, pending(eve));
        assertEquals("Date updated by you", text(row, R.id.tvPendingLookingForaDate));
        assertEquals("Edit", text(row, R.id.tvPendingEdit));
        assertEquals(changed.get("date_time").getAsString(), text(row, R.id.tvPending_date_time));
    }

    @Test
    public void confirmedCancelThenRemove() throws Exception {
        String eve = woman("Eve");
        Backend.post("insert_confirm_date_request_data", "id", request(eve, me, "Cafe Nero", "Fri", "3"));
        confirmTab();
        row(FragmentConfirm.rvConfirm, confirmed(eve)).findViewById(R.id.tvConfirm_cancel_date).performClick();
        Backend.waitFor(() -> text(row(FragmentConfirm.rvConfirm, confirmed(eve)), R.id.tvConfirm_cancel_date).equals("Remove"));
        // Cancelling leaves the date confirmed on the server with date_status "2" and update_data
        // "4", and hides the Edit button.
        assertEquals("2", onServer("confirm_dates", eve).get("date_status").getAsString());
        assertEquals("4", onServer("confirm_dates", eve).get("update_data").getAsString());
        View row = row(FragmentConfirm.rvConfirm, confirmed(eve));
        assertEquals(View.GONE, row.findViewById(R.id.tvConfirmEdit).getVisibility());

        row.findViewById(R.id.tvConfirm_cancel_date).performClick();
        Backend.waitFor(() -> confirmed(eve) < 0);
        assertNull(onServer("confirm_dates", eve));
        // Removing deletes the date on the server, and she becomes available again.
        assertTrue(availableOnServer(eve));
    }

    @Test
    public void confirmedEditMovesTheDateBackToPending() throws Exception {
        String eve = woman("Eve");
        Backend.post("insert_confirm_date_request_data", "id", request(eve, me, "Cafe Nero", "Fri", "3"));
        pendingTab();
        DateFragmentMain.tvBtnConfirm.performClick();
        Backend.waitFor(() -> confirmed(eve) >= 0);
        row(FragmentConfirm.rvConfirm, confirmed(eve)).findViewById(R.id.tvConfirmEdit).performClick();
        DateActivity date = openDate();
        // When editing a confirmed date, the form's send button reads "Suggest Date".
        assertEquals("Suggest Date", text(date.findViewById(R.id.Linear_Main), R.id.tv_request_date));
        suggest(date, true);

        JsonObject back = onServer("pending_dates", eve);
        // A new place and time on a confirmed date stores "3" and moves the date back to pending
        // as sent by the man.
        assertEquals("3", back.get("update_data").getAsString());
        assertEquals(me, back.get("from_user_id").getAsString());
        assertEquals(-1, confirmed(eve));
        // The kept pending entry must hold the same place and time the server stored, not the
        // values from before the edit.
        Pending_dates local = DateFragmentMain.pending_datesarr.get(pending(eve));
        assertEquals(back.get("place_name").getAsString(), local.getPlace_name());
        assertEquals(back.get("date_time").getAsString(), local.getDate_time());
    }

    /** Draws the list (see draw); returns the headers' names by row. */
    private static List<String> headers(RecyclerView rv) {
        draw(rv);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Asks the pending list's header decoration which header view lies at x 10 just above
            // the row's top, where that row's header is drawn.
            View header = FragmentPending.decor.findHeaderViewUnder(10, rv.getChildAt(i).getTop() - 5);
            // Keeps the text before the first " ,", so a header beginning "Ann ," yields "Ann".
            names.add(text(header, R.id.tvHeaderNameAge).split(" ,")[0]);
        }
        return names;
    }

    /** Lays the list out tall enough for every row and draws it, headers included. */
    private static void draw(RecyclerView rv) {
        // A fixed 480 by 4000 size makes every row a laid-out child; drawing runs the item
        // decorations, so their headers exist for findHeaderViewUnder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        rv.draw(new Canvas(Bitmap.createBitmap(480, 4000, Bitmap.Config.ARGB_8888)));
    }

    private static List<String> pendingNames() {
        List<String> names = new java.util.ArrayList<>();
        // Names in kept-list order, matching the row order that headers() reads.
        for (Pending_dates d : DateFragmentMain.pending_datesarr) names.add(d.getName());
        return names;
    }

    @Test
    public void headersShowEachRowsOwnPerson() throws Exception {
        request(woman("Ann"), me, "", "", "");
        request(woman("Bea"), me, "", "", "");
        pendingTab();
        assertEquals(pendingNames(), headers(FragmentPending.rvPending));
        RecyclerView.Adapter before = FragmentPending.adpt;
        // Refreshing replaces the adapter; the wait below keys on that new adapter object.
        shown(FragmentPending.class).refreshItems();
        Backend.waitFor(() -> FragmentPending.adpt != before);
        // One decoration after the refresh shows refreshing did not add a second header
        // decoration.
        assertEquals(1, FragmentPending.rvPending.getItemDecorationCount());
        assertEquals(pendingNames(), headers(FragmentPending.rvPending));
    }

    @Test
    public void pendingRowsKeepTheirOwnPlaceAfterARowLeaves() throws Exception {
        String ann = woman("Ann"), bea = woman("Bea");
        request(ann, me, "", "", "");
        request(bea, me, "", "", "");
        pendingTab();
        RecyclerView rv = FragmentPending.rvPending;
        // Binds the second row before the first is touched, so a holder already exists when the
        // rows shift.
        row(rv, 1);
        // Row 0 is Ann's: the later check finds her date confirmed, and Bea's, cancelled from the
        // new row 0, gone.
        row(rv, 0).findViewById(R.id.tvPendingEdit).performClick();
        Backend.waitFor(() -> DateFragmentMain.pending_datesarr.size() == 1);
        assertEquals(pendingNames(), headers(rv));
        row(rv, 0).findViewById(R.id.tvPendingCancelDate).performClick();
        Backend.waitFor(() -> DateFragmentMain.pending_datesarr.isEmpty());
        assertNotNull(onServer("confirm_dates", ann));
        assertNull(onServer("pending_dates", bea));
        assertEquals(1, rv.getItemDecorationCount());
    }

    @Test
    public void aPersonMovesBetweenTabsThatLoadedEmpty() throws Exception {
        String eve = woman("Eve");
        pendingTab();
        // Both tabs involved start from a load that returned no rows.
        assertTrue(DateFragmentMain.pending_datesarr.isEmpty());
        DateFragmentMain.tvBtnAvailable.performClick();
        Backend.waitFor(() -> available(eve) >= 0);
        row(FragmentAvailable.rvAvailable, available(eve)).findViewById(R.id.tvAvailableInterested).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLets_do_it).performClick();
        // Letting her choose puts her at position 0 of the empty pending list without reloading
        // it.
        Backend.waitFor(() -> pending(eve) == 0);

        DateFragmentMain.tvBtnPending.performClick();
        // The pending tab must show the one row added while it was away, not the empty load it
        // started with.
        Backend.waitFor(() -> FragmentPending.rvPending.isAttachedToWindow() && FragmentPending.adpt.getItemCount() == 1);
        View row = row(FragmentPending.rvPending, 0);
        assertEquals("YOU SENT DATE REQUEST TO EVE", text(row, R.id.tvPendingLookingForaDate));
        assertEquals("Edit", text(row, R.id.tvPendingEdit));
        row.findViewById(R.id.tvPendingCancelDate).performClick();
        // Cancelling puts her back at position 0 of the Available list.
        Backend.waitFor(() -> available(eve) == 0);
    }

    @Test
    public void removingOrCancellingADateTheServerNoLongerHoldsKeepsTheRow() throws Exception {
        String eve = woman("Eve"), zoe = woman("Zoe");
        String id = request(eve, me, "Cafe Nero", "Fri", "3"), zoeDate = request(zoe, me, "Tate Modern", "Sat", "3");
        Backend.post("insert_confirm_date_request_data", "id", id);
        Backend.post("insert_confirm_date_request_data", "id", zoeDate);
        // Eve cancels on the server first, so her row opens already showing "Remove"; Zoe's still
        // offers "Cancel This Date".
        Backend.post("insert_cancel_date_data", "id", id, "user_id", eve, "update_data", "4");
        confirmTab();
        View row = row(FragmentConfirm.rvConfirm, confirmed(eve));
        assertEquals("Remove", text(row, R.id.tvConfirm_cancel_date));
        // Both dates are deleted behind the open screen, so each click below gets a refusal from
        // the server.
        Backend.post("delete_date_request_data", "id", id);
        Backend.post("delete_date_request_data", "id", zoeDate);
        row.findViewById(R.id.tvConfirm_cancel_date).performClick();
        // Waits for the shared progress dialog to close, which marks the request as done.
        Backend.waitFor(() -> !com.norroto.boopsappss.utilities.Utils.dialog.isShowing());
        // A refused removal keeps the row at position 0 and shows an alert.
        assertEquals(0, confirmed(eve));
        assertEquals("The date could not be removed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        row(FragmentConfirm.rvConfirm, confirmed(zoe)).findViewById(R.id.tvConfirm_cancel_date).performClick();
        Backend.waitFor(() -> !com.norroto.boopsappss.utilities.Utils.dialog.isShowing());
        // A refused cancel leaves the button text unchanged.
        assertEquals("Cancel This Date", text(row(FragmentConfirm.rvConfirm, confirmed(zoe)), R.id.tvConfirm_cancel_date));
        assertEquals("The date could not be cancelled.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndSaysSo() throws Exception {
        request(woman("Eve"), me, "", "", "");
        pendingTab();
        refreshFails(shown(FragmentPending.class).getView(), R.id.Pending_swipeContainer, shown(FragmentPending.class)::refreshItems);
        // The failed refresh leaves the one row already shown.
        assertEquals(1, FragmentPending.adpt.getItemCount());

        // refreshFails left the user id as "nobody"; the real id must be restored before the
        // Confirm tab loads.
        UserInfo.setID(me);
        DateFragmentMain.tvBtnConfirm.performClick();
        Backend.waitFor(() -> DateFragmentMain.conform_datesarr != null);
        refreshFails(shown(FragmentConfirm.class).getView(), R.id.Confirm_swipeContainer, shown(FragmentConfirm.class)::refreshItems);
    }

    /** A pull-to-refresh the stand-in refuses (no such user): the spinner stops and an alert says so. */
    private static void refreshFails(View tab, int swipeId, Runnable refresh) {
        // The spinner is turned on first so the test can see the failed refresh turn it off.
        SwipeRefreshLayout swipe = tab.findViewById(swipeId);
        swipe.setRefreshing(true);
        // The last alert is captured so the wait can tell a new alert from an old one.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        UserInfo.setID("nobody");
        refresh.run();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void aConfirmedDateWithNoPlaceOrTimeCanBeEdited() throws Exception {
        String eve = woman("Eve");
        Backend.post("insert_confirm_date_request_data", "id", request(eve, me, "", "", ""));
        confirmTab();
        Confirm_dates local = DateFragmentMain.conform_datesarr.get(confirmed(eve));
        // Nulls the kept place and time, unlike the empty strings the server returned, to check
        // that the edit path still opens the form.
        local.setPlace_name(null);
        local.setDate_time(null);
        row(FragmentConfirm.rvConfirm, confirmed(eve)).findViewById(R.id.tvConfirmEdit).performClick();
        suggest(openDate(), false);
        // Only the time is chosen, so the date returns to pending with update_data "2".
        assertEquals("2", onServer("pending_dates", eve).get("update_data").getAsString());
    }

    /** The header list with no list kept, then with a kept list shorter than the one it loads. */
    @Test
    public void theTestListsHeadersFollowEachListItLoads() throws Exception {
        // Two women make sure the load returns more than one row, which the wait below requires.
        woman("Eve");
        woman("Zoe");
        // The first pass runs with no kept list, as setUp left it; the second with the one-item
        // list set at the end of the first pass.
        for (int i = 0; i < 2; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TestFragment list = new TestFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            RecyclerView rv = list.getView().findViewById(R.id.recyclerview);
            // Waits until the adapter shows the whole loaded list, more than one row.
            Backend.waitFor(() -> DateFragmentMain.dataArrayList != null && rv.getAdapter() != null
                    && rv.getAdapter().getItemCount() == DateFragmentMain.dataArrayList.size() && rv.getAdapter().getItemCount() > 1);
            draw(rv);
            // Two decorations on the list after drawing it.
            assertEquals(2, rv.getItemDecorationCount());
            // A new list copied from the first item, not a view of the old list, becomes the
            // shorter kept list for the second pass.
            DateFragmentMain.dataArrayList = new java.util.ArrayList<>(DateFragmentMain.dataArrayList.subList(0, 1));
        }
    }
}

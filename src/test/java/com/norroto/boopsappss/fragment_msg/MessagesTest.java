/*
 * Robolectric tests that drive the messages screen of MainActivity against the backend, using a
 * freshly signed-up correspondent, and also exercise BoopsAppHandler's local store and ChatAdapter
 * directly. Most tests post messages from `other` to `me`, then call openMessages or premiumChat
 * to build the activity and open the conversation list or chat. They then check the rows on
 * screen, the rows in the local chat-history table and what the server returns. row() forces a
 * layout so view holders exist, sent() ties a local row's status to the server's copy, and away()
 * wraps another screen's result in a stop/restart of the main activity. Helpers that use `main` or
 * `ctl` need openMessages to have run first in the same test.
 */
package com.norroto.boopsappss.fragment_msg;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norroto.Database.BoopsAppHandler;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.webServices.Base_URL;
import com.koushikdutta.ion.Ion;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_msg.get_chatting_list.GetChattingListData;
import com.norroto.boopsappss.fragment_msg.msg.Message;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;
import com.norroto.boopsappss.fragment_msg.text_msg.ChatAdapter;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * setUp gives each test a new pair of users, and each test builds its own MainActivity through
 * openMessages, so no activity is carried from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * Ids returned by Backend for the logged-in user and the correspondent. post() sends from
     * `other` to `me`, so these messages arrive as incoming messages in `me`'s lists.
     */
    private String me, other;
    /**
     * Null until openMessages runs. away() drives the lifecycle of this same controller, so it
     * needs a test that has already opened the screen.
     */
    private ActivityController<MainActivity> ctl;
    /**
     * The activity that count, stored, row(int, int) and text read from. Set by openMessages and
     * replaced each time it runs again.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix makes the address differ from run to run, so logIn and signUp never
        // reuse an address from an earlier test.
        me = Backend.logIn("msg-me-" + System.nanoTime() + "@example.com", "Me", "1");
        // The display name "Olivia" is what the list and chat header assertions later expect to
        // see.
        other = Backend.signUp("msg-other-" + System.nanoTime() + "@example.com", "Olivia", "0", "1992-01-01");
    }

    /**
     * Every call uses the same fixed date string, so several posts in one test share one timestamp
     * on the server.
     */
    private void post(String type, String message) throws Exception {
        Backend.post("insert_send_multimedia_data", "from_user_id", other, "to_user_id", me, "type", type,
                "date", "2024-01-02 10:00:00", "message", message);
    }

    private void openMessages() {
        // setup() runs the activity through create, start, resume and make-visible, so its
        // fragments can attach before the wait below.
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        // The click goes to the parent view of the static ivMassage icon rather than the icon
        // itself. It is only made once the fragment in container_full exists.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_full) != null);
        ((View) MainActivity.ivMassage.getParent()).performClick();
    }

    /**
     * RecyclerView binds no rows until it is measured and laid out. Forcing an exact 480 by 8000
     * pixel size lays out every row these tests create. findViewHolderForAdapterPosition returns
     * null for a position that was not laid out, which would make the itemView read throw.
     */
    private static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Looks the list up by id in the current main activity, so it reads whichever list is on
     * screen now.
     */
    private View row(int id, int pos) {
        return row(main.findViewById(id), pos);
    }

    /**
     * Reads the text of view `id` inside row `pos` of list `list`. It goes through row(), so it
     * forces a fresh layout each time.
     */
    private String text(int list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the list is not on screen or has no adapter yet, so waits such as count(...)
     * == 1 keep polling instead of throwing.
     */
    private int count(int id) {
        RecyclerView rv = main.findViewById(id);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Builds a new handler on each call, so every poll in a waitFor lambda re-reads the
     * chat-history table. Tests index the result by position: 0 is the received message and later
     * indexes are sends.
     */
    private ArrayList<MsgData> stored() {
        return new BoopsAppHandler(main).getChatingHistoryListFromDb();
    }

    /**
     * Expects exactly one conversation, then clicks that row's li_main_item view rather than the
     * row itself.
     */
    private void openChat() {
        openMessages();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 1);
        row(R.id.rvFriendList, 0).findViewById(R.id.li_main_item).performClick();
    }

    /**
     * Posts one incoming message, then buys premium before opening, because without premium the
     * chat shows a teaser instead of rvChat (see the teaser test). It waits until that single row
     * is shown, so the first send in a test becomes position 1 and sent(2).
     */
    private void premiumChat() throws Exception {
        post("text", "Hello there");
        billing.Purchases.buyPremium();
        openChat();
        Backend.waitFor(() -> count(R.id.rvChat) == 1);
    }

    /**
     * Opens the attach menu, then clicks the given item in whatever dialog was shown last.
     */
    private void attach(int item) {
        main.findViewById(R.id.ivAttach).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** The user leaves for another screen and comes back to the main screen. */
    private void away(Runnable there) {
        // Stopping before and restarting after means the main activity gets the result while
        // stopped and then resumes, in the order a real return from another screen produces.
        ctl.pause().stop();
        there.run();
        ctl.restart().resume();
    }

    /** Waits until the user's last message is stored with the server's status "1" and returns it as the server holds it. */
    private JsonObject sent(int rows) throws Exception {
        // Both conditions re-read stored() on each poll. For example, sent(2) after premiumChat
        // waits for two local rows with the second at status "1", waits for two chat rows, and
        // then returns the server's last entry of the conversation from `other` to `me`.
        Backend.waitFor(() -> stored().size() == rows && "1".equals(stored().get(rows - 1).getStatus()));
        Backend.waitFor(() -> count(R.id.rvChat) == rows);
        JsonArray data = Backend.post("get_conversation_data", "from_id", other, "to_id", me).getAsJsonArray("data");
        return data.get(data.size() - 1).getAsJsonObject();
    }

    /**
     * Returns the resource id Robolectric recorded for the check image's drawable. The tests use
     * it to tell checked_1 (status "1") from checked_double_1 (status "0").
     */
    private static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_check_receive)).getDrawable()).getCreatedFromResId();
    }

    /** Answers the app's queries to one provider from fixed rows, the way a device's provider would. */
    private static void provide(String authority, java.util.function.Function<Uri, MatrixCursor> rows) {
        // Registered through the shadow resolver, so any query the app makes to this authority
        // reaches this provider.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                // A query whose second selection argument is the postal item type is passed on as
                // the URI "postal:". The row function can then recognise the postal query by its
                // scheme alone, whatever URI the app actually queried.
                return rows.apply(a != null && a.length > 1 && StructuredPostal.CONTENT_ITEM_TYPE.equals(a[1]) ? Uri.parse("postal:") : uri);
            }
            // Only query returns data. The other operations return null or 0.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    private static File picture(String name) throws Exception {
        // Writes the file into the app's cache directory, so code that reads or uploads a real
        // file path finds a 20 by 20 JPEG there. Each caller passes its own name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static MatrixCursor cursor(String[] columns, Object... values) {
        MatrixCursor c = new MatrixCursor(columns);
        // With no values the cursor has the columns but no rows, which is how the contact photo
        // query below reports that there is no photo.
        if (values.length > 0) c.addRow(values);
        return c;
    }

    @Test
    public void conversationListShowsStoredRowsThenMergesTheServerList() throws Exception {
        // With one incoming text, the list must show one conversation with the name, the last
        // message and a badge of "1".
        post("text", "Hello there");
        openMessages();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 1);
        assertEquals("MESSAGES", MassageMainFragment.tvHeder.getText().toString());
        assertEquals("Olivia", text(R.id.rvFriendList, 0, R.id.txtNameFriendListItem));
        assertEquals("Hello there", text(R.id.rvFriendList, 0, R.id.tvlastMsg));
        assertEquals("1", text(R.id.rvFriendList, 0, R.id.badge_friend));
        post("image", "");
        post("text", "Are you there?");
        // Two more messages are posted and the activity is destroyed, so the reopened screen
        // starts from the stored list before the server answers.
        ctl.pause().stop().destroy();
        openMessages();
        // Runs everything queued on the main looper. The list must still hold exactly one
        // conversation, not a duplicate, once the server list is merged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(R.id.rvFriendList));
        Backend.waitFor(() -> "Are you there?".equals(text(R.id.rvFriendList, 0, R.id.tvlastMsg)));
        // After the merge the badge reads "2", and the stored conversation row carries the newest
        // message.
        assertEquals("2", text(R.id.rvFriendList, 0, R.id.badge_friend));
        assertEquals("Are you there?", new BoopsAppHandler(main).GetChattingListDataFromDb().get(0).getMessage());
    }

    @Test
    public void openChatShowsHistoryOnlineStatusAndProfile() throws Exception {
        // Online status is set on the server before the chat opens, so the status line can show
        // "Online" once loaded.
        Backend.post("insert_online_status_data", "user_id", other, "online_status", "1");
        premiumChat();
        assertEquals("Olivia", MassageMainFragment.tvHeder.getText().toString());
        assertEquals("Hello there", text(R.id.rvChat, 0, R.id.txtNameSendItem));
        assertEquals("Hello there", stored().get(0).getMsg());
        // Advances the main looper's clock by 600 ms, so tasks posted with a delay up to then run
        // before the status is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.waitFor(() -> "Online".equals(MassageMainFragment.tv_status.getText().toString()));
        MassageMainFragment.ivConv_profile.performClick();
        // The profile image starts an activity whose "user_id" extra is the correspondent's id.
        assertEquals(other, shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void sendTextIsStoredSentAndMarked() throws Exception {
        premiumChat();
        ((EditText) main.findViewById(R.id.edtmessage)).setText("Hi Olivia");
        main.findViewById(R.id.btnSendChat).performClick();
        // Right after the click, and before any server answer, the new row's check mark is an
        // animation.
        assertTrue(((ImageView) row(R.id.rvChat, 1).findViewById(R.id.img_check_receive)).getDrawable() instanceof AnimationDrawable);
        assertEquals("Hi Olivia", sent(2).get("message").getAsString());
        assertEquals(R.drawable.checked_1, mark(row(R.id.rvChat, 1)));
        // Advances the looper clock 5 seconds. The stored status then changes from "1" to "0" and
        // the mark becomes the double check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Backend.waitFor(() -> "0".equals(stored().get(1).getStatus()));
        assertEquals(R.drawable.checked_double_1, mark(row(R.id.rvChat, 1)));
    }

    @Test
    public void twoMessagesSentInOneSecondEachKeepTheirOwnRowAndStatus() throws Exception {
        premiumChat();
        // Sleeps until the clock is in the first half of a second, so both sends fit in the same
        // second. For example, at 12:00:00.700 it waits until about 12:00:01.000, which leaves
        // roughly 500 ms for the two clicks.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(5);
        }
        for (String words : new String[]{"One", "Two"}) {
            ((EditText) main.findViewById(R.id.edtmessage)).setText(words);
            main.findViewById(R.id.btnSendChat).performClick();
        }
        Backend.waitFor(() -> stored().size() == 3 && "1".equals(stored().get(1).getStatus()) && "1".equals(stored().get(2).getStatus()));
        // The two rows share a date to the second, yet each keeps its own text and its own status
        // "1".
        assertEquals(stored().get(1).getDate(), stored().get(2).getDate());
        assertEquals("One", stored().get(1).getMsg());
        assertEquals("Two", stored().get(2).getMsg());
        assertEquals(R.drawable.checked_1, mark(row(R.id.rvChat, 1)));
        assertEquals(R.drawable.checked_1, mark(row(R.id.rvChat, 2)));
    }

    @Test
    public void sendCameraImageThenViewItFullScreen() throws Exception {
        premiumChat();
        attach(R.id.tvTakePhoto);
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The camera result carries a 40 by 30 bitmap in the "data" extra and is delivered while
        // the main activity is stopped.
        away(() -> shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))));
        String url = sent(2).get("message").getAsString();
        // The local row's message is the same string that the server holds for the sent image.
        assertEquals(url, stored().get(1).getMsg());
        // The first click on the image only loads it; the test waits for the download icon to
        // disappear. The second click opens the full-screen viewer with the URL as its "message"
        // extra.
        row(R.id.rvChat, 1).findViewById(R.id.ivImgLoad).performClick();
        Backend.waitFor(() -> row(R.id.rvChat, 1).findViewById(R.id.ivImgDownload).getVisibility() == View.GONE);
        row(R.id.rvChat, 1).findViewById(R.id.ivImgLoad).performClick();
        assertEquals(url, shadowOf(main).getNextStartedActivity().getStringExtra("message"));
    }

    @Test
    public void sendGalleryImage() throws Exception {
        File picture = picture("pick.jpg");
        // Any MediaStore query answers with the cached picture's path in the DATA column, whatever
        // URI the result names.
        provide(MediaStore.AUTHORITY, uri -> cursor(new String[]{MediaStore.Images.Media.DATA}, picture.getPath()));
        premiumChat();
        attach(R.id.tvPhotoGallary);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        away(() -> shadowOf(main).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7"))));
        assertEquals("image", sent(2).get("type").getAsString());
    }

    @Test
    public void sendGiftThenViewItFullScreen() throws Exception {
        premiumChat();
        attach(R.id.tvSendGift);
        Intent gifts = shadowOf(main).getNextStartedActivity();
        away(() -> {
            // GiftActivity is built from the intent the chat started. Picking the first gift and
            // confirming in the dialog is what sends the gift back to the chat.
            GiftActivity screen = Robolectric.buildActivity(GiftActivity.class, gifts).setup().get();
            row(screen.findViewById(R.id.rvGifts), 0).findViewById(R.id.imgGifts).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.AlerttvSendGift).performClick();
        });
        JsonObject gift = sent(2);
        assertEquals("gift", gift.get("type").getAsString());
        row(R.id.rvChat, 1).findViewById(R.id.ivImgLoad).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        // Opening the gift row passes the server's message string to the full-screen screen. That
        // screen, built from this intent, must show a drawable.
        assertEquals(gift.get("message").getAsString(), full.getStringExtra("message"));
        ShowGiftImageFullScreenActivity screen = Robolectric.buildActivity(ShowGiftImageFullScreenActivity.class, full).setup().get();
        assertTrue(((ImageView) screen.findViewById(R.id.ivImgGift)).getDrawable() != null);
    }

    @Test
    public void sendNearbyPlaceThenViewItOnTheMap() throws Exception {
        premiumChat();
        attach(R.id.tvShareLocation);
        Intent share = shadowOf(main).getNextStartedActivity();
        away(() -> {
            ShareLocationActivity screen = Robolectric.buildActivity(ShareLocationActivity.class, share).setup().get();
            RecyclerView places = screen.findViewById(R.id.rvNearbyPlaces);
            // Nearby places arrive asynchronously, so the test waits for at least one row before
            // clicking the first. The click must finish the share screen.
            Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
            row(places, 0).performClick();
            assertTrue(screen.isFinishing());
        });
        // For locations the server's "message" is a JSON object with coordinates and a
        // location_image URL, not a plain string.
        JsonObject place = sent(2).getAsJsonObject("message");
        assertTrue(place.get("location_image").getAsString().startsWith("http"));
        row(R.id.rvChat, 1).findViewById(R.id.ivImgLoad).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        // Opening the location row starts the map screen with the place's latitude in the "lat"
        // extra.
        assertEquals(place.get("latitude").getAsDouble(), map.getDoubleExtra("lat", 0), 1e-6);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated GPS fix is a Location left at its default coordinates. The marker must
        // still sit on the shared place's longitude, not on the device position.
        shadowOf(lm).simulateLocation(here);
        ShowMapActivity screen = Robolectric.buildActivity(ShowMapActivity.class, map).setup().get();
        assertEquals(place.get("longitude").getAsDouble(), screen.currLocationMarker.getPosition().longitude, 1e-6);
        screen.findViewById(R.id.imgShareLocation).performClick();
        // The share icon opens a dialog whose tv_Refresh item starts an intent whose data URI
        // begins with "geo:" and the place's latitude string.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Refresh).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().startsWith("geo:" + place.get("latitude").getAsString()));
    }

    @Test
    public void sendPointOnTheMap() throws Exception {
        premiumChat();
        attach(R.id.tvShareLocation);
        Intent share = shadowOf(main).getNextStartedActivity();
        away(() -> {
            ShareLocationActivity screen = Robolectric.buildActivity(ShareLocationActivity.class, share).setup().get();
            ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_share))
                    .getMapAsync(map -> map.click(new LatLng(51.6, -0.2)));
            screen.findViewById(R.id.tvBtnDone).performClick();
        });
        JsonObject point = sent(2).getAsJsonObject("message");
        assertEquals("51.6", point.get("latitude").getAsString());
        assertEquals("-0.2", point.get("longitude").getAsString());
    }

    @Test
    public void sendContact() throws Exception {
        provide(ContactsContract.AUTHORITY, uri -> {
            // String.valueOf turns a null path into "null", so the endsWith and equals checks
            // below never see null.
            String path = String.valueOf(uri.getPath());
            // Postal queries arrive as the URI "postal:" because of the rewrite in provide(), so
            // they are matched before any path check.
            if (uri.getScheme().equals("postal")) return cursor(new String[]{StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.CITY}, "1 High St", "LS1 1AA", "Leeds");
            if (path.endsWith("/phones")) return cursor(new String[]{Phone.NUMBER, Phone.TYPE}, "07700 900123", Phone.TYPE_MOBILE);
            if (path.endsWith("/emails")) return cursor(new String[]{Email.ADDRESS, Email.TYPE}, "ann@work.example", Email.TYPE_WORK);
            if (path.equals("/data")) return cursor(new String[]{StructuredName.DISPLAY_NAME, StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME}, "Ann Lee", "Ann", null, "Lee");
            // An empty cursor: the contact has no photo.
            if (path.endsWith("/photo")) return cursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            // Any other query, such as the lookup of the picked contact, answers with id 1 and
            // lookup key "ann".
            return cursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY}, 1, "ann");
        });
        File photo = picture("me.jpg");
        // Uploads the cached picture to the upload URL under `me`'s id. get() blocks until the
        // server's JSON answer arrives, so this finishes before the chat opens.
        Ion.with(RuntimeEnvironment.getApplication()).load(Base_URL.UPLOAD_IMG).setMultipartParameter("user_id", me)
                .setMultipartFile("image", photo).asJsonObject().get();
        premiumChat();
        attach(R.id.tvShareContact);
        Intent pick = shadowOf(main).getNextStartedActivity();
        away(() -> shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"))));
        JsonObject contact = sent(2).getAsJsonObject("message");
        // The server's contact object holds the fake provider's phone number and the three postal
        // fields under its own key names.
        assertEquals("07700 900123", contact.get("mobile_number").getAsString());
        assertEquals("1 High St", contact.get("address").getAsString());
        assertEquals("LS1 1AA", contact.get("zipcode").getAsString());
        assertEquals("Leeds", contact.get("city").getAsString());
        assertEquals("Ann Lee", text(R.id.rvChat, 1, R.id.tvContactName));
    }

    @Test
    public void saveReceivedContact() throws Exception {
        // A contact message is a JSON array of nine strings. Here element 0 is the first name, 1
        // the last name, 2 a phone number, 6 the street and 8 the city, and 3, 5 and 7 are empty.
        post("contact", "[\"Bob\",\"Stone\",\"0123 456\",\"\",\"bob@work.example\",\"\",\"2 Low Rd\",\"\",\"York\"]");
        billing.Purchases.buyPremium();
        openChat();
        Backend.waitFor(() -> count(R.id.rvChat) == 1);
        // The shown name joins elements 0 and 1 with a space.
        assertEquals("Bob Stone", text(R.id.rvChat, 0, R.id.tvContactName));
        row(R.id.rvChat, 0).findViewById(R.id.sendContact).performClick();
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Bob Stone", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("0123 456", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        // The phone number goes to SECONDARY_PHONE. The address joins "2 Low Rd" and "York" with a
        // newline, leaving out the empty element between them.
        assertEquals("2 Low Rd\nYork", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
    }

    @Test
    public void pendingMessagesSpinEachWithADrawableOfTheirOwn() throws Exception {
        premiumChat();
        // Both sends are made without waiting for an answer, so both rows are pending at the same
        // time.
        for (String words : new String[]{"One", "Two"}) {
            ((EditText) main.findViewById(R.id.edtmessage)).setText(words);
            main.findViewById(R.id.btnSendChat).performClick();
        }
        AnimationDrawable one = (AnimationDrawable) ((ImageView) row(R.id.rvChat, 1).findViewById(R.id.img_check_receive)).getDrawable();
        AnimationDrawable two = (AnimationDrawable) ((ImageView) row(R.id.rvChat, 2).findViewById(R.id.img_check_receive)).getDrawable();
        // Each pending row must get its own AnimationDrawable instance, each with 12 frames,
        // rather than one shared drawable.
        assertTrue(one != two);
        assertEquals(12, one.getNumberOfFrames());
        assertEquals(12, two.getNumberOfFrames());
    }

    @Test
    public void savedContactKeepsItsPhotoAndAPostalCodeWithLetters() throws Exception {
        // Sent with a multipart image file, so the received contact carries a photo. The postcode
        // element is non-empty here.
        Ion.with(RuntimeEnvironment.getApplication()).load(Base_URL.SEND_MSG).setMultipartParameter("from_user_id", other)
                .setMultipartParameter("to_user_id", me).setMultipartParameter("type", "contact").setMultipartParameter("date", "2024-01-02 10:00:00")
                .setMultipartParameter("message", "[\"Bob\",\"Stone\",\"0123 456\",\"\",\"\",\"\",\"2 Low Rd\",\"LS1 1AA\",\"Leeds\"]")
                .setMultipartFile("image", picture("bob.jpg")).asJsonObject().get();
        billing.Purchases.buyPremium();
        openChat();
        Backend.waitFor(() -> count(R.id.rvChat) == 1);
        row(R.id.rvChat, 0).findViewById(R.id.sendContact).performClick();
        Intent insert = shadowOf(main).getNextStartedActivity();
        // Element 7, "LS1 1AA", stays in the address between street and city even though it
        // contains letters.
        assertEquals("2 Low Rd\nLS1 1AA\nLeeds", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        // The first ContentValues in the DATA extra holds the photo bytes, and they must not be
        // empty.
        ContentValues photo = insert.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).get(0);
        assertTrue(photo.getAsByteArray(ContactsContract.CommonDataKinds.Photo.PHOTO).length > 0);
    }

    @Test
    public void sharedPlaceIsMarkedAndPickedOnTheMapWithoutADeviceLocation() {
        Intent map = new Intent(RuntimeEnvironment.getApplication(), ShowMapActivity.class)
                .putExtra("lat", 51.25).putExtra("lng", -0.75).putExtra("place_name", "Harbour");
        // Built only from extras with no device location, so the marker can come only from the
        // "lat" and "lng" extras.
        ShowMapActivity screen = Robolectric.buildActivity(ShowMapActivity.class, map).setup().get();
        assertEquals(-0.75, screen.currLocationMarker.getPosition().longitude, 1e-6);
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_show))
                .getMapAsync(m -> m.click(new LatLng(51.6, -0.2)));
        assertEquals(51.6, screen.currLocationMarker.getPosition().latitude, 1e-6);
        assertEquals(51.6, ShareLocationActivity.latitude, 1e-6);
    }

    /** Opens the row of the conversation list that shows this name, and the screen it opens. */
    private void open(String name) {
        // The chat and list screens live in the child manager of the fragment in
        // container_main_msg, which is itself a child of the fragment in container_full.
        android.support.v4.app.FragmentManager screens = main.getSupportFragmentManager().findFragmentById(R.id.container_full)
                .getChildFragmentManager().findFragmentById(R.id.container_main_msg).getChildFragmentManager();
        // Runs queued fragment transactions so the list read below is the one now shown. The
        // second call attaches the chat opened by the click before returning.
        screens.executePendingTransactions();
        // Clicks every row with a matching name. The names in this test are unique, so exactly one
        // row is opened.
        for (int i = 0; i < count(R.id.rvFriendList); i++) {
            if (name.equals(text(R.id.rvFriendList, i, R.id.txtNameFriendListItem))) {
                row(R.id.rvFriendList, i).findViewById(R.id.li_main_item).performClick();
            }
        }
        screens.executePendingTransactions();
    }

    @Test
    public void historyAnsweredAfterTheUserMovedToAnotherChatStaysWithItsOwnChat() throws Exception {
        // Paul and Sam each get one 09:00 message, and Olivia gets two later ones, giving three
        // conversations.
        for (String name : new String[]{"Paul", "Sam"}) {
            String id = Backend.signUp("msg-" + name + "-" + System.nanoTime() + "@example.com", name, "1", "1991-01-01");
            Backend.post("insert_send_multimedia_data", "from_user_id", id, "to_user_id", me, "type", "text",
                    "date", "2024-01-02 09:00:00", "message", "From " + name);
        }
        post("text", "First");
        post("text", "Second");
        billing.Purchases.buyPremium();
        openMessages();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 3);
        open("Paul");
        Backend.waitFor(() -> count(R.id.rvChat) == 1);
        MassageMainFragment.ivBack.performClick();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 3);
        // Olivia's history is asked for, and Paul's stored chat opens before the answer comes
        open("Olivia");
        MassageMainFragment.ivBack.performClick();
        open("Paul");
        // Waits until Ion has no requests pending for `main`, so Olivia's late history answer
        // arrives while Paul's chat is the one open.
        Backend.waitFor(() -> Ion.getDefault(main).getPendingRequestCount(main) == 0);
        MassageMainFragment.ivBack.performClick();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 3);
        open("Olivia");
        Backend.waitFor(() -> count(R.id.rvChat) > 0);
        // Olivia's chat still starts with her own first message, so the late answer did not land
        // in Paul's chat.
        assertEquals("First", text(R.id.rvChat, 0, R.id.txtNameSendItem));
        // Olivia's loaded chat asks again, and Sam's chat, with nothing stored, opens before the answer comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MassageMainFragment.ivBack.performClick();
        open("Sam");
        Backend.waitFor(() -> Ion.getDefault(main).getPendingRequestCount(main) == 0);
        MassageMainFragment.ivBack.performClick();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 3);
        open("Olivia");
        Backend.waitFor(() -> count(R.id.rvChat) > 0);
        // Olivia's chat holds exactly her two messages, not Sam's empty history.
        assertEquals(2, count(R.id.rvChat));
    }

    /**
     * The message list always holds one element, which is null when `content` is null.
     */
    private static MsgData msg(String from, String to, String type, String date, String status, String text, Message content) {
        MsgData row = new MsgData();
        row.setFrom_user_id(from);
        row.setTo_user_id(to);
        row.setType(type);
        row.setDate(date);
        row.setStatus(status);
        row.setMSG(text);
        ArrayList<Message> list = new ArrayList<>();
        list.add(content);
        row.setMessage(list);
        return row;
    }

    private void failed(String type, String date, String text, Message content) {
        // Writes straight into the local store through the application context, so it works before
        // `main` exists. Status "3" is what makes the resend icon show below.
        new BoopsAppHandler(RuntimeEnvironment.getApplication()).AddChattingHistoryInDb(msg(me, other, type, date, "3", text, content));
    }

    @Test
    public void failedMessagesAreDeletedOrSentAgainFromTheirStoredRow() throws Exception {
        post("text", "Hello there");
        billing.Purchases.buyPremium();
        File snapshot = picture("map.jpg");
        Message place = new Message();
        place.setName("Harbour");
        place.setLatitude("51.25");
        place.setLongitude("-0.75");
        // The location snapshot is a local file path rather than a URL, as for a place that was
        // never uploaded.
        place.setLocation_image(snapshot.getPath());
        failed("location", "2024-01-02 10:05:00", null, place);
        failed("text", "2024-01-02 10:05:00", "Lost words", null);
        openChat();
        // Both stored failed rows are expected as the chat's only two rows, each with its resend
        // icon visible.
        Backend.waitFor(() -> count(R.id.rvChat) == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, row(R.id.rvChat, i).findViewById(R.id.ivResend).getVisibility());
        }
        row(R.id.rvChat, 1).findViewById(R.id.ivResend).performClick();
        // Deleting from the dialog on row 1 (the text) removes it from both the list and the
        // store, leaving the location row at position 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogDelete).performClick();
        assertEquals(1, count(R.id.rvChat));
        assertEquals("location", stored().get(0).getType());
        row(R.id.rvChat, 0).findViewById(R.id.ivResend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSendAgain).performClick();
        // Sending again turns the stored location row into status "1". The server's copy keeps the
        // stored name and latitude, so sent(1) checks the only row.
        JsonObject again = sent(1).getAsJsonObject("message");
        assertEquals("Harbour", again.get("name").getAsString());
        assertEquals("51.25", again.get("latitude").getAsString());
        assertEquals(R.drawable.checked_1, mark(row(R.id.rvChat, 0)));
    }

    @Test
    public void withoutPremiumTheChatIsATeaserAndSendingLeadsToUpgrade() throws Exception {
        post("text", "Hello there");
        openChat();
        // Without premium a teaser view is shown, and the chat list stays hidden.
        Backend.waitFor(() -> main.findViewById(R.id.rv_premiumdefault).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rvChat).getVisibility());
        ((EditText) main.findViewById(R.id.edtmessage)).setText("Hi Olivia");
        main.findViewById(R.id.btnSendChat).performClick();
        // Both sending and attaching start UpgradeToPremium instead.
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ivAttach).performClick();
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stored().isEmpty());
        // Nothing is stored locally, and the server's conversation from `me` to `other` still has
        // only its one entry.
        assertEquals(1, Backend.post("get_conversation_data", "from_id", me, "to_id", other).getAsJsonArray("data").size());
        MassageMainFragment.ivBack.performClick();
        Backend.waitFor(() -> count(R.id.rvFriendList) == 1);
        // Back on the list, the conversation's last-message text is hidden for a user without
        // premium.
        assertEquals(View.GONE, row(R.id.rvFriendList, 0).findViewById(R.id.tvlastMsg).getVisibility());
    }

    @Test
    public void storeKeepsEachConversationsRowsAndStatuses() {
        Context app = RuntimeEnvironment.getApplication();
        BoopsAppHandler store = new BoopsAppHandler(app);
        // The static list gets a fresh view, and Constant.to_id is set to `other`, before any
        // store call.
        ConversionFragment.recyclerView = new com.norroto.Views.RecyclerViewEmptySupport(app);
        Constant.to_id = other;
        Message place = new Message();
        place.setLatitude("51.5");
        // add() returns the key of the stored row. This first row has a null status.
        String pending = add(store, me, other, "text", "2024-01-03 09:00:00", null, null);
        add(store, me, other, "location", "2024-01-03 09:01:00", "1", place);
        add(store, other, me, "text", "2024-01-03 09:02:00", "0", null);
        add(store, me, "somebody-else", "text", "2024-01-03 09:03:00", "3", null);
        ArrayList<MsgData> chat = store.getChatingHistoryListFromDb();
        // Four rows are stored, but the read returns three and leaves out the row to
        // somebody-else.
        assertEquals(3, chat.size());
        assertEquals("51.5", chat.get(1).getMessage().get(0).getLatitude());
        // Looking a row up by its date returns the same key that adding it returned.
        assertEquals(pending, store.getNumberWhereChatingStoreInDb("2024-01-03 09:00:00"));
        ArrayList<String> waiting = new ArrayList<>();
        for (MsgData m : store.getStatusMsg()) waiting.add(m.getDate());
        assertTrue(waiting.contains("2024-01-03 09:00:00") && waiting.contains("2024-01-03 09:01:00"));
        // getStatusMsg returns the null-status and status "1" rows but not the rows with status
        // "0" or "3".
        assertFalse(waiting.contains("2024-01-03 09:02:00") || waiting.contains("2024-01-03 09:03:00"));
        MsgData answer = store.getSingleMsgDatafromDb(pending);
        answer.setId("77");
        answer.setStatus("1");
        // The first update finds the row by its local key and gives it server id "77". The second
        // update finds it by that id, which is why the row read by key then shows "0".
        store.UpdateChattingHistoryInDb(answer, pending);
        answer.setStatus("0");
        store.UpdateChatHistoryInDb(answer, "77");
        assertEquals("0", store.getSingleMsgDatafromDb(pending).getStatus());
        store.deleteRowFromDatabase(pending);
        // Deleting the pending row leaves two of the three rows counted for this conversation.
        assertEquals(2, store.getChatingHistoryListSIZEFromDb());
    }

    private static String add(BoopsAppHandler store, String from, String to, String type, String date, String status, Message content) {
        return store.AddChattingHistoryInDb(msg(from, to, type, date, status, "words", content));
    }

    @Test
    public void chatDateHeadersMarkEachNewDay() {
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis(), day = 86400000L;
        // Times of ten days ago, three days ago, one day ago, and twice now. The last two fall on
        // the same day.
        long[] times = {now - 10 * day, now - 3 * day, now - day, now, now};
        ArrayList<MsgData> rows = new ArrayList<>();
        for (long t : times) rows.add(msg(other, me, "text", at.format(new Date(t)), "1", "hi", null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        ChatAdapter adapter = new ChatAdapter(rows, activity);
        list.setAdapter(adapter);
        // Expected labels: a date such as "Mon,01 Jan" for a day over a week ago, the weekday name
        // within the week, "Yesterday", "Today", and none for a row on the same day as the row
        // before.
        String[] labels = {new SimpleDateFormat("EEE,dd MMM").format(new Date(times[0])),
                new SimpleDateFormat("EEEE").format(new Date(times[1])), "Yesterday", "Today", null};
        for (int i = 0; i < labels.length; i++) {
            ChatAdapter.HeaderHolder header = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(header, i);
            TextView label = header.itemView.findViewById(R.id.dateTextView);
            assertEquals(labels[i] == null ? View.GONE : View.VISIBLE, label.getVisibility());
            if (labels[i] != null) assertEquals(labels[i], label.getText().toString());
            // Each row's sticky-header view must share the visibility of its header label, so row
            // 4's header is hidden.
            assertEquals(label.getVisibility(), row(list, i).findViewById(R.id.ViewStickyHeader).getVisibility());
        }
        // Times are shown as "hh:mm aa" in lower case, for example "03:07 pm".
        assertEquals(new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date(times[4])).toLowerCase(),
                ((TextView) row(list, 4).findViewById(R.id.txtDateTimeSend)).getText().toString());
    }

    @Test
    public void conversationListUpdateChangesItsRowAndKeepsTheOthers() {
        BoopsAppHandler store = new BoopsAppHandler(RuntimeEnvironment.getApplication());
        ArrayList<GetChattingListData> list = new ArrayList<>();
        list.add(conversation(other, "hi"));
        list.add(conversation("somebody-else", "yo"));
        // The first call stores both conversations. The second call passes only the first one,
        // with a new message, and false as the flag.
        store.addChatingListDataInDB(list, true);
        list.remove(1);
        list.get(0).setMessage("bye");
        store.addChatingListDataInDB(list, false);
        ArrayList<GetChattingListData> rows = store.GetChattingListDataFromDb();
        // The update with false replaces the matching row in place and keeps the row it was not
        // given.
        assertEquals(2, rows.size());
        assertEquals("bye", rows.get(0).getMessage());
        assertEquals("yo", rows.get(1).getMessage());
    }

    private static GetChattingListData conversation(String user, String message) {
        // Only the user id and message are set; the other fields keep their defaults.
        GetChattingListData row = new GetChattingListData();
        row.setUser_id(user);
        row.setMessage(message);
        return row;
    }
}

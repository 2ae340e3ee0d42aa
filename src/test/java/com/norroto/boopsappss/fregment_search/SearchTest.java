/*
 * Robolectric tests of the search tab in MainActivity, run against a backend that Backend seeds
 * during each test. Each test logs in through openSearch, creates users whose emails and names
 * carry a per-test token, submits a query through the MaterialSearchBar and reads back the names
 * the RecyclerView shows. openSearch must run first, because search and results use the activity
 * it stores in main. The Backend.clean() rule and tearDown clearing PrivacyPreferance keep one
 * test's users and stored filters from reaching the next.
 */
package com.norroto.boopsappss.fregment_search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.utilities.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final TestRule clean = Backend.clean();

    /**
     * Unique per test, so a search for it matches only the users this test created.
     */
    private String token;
    private MainActivity main;

    @Before
    public void setUp() {
        // Writes nanoTime in base 26, then shifts digits 0-9 to 'a'-'j' and letters 'a'-'p' up by
        // ten to 'k'-'z', so the token is all lowercase letters; for example '3' becomes 'd' and
        // 'p' becomes 'z'.
        StringBuilder letters = new StringBuilder();
        for (char c : Long.toString(System.nanoTime(), 26).toCharArray()) {
            letters.append((char) (Character.isDigit(c) ? 'a' + (c - '0') : c + 10));
        }
        token = "q" + letters;
    }

    @After
    public void tearDown() {
        // Search filters are saved here, so clearing them stops one test's settings from changing
        // another's results.
        PrivacyPreferance.PrivacyPreferanceClear();
    }

    /** Logs in and opens the search tab of MainActivity. */
    private void openSearch(String gender) throws Exception {
        Backend.logIn(token + "@example.com", "Me", gender);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab icon can only be clicked once the user data has loaded and a fragment fills the
        // container.
        Backend.waitFor(() -> App.AppUserData != null
                && main.getSupportFragmentManager().findFragmentById(R.id.container_full) != null);
        ((View) MainActivity.ivSearch.getParent()).performClick();
        // Runs the queued fragment transaction so the search views exist before search() looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String user(String suffix, String gender, int age, String... profile) throws Exception {
        // The name is token plus suffix, which is what results() reads back. The birth date is age
        // years and ten days back, so the computed age is exactly age.
        String id = Backend.signUp(suffix + "-" + token + "@example.com", token + suffix, gender,
                LocalDate.now().minusYears(age).minusDays(10).toString());
        // Profile holds key, value pairs placed after the id; for example {"orientation","Gay"}
        // becomes {"user_id", id, "orientation", "Gay"}.
        if (profile.length > 0) {
            String[] fields = new String[profile.length + 2];
            fields[0] = "user_id";
            fields[1] = id;
            System.arraycopy(profile, 0, fields, 2, profile.length);
            Backend.post("update_user_profile_data", fields);
        }
        return id;
    }

    private void search(String text) {
        MaterialSearchBar bar = main.findViewById(R.id.searchBar);
        bar.searchEdit.setText(text);
        // Fires the keyboard's search action, the same path as the user pressing search.
        bar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Names of the rows the search shows, once it has answered with some. */
    private List<String> results() {
        RecyclerView rv = main.findViewById(R.id.mRecyclerviewSearch);
        // Blocks until the progress dialog closes, meaning the backend has answered.
        Backend.waitFor(() -> !Utils.dialog.isShowing());
        List<String> names = new ArrayList<>();
        // A hidden list or one with no adapter counts as no results.
        if (rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
            // Rows are bound only once the list is measured and laid out; the 2000 px height
            // leaves room for every row these tests create.
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 2000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvProspectsName)).getText().toString());
            }
        }
        return names;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Asserts the screen that was started, then builds it from that same intent so its extras
        // are kept.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void searchByBoopsIdOpensTheFoundProfile() throws Exception {
        openSearch("0");
        // The searcher's gender is "0", and only the user with gender "1" is expected back.
        String man = user("m", "1", 30);
        user("w", "0", 30);
        search(token);
        assertEquals(List.of(token + "m"), results());
        // no orientation chosen: the user's gender picks one, kept for the search settings only
        assertTrue(PrivacyPreferance.isStStraigntmen());
        assertFalse(PrivacyPreferance.isDtStraigntmen());
        ((RecyclerView) main.findViewById(R.id.mRecyclerviewSearch)).getChildAt(0).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(man, profile.getStringExtra("user_id"));
        assertEquals(Constant.USERBYINTEREST, profile.getStringExtra(Constant.USERBYINTEREST));
    }

    @Test
    public void noMatchShowsMessageAndEmptySearchIsNotSent() throws Exception {
        openSearch("0");
        search("zz" + token);
        assertEquals(List.of(), results());
        String message = "there are no boops id that match your search 'zz" + token + "'";
        assertEquals(message, text(main, R.id.tv_msg));

        // An empty query must open no new progress dialog and leave the previous message in place.
        Dialog shown = Utils.dialog;
        search("");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, Utils.dialog);
        assertEquals(message, text(main, R.id.tv_msg));
    }

    @Test
    public void filtersAreStoredAndSentWithTheSearch() throws Exception {
        // With gender "1", the defaults asserted below read Straight Women, 18-60, 25 km and
        // London,GB.
        openSearch("1");
        user("a", "0", 34, "orientation", "Gay");
        user("b", "0", 20, "orientation", "Gay");
        user("c", "0", 34);
        user("d", "0", 34, "orientation", "Gay", "location", "Paris,FR", "lat", "48.85", "lng", "2.35");

        main.findViewById(R.id.ivSearchSetting).performClick();
        ActivityController<SearchSettingActivity> controller = Robolectric.buildActivity(SearchSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SearchSettingActivity settings = controller.get();
        assertEquals("Straight Women", text(settings, R.id.tvDisStShowMe));
        assertEquals("18-60", text(settings, R.id.tvDisStagerange));
        assertEquals("25 km", text(settings, R.id.tvDisStDistance));
        assertEquals("London,GB", text(settings, R.id.tvDisStlocation));

        settings.findViewById(R.id.rrshowme).performClick();
        ShowmeAgerangeDistanceActivity showMe = next(settings, ShowmeAgerangeDistanceActivity.class);
        showMe.findViewById(R.id.tvStStraightWomen).performClick();
        showMe.findViewById(R.id.tvStGayWomen).performClick();
        showMe.onBackPressed();
        settings.findViewById(R.id.tvStagerange).performClick();
        ShowmeAgerangeDistanceActivity ages = next(settings, ShowmeAgerangeDistanceActivity.class);
        // Each pair holds a picker trigger's view id and the value to set in its number picker.
        int[][] bounds = {{R.id.tvStMIN, 30}, {R.id.tvStMax, 40}};
        for (int[] bound : bounds) {
            ages.findViewById(bound[0]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((NumberPicker) picker.findViewById(R.id.numberpicker)).setValue(bound[1]);
            picker.findViewById(R.id.idset).performClick();
        }
        ages.onBackPressed();
        settings.findViewById(R.id.tvStDistance).performClick();
        next(settings, ShowmeAgerangeDistanceActivity.class).findViewById(R.id.tvSt50km).performClick();
        // Pausing and resuming makes the settings screen redisplay the values that were just
        // stored.
        controller.pause().resume();
        assertEquals("Gay Women", text(settings, R.id.tvDisStShowMe));
        assertEquals("30-40", text(settings, R.id.tvDisStagerange));
        assertEquals("50 km", text(settings, R.id.tvDisStDistance));

        search(token);
        // Only a matches: b is 20, outside 30-40; c has no orientation; d is in Paris, far more
        // than 50 km from London.
        assertEquals(List.of(token + "a"), results());

        // a place picked on the search map (MapFragmentDashboard) moves the distance's centre
        PrivacyPreferance.setStLocation("Paris,FR");
        PrivacyPreferance.setSearch_latitude("48.86");
        PrivacyPreferance.setSearch_longitude("2.34");
        // With the centre moved next to Paris, user d is the only one expected.
        search(token);
        assertEquals(List.of(token + "d"), results());
    }
}

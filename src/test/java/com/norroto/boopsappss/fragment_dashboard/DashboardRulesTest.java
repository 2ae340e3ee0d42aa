/*
 * Robolectric tests of dashboard rules that reuse the static helpers and state of DashboardTest.
 * Each test calls people() to place a logged-in user and any men at a fresh spot, calls main() to
 * start the main screen, then drives screens and checks preferences, views and server data. setUp
 * runs DashboardTest's reset so statics left by earlier tests do not leak in. The tests cover
 * which filter keys the deck reads, the empty deck, premium-only choices for free users, premium
 * screens, and age and badges on a profile.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norroto.PrivacyPreferance;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.child;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.deckOf;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.main;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.people;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.premiumMain;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.profile;
import static com.norroto.boopsappss.fragment_dashboard.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    /**
     * The Backend rule is wrapped around every test, the same one DashboardTest uses.
     */
    @Rule
    public final TestRule clean = Backend.clean();

    @Before
    public void setUp() {
        // A fresh DashboardTest instance is made only to run its Backend.start and reset of
        // statics; this class keeps no state of its own.
        new DashboardTest().setUp();
    }

    @Test
    public void deckStartsFromTheUsersOwnProfileAndReadsOnlyTheDashboardFilterKeys() throws Exception {
        String[] men = DashboardTest.people(2);
        // men[0] is Slim with red hair and men[1] is Large with black hair, both at this test's
        // place.
        Backend.post("update_user_profile_data", "user_id", men[0], "body_type", "Slim", "hair_color", "Red");
        Backend.post("update_user_profile_data", "user_id", men[1], "body_type", "Large", "hair_color", "Black");
        // Only body type is set under the Dshbrd-prefixed key; Black goes under the plain key. If
        // the deck read that key too, no man would match both (men[0] is not black-haired, men[1]
        // is not slim), and deckOf(1) would never be met.
        App.getPrefs().setString("DshbrdBody Type", "Slim");
        App.getPrefs().setString("Hair Color", "Black");
        main();
        deckOf(1);
        // The single card must be men[0], the Slim one.
        assertEquals(men[0], DashboardProfileFragment.dashboardarr.get(0).getUserdata().getUser_id());
        // Java serialization of the card into memory; any unserializable object it reaches throws
        // and fails the test.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(DashboardProfileFragment.dashboardarr.get(0));
        // These are the defaults the dashboard filter is expected to hold after main(): straight
        // men, minimum age 18 and 25 km. Place and longitude are the ones people() gave the user.
        assertTrue(PrivacyPreferance.isDshbrdStraigntmen());
        assertEquals("18", PrivacyPreferance.getDshbrdAgeRange_min());
        assertEquals("25 km", PrivacyPreferance.getDshbrdDistance());
        assertEquals(DashboardTest.place, PrivacyPreferance.getDshbrdLocation());
        assertEquals("10", PrivacyPreferance.getDashboard_longitude());
        // Height is set through the preference setters and interests through a raw preference key,
        // so the filter screen is checked against both sources.
        PrivacyPreferance.setDshbrdHeight_min("150");
        PrivacyPreferance.setDshbrdHeight_max("190");
        App.getPrefs().setString("DshbrdInterests", "Music");
        Dashboard_Setting_Activity filter = Robolectric.buildActivity(Dashboard_Setting_Activity.class).setup().get();
        // Height shows as "min - max", and body type still shows the Slim set above.
        assertEquals("150 - 190", text(filter, R.id.tvDshbrdDisHeight));
        assertEquals("Music", text(filter, R.id.tvDshbrdDisInterests));
        assertEquals("Slim", text(filter, R.id.tvDshbrdDisBodyType));
    }

    @Test
    public void emptyDeckOffersTheFilter() throws Exception {
        people(0);
        MainActivity main = main();
        // tv_msg can be absent until the deck layout is inflated, hence the null check before the
        // visibility check.
        Backend.waitFor(() -> main.findViewById(R.id.tv_msg) != null && main.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        assertEquals("No any user found", text(main, R.id.tv_msg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvadjustfilter).getVisibility());
    }

    @Test
    public void freeUsersAreSentToUpgradeForPremiumChoices() throws Exception {
        people(0);
        main();
        // The details list for the Drinks header is opened directly rather than through the filter
        // screen.
        Dashboard_settings_details_Activity details = Robolectric.buildActivity(Dashboard_settings_details_Activity.class,
                new Intent().putExtra("header", "Drinks")).setup().get();
        // A free user tapping the first option starts the upgrade screen, and no DshbrdDrinks
        // value is stored.
        child((RecyclerView) details.findViewById(R.id.rvOptions), 0).performClick();
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.getPrefs().getValue("DshbrdDrinks"));
        // The picker is opened with a search extra; choosing a location as a free user starts the
        // upgrade screen and leaves the map frame hidden.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("search", "search")).setup().get();
        location.findViewById(R.id.tv_chooselocation).performClick();
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(location).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, location.findViewById(R.id.frame_map).getVisibility());
    }

    @Test
    public void premiumUsersSeeNoAdAndPickDateLocationsToo() throws Exception {
        people(0);
        MainActivity main = premiumMain().get();
        Backend.waitFor(() -> main.findViewById(R.id.tv_msg) != null && main.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        // With premium the deck's ad view is hidden; DashboardTest's deck test sees it visible for
        // a free user.
        assertEquals(View.GONE, main.findViewById(R.id.adViewdashbrd).getVisibility());
        // The device needs a known position before the map opens.
        DashboardTest.deviceLocation();
        // Opened with a date extra, the pick goes to the date location preferences rather than the
        // dashboard ones.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, new Intent().putExtra("date", "date")).setup().get();
        location.findViewById(R.id.tv_chooselocation).performClick();
        DashboardTest.idle();
        DashboardTest.pick(location.getSupportFragmentManager().findFragmentById(R.id.frame_map), -3.25, "Datetown");
        // The locality joined with the geocoder's country code, and the tapped latitude in the
        // form Double.toString gives it.
        assertEquals("Datetown,AQ", PrivacyPreferance.getDtLocation());
        assertEquals("-3.25", PrivacyPreferance.getDate_latitude());
    }

    @Test
    public void ageIsCountedFromTheBirthDateAndEarnedBadgesShow() throws Exception {
        people(0);
        // Born 30 years and 10 days ago, so this year's birthday passed 10 days back and the
        // whole-year age is 30 on any run date.
        LocalDate born = LocalDate.now().minusYears(30).minusDays(10);
        // This man is signed up directly rather than through people(), so he has no photo.
        String man = Backend.signUp("dj" + System.nanoTime() + "@age.test", "Al", "1", born.toString());
        // Ten profile fields are filled with any value; with these the profile is expected to show
        // the badge row.
        String[] fields = {"about_me", "relationship", "hair_color", "eye_color", "body_type", "occupation", "children", "smoke", "drinks", "drugs"};
        for (String field : fields) Backend.post("update_user_profile_data", "user_id", man, field, "Some");
        main();
        DashboardActivity profile = profile(man, "available");
        assertEquals("30/Male/Straight", text(profile, R.id.tv_UserAgeInfo));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_perfectness).getVisibility());
        // With no picture uploaded for this man, tapping chat must start nothing.
        profile.findViewById(R.id.imgchat).performClick();
        assertNull("no picture, no chat", shadowOf(profile).getNextStartedActivity());
    }
}

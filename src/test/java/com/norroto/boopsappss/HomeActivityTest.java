/*
 * Checks the app's entry path under Robolectric. The package manager's launch intent must resolve
 * to HomeActivity, whose slide pager holds three pages, and its log-in and sign-up links must
 * start the matching screens. Backend.clean() wraps the test, so it begins with cleared
 * preferences and flags, and every screen it opened is finished afterwards.
 */
package com.norroto.boopsappss;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final TestRule clean = Backend.clean();

    @Test
    public void launcherShowsItsSlidesAndLeadsToLogInAndSignUp() {
        // Asking the package manager instead of building HomeActivity directly also checks the
        // manifest's launcher entry; with no such entry the intent would be null and the next line
        // would fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter().getCount());

        home.findViewById(R.id.tvHomeLogin).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the sign-up
        // click sees only that click's intent.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        LogInActivity loginScreen = Robolectric.buildActivity(LogInActivity.class, login).setup().get();
        assertEquals("LOG IN", ((TextView) loginScreen.findViewById(R.id.tvHeader)).getText().toString());

        home.findViewById(R.id.tvHomeSignup).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

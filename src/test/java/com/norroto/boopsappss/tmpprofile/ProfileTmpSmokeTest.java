package com.norroto.boopsappss.tmpprofile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.*;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.fragment_profile.moreinfo.*;
import com.norroto.boopsappss.fragment_profile.my_account.*;
import com.norroto.boopsappss.fragment_profile.prospects.*;
import com.norroto.boopsappss.fregment_search.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTmpSmokeTest {
    @Test
    public void screensOpen() throws Exception {
        Backend.start();
        String me = Backend.signUp("me@x.org", "Me Person", "1", "1990-01-01");
        String other = Backend.signUp("o@x.org", "Other Person", "0", "1992-01-01");
        Backend.post("insert_like_user_data", "user_id", other, "like_user_id", me, "liked_user_id", me, "date", "2024-01-01,10:00:00");
        UserInfo.setID(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> App.AppUserData != null);
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_full) != null);
        main.findViewById(R.id.ivProfile).performClick();
        ((android.view.View) MainActivity.ivProfile.getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container_full);
        System.out.println("TAB " + f);
        UserProfileFragment upf = (UserProfileFragment) f;
        System.out.println("NAME " + ((TextView) upf.getView().findViewById(R.id.tvUserProfileName)).getText());
        int[] ids = {R.id.tvProfileView, R.id.tvProfileEdit, R.id.tvProfileMatches, R.id.tvProfileLikeYou,
                R.id.tvProfileYouLike, R.id.tvProfilePassed, R.id.tvProfileBoopsId, R.id.tvProfileName,
                R.id.tvProfileEmail, R.id.tvProfileChangePassword, R.id.tvProfileForgotPassword, R.id.tvProfilePrivacy,
                R.id.tvProfileLegal, R.id.tvProfileSupport, R.id.tvProfilePremium, R.id.tvProfileDeactivate};
        for (int id : ids) {
            upf.getView().findViewById(id).performClick();
            Intent i = shadowOf(main).getNextStartedActivity();
            System.out.println("START " + i.getComponent().getShortClassName() + " " + i.getExtras());
            Class<?> c = Class.forName(i.getComponent().getClassName());
            ActivityController<?> ac = Robolectric.buildActivity((Class) c, i).setup();
            for (int k = 0; k < 30; k++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30); }
            android.app.Activity a = (android.app.Activity) ac.get();
            TextView h = a.findViewById(R.id.tvHeader);
            System.out.println("  header=" + (h == null ? null : h.getText()));
            if (a instanceof ProspectsMainActivity) {
                Fragment pf = ((ProspectsMainActivity) a).getSupportFragmentManager().findFragmentById(R.id.container_full);
                RecyclerView rv = null;
                for (int rid : new int[]{R.id.rvMatch, R.id.rvLikeYou, R.id.rvYouLike, R.id.rvPassed}) if (pf.getView().findViewById(rid) != null) rv = pf.getView().findViewById(rid);
                System.out.println("  prospects rows=" + (rv.getAdapter() == null ? "none" : rv.getAdapter().getItemCount()));
            }
        }
        for (String h : new String[]{"Age Range", "Location", "Gender"}) {
            NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class, new Intent().putExtra("header", h)).setup().get();
            n.findViewById(R.id.tvBtnDone).performClick();
        }
        System.out.println("PRIV " + com.norroto.PrivacyPreferance.getAgeRange_min() + " " + com.norroto.PrivacyPreferance.getGenderPrivacy() + " " + com.norroto.PrivacyPreferance.getLocationPrivacy());
        for (String h : new String[]{"FEEDBACK", "REPORT A BUG"}) Robolectric.buildActivity(SupportActivity.class, new Intent().putExtra("header", h)).setup();
        main.findViewById(R.id.ivSearch);
        ((android.view.View) MainActivity.ivSearch.getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SearchFragmentMain sf = (SearchFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.container_full);
        com.mancj.materialsearchbar.MaterialSearchBar bar = sf.getView().findViewById(R.id.searchBar);
        bar.searchEdit.setText(App.AppUserData.getBoops_id().substring(0, 2));
        bar.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        for (int k = 0; k < 50; k++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30); }
        RecyclerView rs = sf.getView().findViewById(R.id.mRecyclerviewSearch);
        System.out.println("SEARCH " + (rs.getAdapter() == null ? "none" : rs.getAdapter().getItemCount()) + " msg=" + ((TextView) sf.getView().findViewById(R.id.tv_msg)).getText());
        sf.getView().findViewById(R.id.ivSearchSetting).performClick();
        Intent ss = shadowOf(main).getNextStartedActivity();
        SearchSettingActivity ssa = Robolectric.buildActivity(SearchSettingActivity.class, ss).setup().get();
        for (int id : new int[]{R.id.tvStShowMe, R.id.tvStagerange, R.id.tvStDistance}) {
            ssa.findViewById(id).performClick();
            Intent si = shadowOf(ssa).getNextStartedActivity();
            ShowmeAgerangeDistanceActivity sa = Robolectric.buildActivity(ShowmeAgerangeDistanceActivity.class, si).setup().get();
            System.out.println("SHOWME " + si.getStringExtra("header"));
            sa.onBackPressed();
        }
        System.out.println("DIST " + ((TextView) ssa.findViewById(R.id.tvDisStDistance)).getText());
    }
}

/*
 * onCreateView binds all sixteen entry views to the one click handler, and onResume refreshes the
 * name and pictures from App every time the fragment comes back, so changes made on other screens
 * show on return. onClick maps the tapped view's id to an Intent: prospects() builds the four list
 * tabs, account() builds the account screens and returns null when no profile is loaded, and any
 * id without a case opens the own profile. A null Intent is simply not started.
 */
package com.norroto.boopsappss.fragment_profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.EditProfileDashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.fragment_profile.moreinfo.LegalAndSuppportActivity;
import com.norroto.boopsappss.fragment_profile.my_account.PrivacyActivity;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;

import java.util.ArrayList;

/**
 * The profile tab: the user's own pictures and name (App's profile, which MainActivity loads), and
 * the entries to the own profile, edit profile, prospects, account, privacy, legal, support,
 * premium and deactivation screens.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it; onResume points it at App's list by assignment, which
     * shares the reference rather than copying the pictures.
     */
    public static ArrayList<ProfilePictures> UserProfilePicsList;

    LinearLayout llUserProfilePics;
    TextView tvUserProfileName;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create the fragment
     * after a configuration change or process restart.
     */
    public UserProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        llUserProfilePics = (LinearLayout) view.findViewById(R.id.llUserProfilePics);
        tvUserProfileName = (TextView) view.findViewById(R.id.tvUserProfileName);
        int[] entries = {R.id.tvProfileView, R.id.tvProfileEdit, R.id.tvProfileMatches, R.id.tvProfileLikeYou,
                R.id.tvProfileYouLike, R.id.tvProfilePassed, R.id.tvProfileBoopsId, R.id.tvProfileName,
                R.id.tvProfileEmail, R.id.tvProfileChangePassword, R.id.tvProfileForgotPassword, R.id.tvProfilePrivacy,
                R.id.tvProfileLegal, R.id.tvProfileSupport, R.id.tvProfilePremium, R.id.tvProfileDeactivate};
        // Each id must exist in fragment_user_profile, or findViewById returns null and the
        // setOnClickListener call throws.
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserProfilePicsList = App.UserProfilePicsList;
        showProfile();
    }

    private void showProfile() {
        // With no profile loaded yet, the name text is left as it was rather than cleared.
        if (App.AppUserData != null) {
            tvUserProfileName.setText(App.AppUserData.getName());
        }
        // Cleared first because showProfile runs on every resume; without this each return to the
        // tab would append another copy of every picture.
        llUserProfilePics.removeAllViews();
        if (UserProfilePicsList != null) {
            for (ProfilePictures picture : UserProfilePicsList) {
                ImageView ivPic = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_pic, llUserProfilePics, false);
                // The default profile image shows until Ion has loaded the picture.
                Ion.with(ivPic).placeholder(R.drawable.profile_default).load(picture.getProfile_pic());
                ivPic.setOnClickListener(this);
                llUserProfilePics.addView(ivPic);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // tvProfileView has no case of its own, so it reaches the default branch.
        switch (view.getId()) {
            case R.id.tvProfileEdit:
                intent = new Intent(getActivity(), EditProfileDashboardActivity.class);
                break;
            case R.id.tvProfileMatches:
                // Tab positions 1 to 4 are matches, likes you, you like and passed, in that order.
                intent = prospects(1);
                break;
            case R.id.tvProfileLikeYou:
                intent = prospects(2);
                break;
            case R.id.tvProfileYouLike:
                intent = prospects(3);
                break;
            case R.id.tvProfilePassed:
                intent = prospects(4);
                break;
            case R.id.tvProfileBoopsId:
                // BOOPS ID, NAME, EMAIL and CHANGE PASSWORD all open BoopsIdActivity; only the
                // header extra differs between them.
                intent = account(BoopsIdActivity.class, "BOOPS ID");
                break;
            case R.id.tvProfileName:
                intent = account(BoopsIdActivity.class, "NAME");
                break;
            case R.id.tvProfileEmail:
                intent = account(BoopsIdActivity.class, "EMAIL");
                break;
            case R.id.tvProfileChangePassword:
                intent = account(BoopsIdActivity.class, "CHANGE PASSWORD");
                break;
            case R.id.tvProfileForgotPassword:
                intent = account(ProfileForgotPasswordActivity.class, "Forgot Password");
                break;
            case R.id.tvProfilePrivacy:
                intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("header", "Privacy");
                // The privacy screen gets App.AppUser_Privacy with no null check, unlike the
                // account screens, so it opens even before the profile loads.
                intent.putExtra("seeting_info", App.AppUser_Privacy);
                break;
            case R.id.tvProfileLegal:
                intent = new Intent(getActivity(), LegalAndSuppportActivity.class);
                intent.putExtra("header", "LEGAL");
                break;
            case R.id.tvProfileSupport:
                intent = new Intent(getActivity(), LegalAndSuppportActivity.class);
                intent.putExtra("header", "SUPPORT");
                break;
            case R.id.tvProfilePremium:
                intent = new Intent(getActivity(), UpgradeToPremium.class);
                break;
            case R.id.tvProfileDeactivate:
                intent = new Intent(getActivity(), DeactivatedAccountActivity.class);
                break;
            default:
                // the own profile: a picture or the view entry
                intent = new Intent(getActivity(), DashboardActivity.class);
                intent.putExtra("user_id", UserInfo.getID());
                break;
        }
        // Only account() can leave intent null here; every other branch builds one.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * For example, the Passed entry calls prospects(4), giving an Intent with TabPos 4.
     */
    private Intent prospects(int tabPos) {
        Intent intent = new Intent(getActivity(), ProspectsMainActivity.class);
        intent.putExtra("TabPos", tabPos);
        return intent;
    }

    // The account screens need the loaded profile; before it arrives a tap does nothing.
    private Intent account(Class<?> screen, String header) {
        if (App.AppUserData == null) {
            return null;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("header", header);
        // The whole loaded profile object goes along as the seeting_info extra, so it must be a
        // type that Intent extras can carry.
        intent.putExtra("seeting_info", App.AppUserData);
        return intent;
    }
}

/*
 * Application subclass that, when the process starts, keeps the application context, sets up the
 * PreferencesManager singleton and creates an empty permissions list. Its public static fields
 * hold user, privacy, notification and picture data that screens share. onCreate calls
 * initializeInstance before any code can reach getPrefs. getUserProfile parses the profile JSON
 * stored in preferences and caches the result in mProfile.
 */
package com.norroto.boopsappss;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfileMain;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.User_privacy;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.User_pushnotification;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class App extends Application {
    private static Context mContext;
    public static List<String> listPermissionsNeeded;
    private static Date PremuimDate;
    public static Userdata AppUserData;
    public static ProfileMain mProfile;
    public static User_privacy AppUser_Privacy;
    public static User_pushnotification AppUser_PushNotification;
    public static ArrayList<ProfilePictures> UserProfilePicsList;
    public static ArrayList<String> profileList;
    public static String Image = "";
    public static File locaionimgpath;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lasts as long as the process, so keeping it in a static field
        // ties it to no single screen.
        mContext = getApplicationContext();
        PreferencesManager.initializeInstance(mContext);
        listPermissionsNeeded = new ArrayList<String>();
    }

    public static Context getContext() {
        return mContext;
    }

    public static PreferencesManager getPrefs() {
        return PreferencesManager.getInstance();
    }

    public static ProfileMain getUserProfile() {
        // After one successful parse, later calls return the cached object; setting mProfile to
        // null forces a fresh read.
        if (mProfile != null) {
            return mProfile;
        }

        // The preference key is the simple class name, "ProfileMain".
        String data = getPrefs().getValue(ProfileMain.class.getSimpleName());
        if (data != null && !data.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            try {
                // On malformed JSON the exception is caught and logged, mProfile keeps its
                // previous value and the method returns null.
                mProfile = gson.fromJson(data, ProfileMain.class);
                return mProfile;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.e("mProfile",e.toString());
            }
        }
        return null;
    }
}

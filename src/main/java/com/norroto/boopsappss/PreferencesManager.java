/*
 * A process-wide singleton over one private SharedPreferences file. Each setter writes with
 * commit, so the value is on disk before the call returns.
 */
package com.norroto.boopsappss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store over SharedPreferences. initializeInstance must run (App.onCreate)
 * before getInstance.
 */
public class PreferencesManager {

    private static final String PREF_NAME = "com.norroto.boopsappss.PREFS";
    /**
     * Set once by initializeInstance and never cleared.
     */
    private static PreferencesManager sInstance;
    private final SharedPreferences mPref;

    /**
     * Only the SharedPreferences is kept, not the Context.
     */
    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Later calls do nothing, so the first context passed decides the file.
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * It throws rather than returning null, so a call made before initialisation fails at once.
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /** Null when nothing is stored under the key. */
    public String getValue(String key) {
        return mPref.getString(key, null);
    }

    /** A null value removes the key. */
    public void setString(String key, String value) {
        // commit writes synchronously on the calling thread. apply would return before the write
        // finished.
        mPref.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return mPref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).commit();
    }

    public void setInt(String key, int value) {
        mPref.edit().putInt(key, value).commit();
    }

    public void clear() {
        // Removes every key in this file, not just those set through this class.
        mPref.edit().clear().commit();
    }
}

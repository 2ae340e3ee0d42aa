/*
 * Stores and reads the signed-in user's id, email, profile-picture flag, premium dates and login
 * JSON. All of these go through the preferences object returned by App.getPrefs(). Each setter
 * writes a string under a fixed key, and the matching getter reads that key back. Four getters
 * return the key names themselves rather than stored values. getUser turns the stored login JSON
 * into LogInData objects unless mUser is already set, in which case that array is returned as it
 * is.
 */
package com.norroto;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.login.LogInData;
import com.norroto.boopsappss.login.LogInMain;

public class UserInfo {

	public static final String ID = "id";
	public static final String EMAIL = "email";
	public static final String ACCOUNT_STATUS = "account_status";
	public static final String FB_ACCOUNT_ = "facebook_account";
	public static final String DEACTIVATED_DATE = "deactivated_date";
	public static final String BADGE = "badge";
	public static final String isProfilePic = "profile_pic";
	public static final String	PREMIUMDATE="premiumdate";
	 /**
	  * When not null, getUser returns this array and skips reading preferences; nothing in this
	  * class assigns it.
	  */
	 public static LogInData[] mUser;
	 
	 /**
	  * Unlike the other keys this one is not final, so reassigning it would make both per-day
	  * premium accessors use a different preference entry.
	  */
	 public static String	 PERDAY_PREMIUMDATE="perday_premiumdate";
	
	 
	public static String getPERDAY_PREMIUMDATE() {
		return App.getPrefs().getValue(PERDAY_PREMIUMDATE);
	}

	public static void setPERDAY_PREMIUMDATE(String pERDAY_PREMIUMDATE) {
		App.getPrefs().setString(PERDAY_PREMIUMDATE, pERDAY_PREMIUMDATE);
	}

	public static void setID(String id) {
		App.getPrefs().setString(ID, id);
	}

	public static String getID() {
		return App.getPrefs().getValue(ID);
	}

	public static void setisProfilePic(String profilePic) {
		App.getPrefs().setString(isProfilePic, profilePic);
	}

	public static String getisProfilePic() {
		return App.getPrefs().getValue(isProfilePic);
	}


	public static String getEMAIL() {
		return App.getPrefs().getValue(EMAIL);
	}

	public static void setEMAIL(String Email) {
		 App.getPrefs().setString(EMAIL, Email);
	}

	/**
	 * Returns the key string "account_status" itself, not a stored value; the same holds for the
	 * three getters below.
	 */
	public static String getAccountStatus() {
		return ACCOUNT_STATUS;
	}

	public static String getFbAccount() {
		return FB_ACCOUNT_;
	}

	public static String getDeactivatedDate() {
		return DEACTIVATED_DATE;
	}

	public static String getBADGE() {
		return BADGE;
	}

	public static void setUser(String user) {
		 // The "User" key is a literal here and in getUser, so both spellings must match for the
		 // saved JSON to be read back.
		 App.getPrefs().setString("User",user);
	}


	/**
	 * Parses the "User" preference as LogInMain and returns its data. Null, empty text, malformed
	 * JSON or JSON without data gives null. The parsed result is not kept in mUser, so every call
	 * parses again.
	 */
	public static LogInData[] getUser() {
		LogInData[] loginData = null;
		if (mUser != null) {
			return mUser;
		}

		String data =  App.getPrefs().getValue("User");
		if (data != null && !data.equalsIgnoreCase("")) {
			Gson gson = new Gson();
			try {
                LogInMain logInMain = gson.fromJson(data, LogInMain.class);
                loginData=logInMain == null ? null : logInMain.getData();
                // Concatenating the array into a string logs its default identity text, not its
                // contents, at error level on each successful parse.
                Log.e("eee",""+loginData);
                return loginData;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
		}
		return null;
	}
	
	public static String getPremiumdate() {
		return  App.getPrefs().getValue(PREMIUMDATE);
	}

	public static void setPremiumdate(String premiumdate) {
		 App.getPrefs().setString(PREMIUMDATE,premiumdate);
	}

}

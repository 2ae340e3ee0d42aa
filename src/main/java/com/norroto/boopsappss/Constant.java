/*
 * Collects app-wide helpers and shared state. It holds request and preference key strings, plus
 * static flags and conversation fields that screens set and read. It also does date arithmetic,
 * adjusts focus on picker text fields, checks connectivity and shows an alert when offline, runs a
 * single shared progress dialog, saves JPEGs to external storage and reads a text file into a
 * string. showDialogue and cancelDialogue share the pDialog field, so only the most recently
 * created dialog can be cancelled through it.
 */
package com.norroto.boopsappss;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {
	
	/**
	 * Static navigation flags are set by one screen and read by another; nothing in this class
	 * resets them.
	 */
	public static boolean isFromShareLocationActivity = false;
	
	public static String PROSPECTS = "prospects";
	public static String USERBYINTEREST = "userbyinterest";
	public static String MESSAGE1= "message";

	public static boolean isfromlocation = false;
	public static String  DASHBOARD_FRAGMENT  = "dashboard_fragment";
	public static String  DASHBOARD_ACTIVITY  = "dashboard_activity";
	public static String	 PremiumSubscription_months="premiumSubscription_months";

	/**
	 * Details of the conversation partner currently shown, empty until a chat screen fills them
	 * in.
	 */
	public static String current_conversation_userId = "";
	public static String current_conversation_thumb = "";
	public static String current_conversation_toName = "";
	public static String current_conversation_toGender = "";
	public static Bitmap newBitmap = null;

		
	public static boolean isfromShowmapActivity = false;
	public static String FOURSQUARE_CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
	public static String FOURSQUARE_CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
	
	public static boolean Status = false;
	public static boolean isFromDashbordaActivity= false;
	public static boolean isfromConversationFrag = false;
	public static String Conversionfragment="Conversionfragment";
	
	/* Chat Section Or Gift Current Theard based Constants*/

	public static String to_id, to_name, avatar, gender;
	public static boolean isSelectedLocation = false;
	public static File imageFile = null;
	public static TextView currentTextview, previousTextview;
	
	public static final String DATABASE_NAME = "Boops.sqlite";
	/**
	 * Worked out once when the class loads, as a Boops/Media folder under the external storage
	 * root.
	 */
	public static final String boopsDataPath  = Environment.getExternalStorageDirectory() + "/Boops/Media";
	public static final String ImageSentStorePath = boopsDataPath + "/Images/Sent";
	/**
	 * Calendar.add carries into larger fields and clamps the day, so adding 1 month to 31 January
	 * gives the last day of February; a negative count subtracts.
	 */
	public static Date addMonths(Date date ,int Month) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.add(Calendar.MONTH, Month);
	    return cal.getTime();
	}
	/**
	 * Days carry across month and year ends, for example 30 December plus 3 days is 2 January of
	 * the next year; negative values go back.
	 */
	public static Date addDay(Date date ,int day) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.add(Calendar.DATE, day);
	    return cal.getTime();
	}
	
	/**
	 * Blocking descendant focus stops the picker's text fields from taking focus, so this turns
	 * keyboard entry off rather than on.
	 */
	public static void enableTimePickerManualEditing(TimePicker timePicker) {
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
	}
	/**
	 * Only direct children are scanned, and the loop stops at the first EditText, so at most one
	 * field changes.
	 */
	public static void enableNumberPickerManualEditing(TimePicker numPicker, boolean enable) {
	    int childCount = numPicker.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        View childView = numPicker.getChildAt(i);
	        if (childView instanceof EditText) {
	            EditText et = (EditText)childView;
	            et.setFocusable(enable);
	            break;
	        }            
	    }
	}
	/**
	 * Same scan as the TimePicker overload, giving the first direct EditText child the requested
	 * focusability.
	 */
	public static void enableNumberPickerManualEditing(NumberPicker numPicker, boolean enable) {
	    int childCount = numPicker.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        View childView = numPicker.getChildAt(i);
	        if (childView instanceof EditText) {
	            EditText et = (EditText)childView;
	            et.setFocusable(enable);
	            break;
	        }            
	    }
	}
	/**
	 * Returns true only when an active network exists and reports connected; otherwise it shows
	 * the alert first and then returns false, so the context must be able to host a dialog.
	 */
	public static boolean IsInternetAvailable(Context context) {
		 
		ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which the checks below treat
		// as offline.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return (activeNetInfo != null && activeNetInfo.isConnected());
		} else {
			ShowInternetNotAvailableDialog(context);
			return (activeNetInfo != null && activeNetInfo.isConnected());
		}
	}
	
	private static void ShowInternetNotAvailableDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
 
		// set title
		alertDialogBuilder.setTitle("Server Not Connected");
 
		// set dialog message
		alertDialogBuilder
				.setMessage("Please check your connection and try again")
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							// The listener body is empty, so tapping OK only dismisses the dialog.
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		alertDialogBuilder.setCancelable(true);
		alertDialog.show();
	}
	public static final String	RELATIONSHIP_STATUS= "relationship_status";
	public static final String	EYE_COLOR= "eye_color";
	public static final String	INTENTION= "intention";
	public static final String	RELIGION= "religion";
	public static final String	SMOKES= "smokes";
	public static final String	SHOW_ME= "showme";
	public static final String	OCCUPATION= "occupation";
	public static final String	BODY_TYPE= "body_type";
	public static final String	DRINKS= "drinks";
	public static final String	INCOME= "income";
	public static final String	HAIR_COLOR= "hair_color";
	public static final String	ETHNICITY= "ethnicity";
	public static final String	DRUGD= "drugs";
	public static final String	HEIGHT= "height";
	public static final String	CHILDREN= "children";
	public static final String	MY_INTEREST="My Interest";
	public static final String	SOCIAL_NETWORKS="Social Networks";
	public static final String	MANAGE_PHOTOS="Manage Photos";
	public static final String	PERSONAL_DETAILS="DETAILS";
	
	/*For master Accounts Use Ends Constants*/
	public static final String	ID= "id";
	public static final String	PASSWORD= "password";
	public static final String	EMAIL= "email";
	public static final String	ADDRESS= "address";
	public static final String	HOMEEMAIL= "homeEmail";
	public static final String	FIRSTNAME= "firstName";
	public static final String	LASTNAME= "lastName";
	public static final String	ZIPCODE= "zipCode";
	public static final String	HOMENUMBER= "homeNumber";
	public static final String	CITY= "city";
	public static final String	MOBILENUMBER= "mobileNumber";
	public static final String	WORKEMAIL= "workEmail";
	public static final String	NAME= "name";
	public static final String	PROFILE_PIC= "profile_pic";
	public static final String	ABOUTME= "About Me";
	public static final String	INTERESTS= "interests";
	public static final String	IMAGENAME= "imageName";
	public static final String	LATITUDE= "latitude";
	public static final String	LOCATION= "location";
	public static final String	LONGITUDE= "longitude";
	public static final String	GENDER= "gender";
	public static final String	MESSAGE= "message";
	public static final String	DATE_LOCATION= "date";
	public static final String	CONTACT_ID= "contact_id";
	public static final String	CONFIRM= "confirm";
	public static final String	AGE_RANGE= "age_range";
	public static final String	DISTANCE= "distance";
	public static final String	NUMBER= "number";
	public static final String	AVAILABLE= "available";
	public static final String	PENDING= "pending";
	public static final String	UNREAD= "unread";
	
	
	public static final String	USER_ID= "user_id";
	public static final String	TO_USER_ID= "to_user_id";
	public static final String	FROM_USER_ID= "from_user_id";
	public static final String	IS_FBKEY= "isfbkey";
	public static final String	IS_EMAILKEY= "isemailkey";
	public static final String	SETTING_INFO= "seeting_info";
	public static final String	DASHBOARD_LOCATION= "dashboard";
	public static final String	SEARCH_LOCATION= "search";
	public static final String	PAGE= "page";
	public static final String	MSG_STATUS= "msg_status";
	public static final String	TYPE= "type";
	public static final String	TYPE_CONTACT= "contact";
	public static final String	TYPE_GIFT= "gift";
	public static final String	TYPE_LOCATION= "location";
	public static final String	TYPE_IMAGE= "image";
	public static final String	TYPE_TEXT= "text";
	public static final String	FACEBOOK_ID= "facebook_id";
	public static final String	MY_LOCATION= "My Location";
	public static final String	Dashborad= "dashborad";
	public static final String	HEADER= "header";
	public static final String	DATE= "date";
	public static final String	chat= "chat";
	
	/*user*/
	public static byte DatesPerformClick=1;

	private static Dialog pDialog;
	
	/**
	 * The message argument is never shown; the progress layout alone decides the content, and any
	 * exception is swallowed without showing anything.
	 */
	public static void showDialogue(Context context,String message) {
		try {
			pDialog = new Dialog(context);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background leaves only the layout's own drawing visible.
			pDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			pDialog.setContentView(R.layout.layout_progress2);
			// Back presses and outside touches cannot close it, so only cancelDialogue removes it.
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) { }
	}
	/*
	 * Creates the sent-images directory if needed and stores the photo in it
	 * as a JPEG; returns the absolute path of the file.
	 */
	
	public static String createDirectoryAndSaveSentPhoto(Bitmap imageToSave, String fileName) {		
		File direct = new File(ImageSentStorePath);
	    if (!direct.exists()) {
	        direct.mkdirs();
	    }	    
        File file = new File(new File(ImageSentStorePath), fileName);
        // Deleting an existing file of the same name first means the new image replaces it.
        if (file.exists()) file.delete();
        
	    try {
	           FileOutputStream out = new FileOutputStream(file);
	           // Quality 30 of 100 keeps the file small at the cost of image detail.
	           imageToSave.compress(Bitmap.CompressFormat.JPEG, 30, out);
	           out.flush();
	           out.close();
	    } catch (Exception e) {
	           e.printStackTrace();
	    }    
		// The path is returned whether or not writing succeeded.
		return file.getAbsolutePath();
	}	
	public static void cancelDialogue() {
		try {
			// Before any showDialogue, pDialog is null; the exception that follows is swallowed,
			// so the call does nothing.
			pDialog.cancel();
		}catch (Exception e) {
			
		}		
	}
	public static String readFromFile(Context context,String nameFile,File outDir){
		String aBuffer = "";
		try {
			// The directory's absolute path is joined to nameFile with no separator, so nameFile
			// must begin with "/" to point inside outDir, for example "/data.json".
			File myFile = new File(outDir
					.getAbsoluteFile()+nameFile);
			if(myFile!=null){
				FileInputStream fIn = new FileInputStream(myFile);
				BufferedReader myReader = new BufferedReader(
						new InputStreamReader(fIn));
				String aDataRow = "";
				
				while ((aDataRow = myReader.readLine()) != null) {
					// Lines are joined without their line breaks, so a file holding a, newline, b
					// comes back as "ab".
					aBuffer += aDataRow;
				}
				myReader.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		try {
			// The JSON check only prints a stack trace on failure; the text is returned either
			// way, and a file that cannot be opened gives an empty string.
			new JSONObject(aBuffer);  
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return aBuffer;

	}
	public static void toggleSoftKeyboard(Context activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both branches call toggleSoftInput, which flips the keyboard between shown and hidden;
		// only the flags passed depend on isActive().
		if(imm.isActive()){
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);		
		}else{
			imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}

/*
 * Obtains a push registration token on a background thread and passes it on in two ways. It posts
 * the token to the app's server with the current user id, and it broadcasts it inside the app as
 * "registrationComplete". onHandleIntent hands each intent to registerGCM, which fetches the token
 * and publishes it only when one was obtained. The latest token stays in the static field token
 * for other classes to read.
 */
package com.norroto.boopsappss.GCM;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.norroto.UserInfo;
import com.norroto.boopsappss.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class GcmIntentService extends IntentService {


    private static final String TAG = GcmIntentService.class.getSimpleName();

    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";
    private String device_serial;

    public static final String KEY = "key";
    public static String token = null;


    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {



        registerGCM(intent);
    }

    public void registerGCM(Intent intent) {

        PreferenceManager.getDefaultSharedPreferences(this);


        // Cleared first so that a failed fetch leaves null here instead of an older token, and
        // that null is what skips the send and broadcast below.
        token = null;

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, which fits here because IntentService runs
            // onHandleIntent on its own worker thread.
            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.e(TAG, "GCM Registration Token received");

        } catch (Exception e) {
            // no token: nothing is sent or reported as registered
        }

        if (token != null) {
            sendRegistrationToServer(token);

            Intent registrationComplete = new Intent("registrationComplete");
            registrationComplete.putExtra("token", token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        }

        // Runs whether or not a token was obtained, so the intent started through
        // GcmBroadcastReceiver is marked complete on every path.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    private void sendRegistrationToServer(final String token) {
        // Ion sends these body parameters as a form-encoded request and returns at once. The
        // callback only logs the server's reply when there is no error, and a failed request is
        // not reported any further.
        Ion.with(getApplicationContext())
                .load(Base_URL.UPDATE_USER_DEVICE_ID_DATA)
                .setBodyParameter("is_iphone", "2")
                .setBodyParameter("device_id", token)
                .setBodyParameter("user_id", UserInfo.getID())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if(e==null){
                            Log.e("Registered", ""+ result.toString());
                        }
                    }
                });
    }
}

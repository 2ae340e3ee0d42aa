/*
 * Turns each incoming push message into a system notification that opens MainActivity when tapped.
 * onMessageReceived stores the bundle's "message" text in a field and then calls
 * processNotification. processNotification reads that field for both the collapsed text and the
 * expanded big-text style, so the two steps must run in that order.
 */
package com.norroto.boopsappss.GCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;

public class GCMPushReceiverService extends GcmListenerService {

    /**
     * Every notification is posted under this one id, so a new message replaces the one already on
     * screen instead of appearing beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "boops_push";
    private String message;
    private NotificationManager notificationManager;

    public GCMPushReceiverService() {
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {

        message = data.getString("message");

        processNotification();
    }
    private void processNotification() {

// prepare intent which is triggered if the
// notification is selected

        Intent intent = new Intent(this,MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Request code 0 with UPDATE_CURRENT makes each message reuse and refresh the same pending
        // intent, and IMMUTABLE keeps it from being changed when it is sent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification channels exist only from Android O on, and creating the channel again with
        // the same values on later messages has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }

// build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{0, 100, 200, 300})
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentText(message);


        mBuilder.setContentIntent(pIntent);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());


    }
}

/*
 * Filters incoming Firebase push messages through a stored switch before handing them to the
 * default handling.
 */
package com.live.onsat.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Passes push messages on only while top match notifications are enabled.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads the same "prefrence" file and "topMatch" key as the alarm receiver. A missing key
        // counts as enabled, so messages pass until the switch is turned off.
        boolean isTopNotificationEnable = getApplicationContext().getSharedPreferences("prefrence", Context.MODE_PRIVATE).getBoolean("topMatch", true);
        if (isTopNotificationEnable)
            super.onMessageReceived(remoteMessage);
    }


}

/*
 * Stand-in for Firebase Cloud Messaging's message (the served client needs AndroidX and a
 * Firebase project file): the data of one push message.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            mData.put(key, String.valueOf(bundle.get(key)));
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}

/*
 * Stand-in for Firebase's instance id service (in none of the served Firebase versions): a bound
 * service that does nothing, as no push server hands out tokens here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

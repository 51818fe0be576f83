package com.live.onsat.util;

import com.google.firebase.database.FirebaseDatabase;

public class MyDatabaseUtil {

    /**
     * The one database every screen reads from.
     */
    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }
}

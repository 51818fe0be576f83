/*
 * Part of the stand-in for the Firebase Realtime Database client: a node that can be read,
 * written and given new children with time-ordered keys.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.List;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long sLastPushTime;
    private static int sPushCount;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mDatabase, Path.append(mPath, path));
    }

    /**
     * A new child whose key sorts after every key pushed before it: eight characters of time, then
     * a counter for pushes within the same millisecond.
     */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            sPushCount = now == sLastPushTime ? sPushCount + 1 : 0;
            sLastPushTime = now;
        }
        char[] key = new char[12];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        int count = sPushCount;
        for (int i = 11; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt(count % 64);
            count /= 64;
        }
        return child(new String(key));
    }

    public void setValue(Object value) {
        mDatabase.write(mPath, new Gson().toJsonTree(value));
    }
}

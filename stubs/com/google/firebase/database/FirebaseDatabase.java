/*
 * Stand-in for the Firebase Realtime Database client (the database is a server, and no client is
 * served here). It reads the whole tree from the JSON file named by the system property
 * "firebase.database.file"; without a readable file it acts as offline and calls no listener.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase sInstance;

    private final String mFile;
    private final JsonObject mRoot;
    private final boolean mOnline;
    private final List<Query.Registration> mRegistrations = new ArrayList<>();

    private FirebaseDatabase(String file) {
        mFile = file;
        JsonObject root = null;
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                root = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                root = null;
            }
        }
        mOnline = root != null;
        mRoot = root != null ? root : new JsonObject();
    }

    /**
     * One database per data file: a new setting gives a new database.
     */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty(FILE_PROPERTY);
        if (sInstance == null || (file == null ? sInstance.mFile != null : !file.equals(sInstance.mFile))) {
            sInstance = new FirebaseDatabase(file);
        }
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Path.split(path));
    }

    JsonElement read(List<String> path) {
        JsonElement node = mRoot;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    void write(List<String> path, JsonElement value) {
        JsonObject parent = mRoot;
        for (String key : path.subList(0, path.size() - 1)) {
            JsonElement child = parent.get(key);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(key, child);
            }
            parent = child.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (value == null || value.isJsonNull()) {
            parent.remove(last);
        } else {
            parent.add(last, value);
        }
        for (Query.Registration registration : new ArrayList<>(mRegistrations)) {
            if (Path.related(registration.query.mPath, path)) {
                dispatch(registration);
            }
        }
    }

    void register(Query.Registration registration) {
        mRegistrations.add(registration);
        dispatch(registration);
    }

    /**
     * Every registration of the listener ends; a change already on its way is not delivered.
     */
    void unregister(ValueEventListener listener) {
        for (Query.Registration registration : new ArrayList<>(mRegistrations)) {
            if (registration.listener == listener) {
                mRegistrations.remove(registration);
            }
        }
    }

    /**
     * Listeners hear on the main thread, as with the real client; offline they hear nothing.
     */
    private void dispatch(final Query.Registration registration) {
        if (!mOnline) {
            return;
        }
        final DataSnapshot snapshot = registration.query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRegistrations.contains(registration)) {
                    registration.listener.onDataChange(snapshot);
                }
            }
        });
    }
}

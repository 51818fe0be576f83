/*
 * Part of the stand-in for the Firebase Realtime Database client: a read of one node, ordered by
 * key, optionally from a start key and limited to the first children.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    private final String mStartAt;
    private final int mLimit;

    Query(FirebaseDatabase database, List<String> path, String startAt, int limit) {
        mDatabase = database;
        mPath = path;
        mStartAt = startAt;
        mLimit = limit;
    }

    public Query orderByKey() {
        return this;
    }

    public Query startAt(String key) {
        return new Query(mDatabase, mPath, key, mLimit);
    }

    public Query limitToFirst(int limit) {
        return new Query(mDatabase, mPath, mStartAt, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.register(new Registration(this, listener));
        return listener;
    }

    DataSnapshot snapshot() {
        String key = mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
        // A copy of what is read, so later writes to the tree don't change what a listener holds;
        // a query from a start key or with a limit copies only the children it keeps.
        JsonElement value = mDatabase.read(mPath);
        if (value == null || !value.isJsonObject() || (mStartAt == null && mLimit == 0)) {
            return new DataSnapshot(key, value == null ? null : value.deepCopy());
        }
        JsonObject all = value.getAsJsonObject();
        List<String> keys = new ArrayList<>(all.keySet());
        Collections.sort(keys, Path.KEY_ORDER);
        JsonObject kept = new JsonObject();
        for (String child : keys) {
            if (mStartAt != null && Path.KEY_ORDER.compare(child, mStartAt) < 0) {
                continue;
            }
            if (mLimit > 0 && kept.size() == mLimit) {
                break;
            }
            kept.add(child, all.get(child).deepCopy());
        }
        return new DataSnapshot(key, kept);
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}

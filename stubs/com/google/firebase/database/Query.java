/*
 * Part of the stand-in for the Firebase Realtime Database client: a read of one node, its
 * children ordered by key, and the listeners on it.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.List;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;

    Query(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    public Query orderByKey() {
        return this;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.register(new Registration(this, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.unregister(listener);
    }

    DataSnapshot snapshot() {
        String key = mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
        // A copy of what is read, so later writes to the tree don't change what a listener holds.
        JsonElement value = mDatabase.read(mPath);
        return new DataSnapshot(key, value == null ? null : value.deepCopy());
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

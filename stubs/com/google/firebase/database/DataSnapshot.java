/*
 * Part of the stand-in for the Firebase Realtime Database client: one node, as copied from the tree
 * when its query was read; its children share that copy.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String mKey;
    private final JsonElement mValue;

    DataSnapshot(String key, JsonElement value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public DataSnapshot child(String path) {
        JsonElement node = mValue;
        List<String> keys = Path.split(path);
        for (String key : keys) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(keys.isEmpty() ? mKey : keys.get(keys.size() - 1), node);
    }

    /**
     * Children in key order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue != null && mValue.isJsonObject()) {
            List<String> keys = new ArrayList<>(mValue.getAsJsonObject().keySet());
            Collections.sort(keys, Path.KEY_ORDER);
            for (String key : keys) {
                children.add(new DataSnapshot(key, mValue.getAsJsonObject().get(key)));
            }
        }
        return children;
    }

    /**
     * A String, Boolean, Long or Double for a leaf, a Map for a node, null when there is nothing.
     */
    public Object getValue() {
        if (mValue == null || mValue.isJsonNull()) {
            return null;
        }
        if (mValue.isJsonPrimitive()) {
            JsonPrimitive primitive = mValue.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                double number = primitive.getAsDouble();
                return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
            }
            return primitive.getAsString();
        }
        return new Gson().fromJson(mValue, Map.class);
    }
}

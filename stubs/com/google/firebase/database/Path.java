/*
 * Part of the stand-in for the Firebase Realtime Database client: path and key handling.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Path {

    /**
     * Keys that read as 32-bit integers come first, in numeric order, then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private Path() {
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    static List<String> append(List<String> path, String child) {
        List<String> keys = new ArrayList<>(path);
        keys.addAll(split(child));
        return keys;
    }

    /**
     * True when one path lies under the other, so a write to either touches what the other sees.
     */
    static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Stores and reads the chosen time-zone ID in a private preferences file named "timeZone", under a
 * key of the same name. A null result means no zone has been chosen.
 */
package com.live.onsat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeZoneUtil {

    public static void saveTimeZoneSetting(Context context, String timezone) {
        String CACHE_KEY = "timeZone";
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putString(CACHE_KEY, timezone); // save new value
        // Passing null here clears the setting, because putString with a null value removes the
        // key.
        prefsEditor.apply(); // commit changes
    }

    /**
     * Becomes true as soon as any non-null zone string has been saved.
     */
    public static boolean isTimeZoneDone(Context context){
        return getTimeZoneSetting(context) != null;
    }

    public static String getTimeZoneSetting(Context context){
        String CACHE_KEY = "timeZone";
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        return sharedPrefs.getString(CACHE_KEY, null);
    }
}

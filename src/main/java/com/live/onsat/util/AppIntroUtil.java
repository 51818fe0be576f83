/*
 * Stores and reads one boolean in a private preferences file named "appIntro", under a key of the
 * same name. A flag that was never saved reads as false.
 */
package com.live.onsat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppIntroUtil {

    public static void saveAppIntroSetting(Context context, boolean appIntro) {
        String CACHE_KEY = "appIntro";
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putBoolean(CACHE_KEY, appIntro); // save new value
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isAppIntroDone call already sees the new value.
        prefsEditor.apply(); // commit changes
    }

    public static boolean isAppIntroDone(Context context){
        String CACHE_KEY = "appIntro";
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(CACHE_KEY,false);
    }
}

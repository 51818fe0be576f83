/*
 * Keeps the user's reminders as one Gson JSON string holding a LinkedHashSet in the private
 * preferences file "cache", and schedules or cancels matching AlarmManager broadcasts to
 * AlarmBroadCastReceiver. addToList and deleteFromList each read the whole set with getList,
 * change it, and write it back with saveList. Each alarm's PendingIntent uses the notification's
 * hashCode as its request code, so adding and deleting must build matching intents for a cancel to
 * find the alarm.
 */
package com.live.onsat.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.onsat.data.model.Notification;
import com.live.onsat.receiver.AlarmBroadCastReceiver;

import java.util.Date;
import java.util.LinkedHashSet;

public class NotificationReminderHelper {
    /**
     * Serves both as the preferences file name and as the key of the single JSON string stored in
     * it.
     */
    private static final String CACHE_KEY = "cache";

    public static void saveList(Context context, LinkedHashSet<Notification> list) {
        // save the new list to cache
        Gson gson = new Gson();
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        // convert to string using gson
        String json = gson.toJson(list);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putString(CACHE_KEY, json); // save new value
        prefsEditor.apply(); // commit changes
    }

    /**
     * Returns an empty set when nothing has been saved yet. Otherwise the JSON is decoded through
     * a TypeToken, so Gson builds Notification elements instead of generic maps.
     */
    public static LinkedHashSet<Notification> getList(Context context) {
        LinkedHashSet<Notification> list = new LinkedHashSet<>();
        SharedPreferences sharedPrefs = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
        String stringList = sharedPrefs.getString(CACHE_KEY, null);
        if (stringList != null) {
            Gson gson = new Gson();
            list = gson.fromJson(stringList, new TypeToken<LinkedHashSet<Notification>>() {
            }.getType());
        }
        return list;
    }

    public static void addToList(Context context, Notification notification, boolean setAlarm) {
        LinkedHashSet<Notification> list = getList(context);
        // Removing before adding replaces an equal stored entry with the new object and moves it
        // to the end of the insertion order.
        list.remove(notification);
        list.add(notification);
        // setup the alarm
        saveList(context, list);

        Intent alertIntent = new Intent(context, AlarmBroadCastReceiver.class);
        alertIntent.putExtra(Notification.class.getName(), notification);
        // FLAG_UPDATE_CURRENT swaps the new extras into an existing PendingIntent with the same
        // request code, so adding the same notification again reschedules one alarm instead of
        // creating a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Date activationDate = new Date(notification.getNotificationTimestamp());

        Log.d("TIME_N", "" + activationDate.getTime());
        Log.d("TIME_C", "" + System.currentTimeMillis());
        if (setAlarm) {
            // Only future times get an alarm; a reminder whose time has passed is still saved, but
            // nothing is scheduled and no toast is shown.
            if (System.currentTimeMillis() < activationDate.getTime()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, activationDate.getTime(), pendingIntent);

                Toast.makeText(context, "Alarm activated", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void deleteFromList(Context context, Notification notification) {
        LinkedHashSet<Notification> list = getList(context);
        list.remove(notification);
        saveList(context, list);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alertIntent = new Intent(context, AlarmBroadCastReceiver.class);
        alertIntent.putExtra(Notification.class.getName(), notification);
        // AlarmManager.cancel matches PendingIntents by request code and intent filter and ignores
        // extras, so this intent must mirror the one built in addToList.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.hashCode(), alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        Toast.makeText(context, "Alarm Disabled", Toast.LENGTH_LONG).show();
    }
}

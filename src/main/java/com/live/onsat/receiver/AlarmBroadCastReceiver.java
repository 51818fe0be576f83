/*
 * Handles an alarm broadcast by posting a reminder notification that opens MainActivity when
 * tapped. Switches stored in the "prefrence" shared preferences control it. When reminders are off
 * it returns at once. Otherwise it creates a channel on Android O and later, then builds a
 * notification whose vibration follows the stored vibration flag. Any exception while building or
 * posting is swallowed, so a failed alarm simply shows nothing.
 */
package com.live.onsat.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.live.onsat.R;
import com.live.onsat.data.model.Notification;
import com.live.onsat.ui.MainActivity;

public class AlarmBroadCastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent myIntent = new Intent(context, MainActivity.class);
        // Request code 0 and no flags; the notification's content intent launches MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, 0);
        SharedPreferences sp = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);

        // Each flag defaults to true when its key has never been written, so a fresh install
        // reminds, shows top matches and vibrates.
        boolean isAlarmEnable = sp.getBoolean("reminder", true);
        boolean isTopMatchEnable = sp.getBoolean("topMatch", true);
        boolean isVibrationEnable = sp.getBoolean("vibration", true);


        if (!isAlarmEnable) {
            return;
        }

        try {
            Notification notification = (Notification) intent.getSerializableExtra(Notification.class.getName());
            NotificationManager mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from Android O. The builder below posts to
            // "SportSat", or "SportSatSilent" while vibration is off (a channel keeps the vibration
            // it was created with), so the channel must be created first on those versions.
            // Creating a channel whose id already exists is allowed on each alarm.
            String channelId = isVibrationEnable ? "SportSat" : "SportSatSilent";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "My Notifications", NotificationManager.IMPORTANCE_MAX);

// Configure the notification channel.
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                // Durations in milliseconds, alternating off and on: wait 0, vibrate 1000, pause
                // 500, vibrate 1000.
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(isVibrationEnable);
                mNotifyMgr.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            // With vibration off, the defaults keep only sound and lights and leave out vibration.
            // On versions before O, where no channel applies, this is what keeps the alert silent.
            builder.setAutoCancel(true)
                    .setDefaults(isVibrationEnable ? NotificationCompat.DEFAULT_ALL
                            : NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Alarm Reminder")
                    .setContentInfo("Alarm");

            // The fixed id 1 makes each new alarm replace the previous notification instead of
            // adding another.
            mNotifyMgr.notify(1, builder.build());
        } catch (Exception e) {
        }

    }


}

/*
 * Robolectric tests of match reminders. On the main screen a card's reminder icon opens a dialog:
 * validate saves the reminder through NotificationReminderHelper and schedules an alarm at the
 * game's start, the time and date pickers move that alarm, and remove deletes both. fire stores
 * the reminder and vibration preferences, then hands a saved game to AlarmBroadCastReceiver so the
 * posted notification can be checked. Each test seeds the database through useDatabase, and
 * tearDown clears it.
 */
package com.live.onsat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;

import com.live.onsat.data.model.Notification;
import com.live.onsat.receiver.AlarmBroadCastReceiver;
import com.live.onsat.ui.MainActivity;
import com.live.onsat.util.NotificationReminderHelper;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static com.live.onsat.TestData.card;
import static com.live.onsat.TestData.clickRow;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.loadGame;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @After
    public void tearDown() {
        // Clears the seeded data so later tests start without it.
        useDatabase(null);
    }

    private static View openReminder(MainActivity activity, String team) {
        // Clicks the card's reminder icon, then returns the view of the fragment tagged with the
        // empty string, which the tests use as the reminder dialog.
        card(activity, team).findViewById(R.id.reminder_icon).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("").getView();
    }

    @Test
    public void validateSavesTheReminderAndItsAlarmThatThePickersMoveAndRemoveCancels() throws Exception {
        useDatabase(matches());
        MainActivity activity = startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Brazil's reminder icon is disabled, so the reminder steps use Germany on the Tomorrow
        // page.
        assertFalse(card(activity, "Brazil").findViewById(R.id.reminder_icon).isEnabled());
        clickRow(activity.getWindow().getDecorView(), "Tomorrow");
        // The game's stored start time, expected as the trigger time while the pickers are
        // untouched.
        long start = loadGame("g3").getTimeStamp();

        View dialog = openReminder(activity, "Germany");
        dialog.findViewById(R.id.btn_validate).performClick();
        idle();
        assertEquals(1, NotificationReminderHelper.getList(activity).size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Validating without touching the pickers schedules exactly one alarm at the game's start.
        assertEquals(start, alarms.getScheduledAlarms().get(0).triggerAtTime);

        dialog = openReminder(activity, "Germany");
        dialog.findViewById(R.id.time_picker).performClick();
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The time picker opens as the newest fragment, so the last entry in the fragment list is
        // taken as its dialog fragment.
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
        // Sets 10:30 and confirms; the date picker below is confirmed without a change, so only
        // the time of day moves.
        picker.hour(10).minute(30);
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        dialog.findViewById(R.id.date_picker).performClick();
        idle();
        fragments = activity.getSupportFragmentManager().getFragments();
        Dialog day = ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
        day.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        dialog.findViewById(R.id.btn_validate).performClick();
        idle();
        // Expected trigger is the game's start with hour and minute replaced in the default time
        // zone: a start at 20:45 becomes 10:30 the same day, with seconds and milliseconds
        // unchanged.
        Calendar moved = Calendar.getInstance();
        moved.setTimeInMillis(start);
        moved.set(Calendar.HOUR_OF_DAY, 10);
        moved.set(Calendar.MINUTE, 30);
        // Still one alarm, so validating again replaces the earlier alarm instead of adding a
        // second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(moved.getTimeInMillis(), alarms.getScheduledAlarms().get(0).triggerAtTime);

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle();
        // Reopening the competition and its Tomorrow page rebuilds the cards, so the tint below
        // comes from the saved reminder.
        clickRow(activity.findViewById(R.id.competition_recycler_view), "Euro Cup");
        clickRow(activity.getWindow().getDecorView(), "Tomorrow");
        CardView tinted = (CardView) card(activity, "Germany").findViewById(R.id.card_view);
        // A card with a saved reminder gets the colorPrimaryAlpha background.
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryAlpha), tinted.getCardBackgroundColor().getDefaultColor());

        openReminder(activity, "Germany").findViewById(R.id.btn_remove).performClick();
        idle();
        // Remove empties both the saved list and the scheduled alarms.
        assertTrue(NotificationReminderHelper.getList(activity).isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static NotificationManager fire(boolean reminder, boolean vibration) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes both flags with commit, so they are stored before onReceive runs below.
        context.getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("reminder", reminder).putBoolean("vibration", vibration).commit();
        useDatabase(matches());
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        // The game travels as a Notification extra keyed by that class's name; the database is
        // seeded before loadGame is called.
        intent.putExtra(Notification.class.getName(), new Notification(loadGame("g3")));
        new AlarmBroadCastReceiver().onReceive(context, intent);
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theAlarmPostsOneNotificationThatOpensTheMainScreen() throws Exception {
        NotificationManager notifications = fire(true, true);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Tapping the notification must open MainActivity; the shadow exposes the intent saved
        // inside its PendingIntent.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Vibration is read from the channel the notification was posted to.
        assertTrue(notifications.getNotificationChannel(posted.getChannelId()).shouldVibrate());
    }

    @Test
    public void theAlarmPostsNothingWithRemindersOffAndDoesNotVibrateWithVibrationOff() throws Exception {
        // With reminders off nothing is posted, even though vibration is on.
        assertTrue(shadowOf(fire(false, true)).getAllNotifications().isEmpty());

        NotificationManager notifications = fire(true, false);
        android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // With vibration off the notification's defaults lack DEFAULT_VIBRATE and its channel does
        // not vibrate.
        assertEquals(0, posted.defaults & android.app.Notification.DEFAULT_VIBRATE);
        assertFalse(notifications.getNotificationChannel(posted.getChannelId()).shouldVibrate());
    }
}

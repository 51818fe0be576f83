/*
 * Covers the settings page and the share action on a game card. pick opens the drawer and clicks a
 * navigation row, so every page switch follows the drawer path. The settings test reads the
 * checkbox defaults, stores a toggle in the prefrence file and follows the rate and contact
 * buttons to the intents they start. The share test inspects the chooser built from a card.
 */
package com.live.onsat;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.live.onsat.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.live.onsat.TestData.card;
import static com.live.onsat.TestData.clickRow;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndShareTest {

    @After
    public void tearDown() {
        useDatabase(null);
    }

    /**
     * Opens the drawer without animation and calls idle before clicking, so the navigation rows
     * are in place when clickRow looks for them.
     */
    private static void pick(MainActivity activity, String entry) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle();
        clickRow(activity.findViewById(R.id.navigation_recycler_view), entry);
    }

    @Test
    public void settingsKeepTheSwitchesAndOpenTheStorePageAndTheContactMail() {
        MainActivity activity = startMain();
        pick(activity, "Settings");
        CheckBox topMatch = (CheckBox) activity.findViewById(R.id.top_match_checkbox);
        // All three checkboxes start checked when nothing is stored.
        assertTrue(((CheckBox) activity.findViewById(R.id.match_reminder_case)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.view)).isChecked());
        assertTrue(topMatch.isChecked());
        // Clicks rather than calling setChecked, so the page's own click handling runs; leaving
        // for My reminders and coming back then shows whether the change was stored.
        topMatch.performClick();

        pick(activity, "My reminders");
        // The toggle is stored as topMatch in the prefrence file, the same key the push test sets
        // false to stop messages.
        assertFalse(activity.getSharedPreferences("prefrence", 0).getBoolean("topMatch", true));
        pick(activity, "Settings");
        // The settings page built again reads the stored value back.
        assertFalse(((CheckBox) activity.findViewById(R.id.top_match_checkbox)).isChecked());

        activity.findViewById(R.id.rate_app_btn).performClick();
        // getNextStartedActivity removes the recorded intent as it returns it, so each button's
        // intent is read once, in click order.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.live.onsat", rate.getDataString());

        activity.findViewById(R.id.contact_btn).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        // Contact starts a SENDTO intent with a mailto address and a fixed subject.
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:contact@example.com", contact.getDataString());
        assertEquals("Football on Satellite", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOffersTheMatchTimeAndStoreLinkAsText() {
        useDatabase(matches());
        MainActivity activity = startMain();
        View card = card(activity, "Brazil");
        card.findViewById(R.id.share).performClick();
        // Share goes through a chooser that wraps a plain-text SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String time = ((TextView) card.findViewById(R.id.game_time)).getText().toString();
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is used as the failure message so a mismatch shows what was sent; with a card
        // time of 21:00 the text must start with "Brazil VS France", a newline, a space, "21:00"
        // and a newline.
        assertTrue(text, time.matches("\\d\\d:\\d\\d") && text.startsWith("Brazil VS France\n " + time + "\n"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.live.onsat"));
    }
}

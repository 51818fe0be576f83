/*
 * Follows the path from a main-screen game card to SatelliteActivity. Tapping the card records a
 * start request, and the test replays that intent to build the activity by hand. The activity then
 * lists each channel with its frequency lines, shows the free-to-air marker, narrows the list
 * under an encryption filter, and finishes from the toolbar. channels flattens the container into
 * names and lines so the whole layout compares as one list.
 */
package com.live.onsat;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.onsat.ui.MainActivity;
import com.live.onsat.ui.SatelliteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.live.onsat.TestData.card;
import static com.live.onsat.TestData.filter;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.text;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SatelliteActivityTest {

    @After
    public void tearDown() {
        // Clears the seeded data after each test.
        useDatabase(null);
    }

    /**
     * Channel name, then its frequency lines, for each channel shown.
     */
    private static List<String> channels(SatelliteActivity activity) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.activity_satellite_container);
        List<String> shown = new ArrayList<>();
        // Each row contributes its channel name followed by every text line in its frequency
        // container, in view order.
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.channel_name)).getText().toString());
            LinearLayout lines = (LinearLayout) row.findViewById(R.id.frequency_container);
            for (int j = 0; j < lines.getChildCount(); j++) {
                shown.add(((TextView) lines.getChildAt(j)).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void tappingAGameRunsTheAdAndOpensItsChannelsFreeToAirFirst() {
        useDatabase(matches());
        MainActivity main = startMain();
        card(main, "Brazil").performClick();
        // The click only records the start request; the recorded intent is used below to build the
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SatelliteActivity.class.getName(), intent.getComponent().getClassName());

        SatelliteActivity activity = Robolectric.buildActivity(SatelliteActivity.class, intent).setup().get();
        idle();
        assertNotNull(text(activity, "Brazil VS France"));
        assertEquals("France", ((TextView) activity.findViewById(R.id.second_team_name)).getText().toString());
        // Sport One, whose line ends in Free To Air, comes before Beta TV, whose line ends in
        // Viaccess, so free-to-air channels lead the list.
        assertEquals("[Sport One, Nilesat 201 7.0W  11977 V  27500  Free To Air, Beta TV, Hotbird 13C 7.0W  11977 V  27500  Viaccess]",
                channels(activity).toString());
        // The first free_to_air view found in the container is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_satellite_container).findViewById(R.id.free_to_air).getVisibility());

        // Filtering by Viaccess keeps only the channel that has a Viaccess line.
        filter(activity, "Viaccess");
        assertEquals("[Beta TV, Hotbird 13C 7.0W  11977 V  27500  Viaccess]", channels(activity).toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; afterwards the activity must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}

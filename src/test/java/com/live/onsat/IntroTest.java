/*
 * Robolectric tests of the start sequence: the intro pages, the time zone choice, and how the
 * saved zone shifts game times. The intro test reads the tint each page's animation leaves on its
 * image to tell which pages have played. Another checks with a weak reference that a recreated
 * intro fragment can be collected. Each test starts with fresh preferences, so the intro is not
 * done unless a test saves it.
 */
package com.live.onsat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.MainActivity;
import com.live.onsat.ui.TimeZoneActivity;
import com.live.onsat.util.AppIntroUtil;
import com.live.onsat.util.TimeZoneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.TimeZone;

import static com.live.onsat.TestData.clickRow;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.read;
import static com.live.onsat.TestData.text;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @After
    public void tearDown() {
        useDatabase(null);
    }

    /**
     * Finds a page by its text and returns its image's color filter, which is null until that
     * page's animation has run.
     */
    private static ColorFilter tint(Activity activity, String pageText) {
        View page = (View) text(activity, pageText).getParent();
        return ((ImageView) page.findViewById(R.id.image)).getDrawable().getColorFilter();
    }

    @Test
    public void firstStartShowsTheAnimatedPagesAndSkipOpensTheTimeZones() {
        // Intro not done, so MainActivity shows the intro fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The slides run to their end within a frame here, but the tint each page's animation
        // gives its image stays.
        assertNotNull(tint(activity, "Every match of the day, with the channels that show it"));
        // The second page has not been shown yet, so its image has no tint.
        assertNull(tint(activity, "Satellite, position and frequency for each channel"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        assertNotNull(tint(activity, "Satellite, position and frequency for each channel"));
        pager.setCurrentItem(2);
        idle();
        assertNotNull(tint(activity, "Set a reminder and never miss a kick-off"));

        // Skip marks the intro done, opens the zone list and finishes this screen.
        activity.findViewById(R.id.skip).performClick();
        assertTrue(AppIntroUtil.isAppIntroDone(activity));
        assertEquals(TimeZoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntroWhoseViewIsGoneIsNotHeldByTheDatabase() {
        // The database has data, so a leak would show if the intro were held by a database
        // listener.
        useDatabase(TestData.matches());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        WeakReference<Fragment> intro = new WeakReference<>(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
        // Recreation replaces the intro with a restored instance; the first one should then be
        // free.
        controller.recreate();
        idle();
        // The check relies on System.gc() running a collection.
        System.gc();
        assertNull(intro.get());
    }

    @Test
    public void tappingAZoneSavesItAndLaterStartsGoStraightToTheMainScreen() {
        // Intro done and no zone saved, so the first start goes to the zone list.
        AppIntroUtil.saveAppIntroSetting(RuntimeEnvironment.getApplication(), true);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(TimeZoneActivity.class.getName(), next.getComponent().getClassName());

        TimeZoneActivity zones = Robolectric.buildActivity(TimeZoneActivity.class, next).setup().get();
        idle();
        RecyclerView list = (RecyclerView) zones.findViewById(R.id.timezone_recycler_view);
        // One row per entry of the gmt_array resource.
        assertEquals(zones.getResources().getStringArray(R.array.gmt_array).length, list.getAdapter().getItemCount());
        assertNotNull(text(zones, "Alaska"));
        // Tapping the row saves "GMT-09:00" and opens the main screen.
        clickRow(list, "GMT-09:00");
        assertEquals("GMT-09:00", TimeZoneUtil.getTimeZoneSetting(zones));
        assertEquals(MainActivity.class.getName(), shadowOf(zones).getNextStartedActivity().getComponent().getClassName());
        assertTrue(zones.isFinishing());

        // With both settings saved, a new start builds the drawer and neither starts another
        // screen nor finishes.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertNotNull(later.findViewById(R.id.drawer_layout));
        assertFalse(later.isFinishing());
    }

    @Test
    public void gameTimesFollowTheSavedZoneOrTheDeviceZone() throws Exception {
        // Kept so the finally block can restore the JVM default zone for other tests.
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
            JsonObject game = TestData.game("Brazil v France", 0, TestData.channel("Sport One"));
            // Kick-off is stored as 20:00 at +01:00.
            game.addProperty("time", "2026-12-17T20:00:00+01:00");
            JsonObject root = new JsonObject();
            root.add("game", game);
            useDatabase(root);
            // No zone saved, so the device zone +01:00 applies and the time stays 20:00.
            assertEquals("20:00", new Game(RuntimeEnvironment.getApplication(), read("game")).getTime());
            TimeZoneUtil.saveTimeZoneSetting(RuntimeEnvironment.getApplication(), "GMT+03:00");
            // 20:00 at +01:00 is 19:00 at GMT, which is 22:00 at +03:00.
            assertEquals("22:00", new Game(RuntimeEnvironment.getApplication(), read("game")).getTime());
        } finally {
            TimeZone.setDefault(device);
        }
    }
}

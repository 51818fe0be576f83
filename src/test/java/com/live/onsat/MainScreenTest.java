/*
 * Robolectric tests that drive the main screen against match data seeded through the shared test
 * helpers. Each test seeds the database with useDatabase, starts the activity, calls idle, and
 * then reads what the window shows. currentTab and shownGames find the competition tab in the
 * content container and the list on its visible day page, so assertions compare first-team names
 * in list order. The tests cover the day tabs and their titles, the live badge and live-only
 * switch, the satellite filter, the reminders page, the delayed network error, and listener
 * teardown when the screen closes.
 */
package com.live.onsat;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.gson.JsonObject;
import com.live.onsat.data.model.NavigationItem;
import com.live.onsat.ui.MainActivity;
import com.live.onsat.data.model.Notification;
import com.live.onsat.ui.fragment.GameTabFragment;
import com.live.onsat.util.AppIntroUtil;
import com.live.onsat.util.MyDatabaseUtil;
import com.live.onsat.util.NotificationReminderHelper;
import com.live.onsat.util.TimeZoneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.live.onsat.TestData.MINUTE;
import static com.live.onsat.TestData.NOW;
import static com.live.onsat.TestData.channel;
import static com.live.onsat.TestData.clickRow;
import static com.live.onsat.TestData.dayKey;
import static com.live.onsat.TestData.filter;
import static com.live.onsat.TestData.game;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.loadGame;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.noonZone;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.text;
import static com.live.onsat.TestData.texts;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() {
        // Clears the seeded data after every test so one test's database contents cannot reach the
        // next; the no-data test starts from this same null state.
        useDatabase(null);
    }

    /**
     * Team names of the games on the day page shown now, in list order.
     */
    static List<String> shownGames(MainActivity activity) {
        // The pager belongs to the tab's own view, while its pages are child fragments of the tab,
        // so the two are looked up separately.
        ViewPager pager = (ViewPager) currentTab(activity).getView().findViewById(R.id.viewpager);
        View page = null;
        // Keeps the child fragment whose view's index among the pager's children equals the
        // current item, skipping fragments without a view; if none matches, page stays null and
        // the lookup below throws, which fails the test.
        for (Fragment fragment : currentTab(activity).getChildFragmentManager().getFragments()) {
            if (fragment.getView() != null && pager.getCurrentItem() == pager.indexOfChild(fragment.getView())) {
                page = fragment.getView();
            }
        }
        RecyclerView list = (RecyclerView) page.findViewById(R.id.game_recycler_view);
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as child views, in on-screen order,
        // taking each row's first team name to stand for its game.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.first_team_name)).getText().toString());
        }
        return names;
    }

    static GameTabFragment currentTab(MainActivity activity) {
        // The content container holds the tab that drawer entries open; the cast assumes a
        // GameTabFragment sits there.
        return (GameTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void drawerEntryShowsOneTabPerDayWithSortedGamesDateAndLiveBadge() {
        useDatabase(matches());
        MainActivity activity = startMain();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so its rows are in place as soon as idle returns.
        drawer.openDrawer(Gravity.START, false);
        idle();
        assertNotNull(text(activity, "Europe"));
        // Picking the competition row should also set the toolbar title to the entry's name.
        text(activity, "Euro Cup").performClick();
        idle();

        assertEquals("Euro Cup", toolbar.getTitle());
        assertNotNull(text(activity, "Today"));
        assertNotNull(text(activity, "Tomorrow"));
        List<String> games = shownGames(activity);
        // Today's page lists Brazil before Spain, so games within a day come sorted.
        assertEquals("[Brazil, Spain]", games.toString());
        // The expected date header is NOW plus one hour, formatted in the device locale with the
        // same pattern, trailing space included.
        String middle = new SimpleDateFormat("EEEE d MMM y ", Locale.getDefault()).format(new Date(NOW + 60 * MINUTE));
        assertNotNull(text(activity, middle));
        // Exactly one LIVE badge appears in the whole window for the seeded matches.
        assertEquals(1, texts(activity.getWindow().getDecorView(), "LIVE").size());
    }

    @Test
    public void liveSwitchLeavesOnlyTheGamesBeingPlayed() {
        // Runs AsyncTask work inline on the calling thread, so any task the switch starts has
        // finished before the list is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        useDatabase(matches());
        MainActivity activity = startMain();
        // texts returns every view reading "Live only"; the first is toggled on and off for today,
        // then the second is turned on before moving to Tomorrow.
        List<TextView> switches = texts(activity.getWindow().getDecorView(), "Live only");
        ((SwitchCompat) switches.get(0)).setChecked(true);
        idle();
        // With live only on, Spain drops out and only the game in progress stays.
        assertEquals("[Brazil]", shownGames(activity).toString());
        ((SwitchCompat) switches.get(0)).setChecked(false);
        idle();
        assertEquals("[Brazil, Spain]", shownGames(activity).toString());
        ((SwitchCompat) switches.get(1)).setChecked(true);
        idle();
        clickRow(activity.getWindow().getDecorView(), "Tomorrow");
        // None of tomorrow's games is being played, so the live-only list there is empty.
        assertEquals("[]", shownGames(activity).toString());
    }

    @Test
    public void noDataShowsTheNetworkErrorAndRetryAfterNineSeconds() {
        useDatabase(null);
        MainActivity activity = startMain();
        // Opens the competition straight through onItemClick while the database holds nothing.
        activity.onItemClick(new NavigationItem("Euro Cup", "euro_games"));
        idle();
        // The error is absent right after idle, so it is not shown at once.
        assertNull(text(activity, "No connection to the match data"));
        // Advancing the main looper clock by nine seconds lets the delayed error appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNotNull(text(activity, "No connection to the match data"));
        // Two views carry the error text once it shows, alongside a Retry action.
        assertEquals(2, texts(activity.getWindow().getDecorView(), "No connection to the match data").size());
        assertNotNull(text(activity, "Retry"));
    }

    @Test
    public void filterBySatelliteKeepsOnlyTheGamesWithAFrequencyOnIt() {
        useDatabase(matches());
        MainActivity activity = startMain();
        filter(activity, "Nilesat 201");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        // Only Brazil has a frequency on this satellite today, while the Tomorrow tab is still
        // offered after filtering.
        assertEquals("[Brazil]", shownGames(activity).toString());
        assertNotNull(text(activity, "Tomorrow"));
    }

    @Test
    public void myRemindersShowsTheSavedRemindersByDayOrTheEmptyText() throws Exception {
        useDatabase(matches());
        MainActivity activity = startMain();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle();
        // With no saved reminders the page shows the empty text.
        clickRow(activity.findViewById(R.id.navigation_recycler_view), "My reminders");
        assertNotNull(text(activity, "No match to show"));

        // Saves a reminder for g3 straight through the helper, then reopens the page so it reads
        // the saved list again.
        NotificationReminderHelper.addToList(activity, new Notification(loadGame("g3")), false);
        clickRow(activity.findViewById(R.id.navigation_recycler_view), "My reminders");
        assertNull(text(activity, "No match to show"));
        assertNotNull(text(activity, "Tomorrow"));
        // The saved game is grouped under its own day, Tomorrow, and the satellite filter keeps
        // it.
        assertEquals("[Germany]", shownGames(activity).toString());
        filter(activity, "Nilesat 201");
        assertEquals("[Germany]", shownGames(activity).toString());
    }

    @Test
    public void theTabsAreTheNextThreeDaysByDateAcrossTheYearEnd() {
        JsonObject root = matches();
        Calendar day = Calendar.getInstance();
        // Starts from this time tomorrow, shifts it one year back, then two years ahead, giving
        // one day long past and one about a year away.
        day.setTimeInMillis(NOW + 24 * 60 * MINUTE);
        day.add(Calendar.YEAR, -1);
        long lastYear = day.getTimeInMillis();
        day.add(Calendar.YEAR, 2);
        long nextYear = day.getTimeInMillis();
        JsonObject past = new JsonObject();
        past.add("g4", game("Chile v Peru", lastYear, channel("Beta TV")));
        // Each extra game is stored under its day key inside the competition node, next to the
        // seeded days.
        root.getAsJsonObject("euro_games").add(dayKey(lastYear), past);
        JsonObject later = new JsonObject();
        later.add("g5", game("Ghana v Mali", nextYear, channel("Beta TV")));
        root.getAsJsonObject("euro_games").add(dayKey(nextYear), later);
        useDatabase(root);

        MainActivity activity = startMain();
        SimpleDateFormat title = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        assertNotNull(text(activity, "Tomorrow"));
        // The day a year ahead still gets a tab titled with its dd-MM-yyyy date, while the day a
        // year back gets none.
        assertNotNull(text(activity, title.format(new Date(nextYear))));
        assertNull(text(activity, title.format(new Date(lastYear))));
    }

    @Test
    public void theTabsFollowTheNodeUntilTheScreenCloses() {
        useDatabase(matches());
        // Marks the intro as seen and sets the time zone setting before building the activity by
        // hand, because this test needs the controller to pause, stop and destroy it.
        AppIntroUtil.saveAppIntroSetting(RuntimeEnvironment.getApplication(), true);
        TimeZoneUtil.saveTimeZoneSetting(RuntimeEnvironment.getApplication(), noonZone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        GameTabFragment tab = currentTab(controller.get());
        DatabaseReference games = MyDatabaseUtil.getDatabase().getReference("euro_games");
        // Writes null to the node the open tab reads.
        games.setValue(null);
        idle();
        // The emptied node leaves the pages shown, and they still turn.
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();

        // Keeps the drawer list's adapter so a rebuild after the screen closes can be detected.
        RecyclerView competitions = (RecyclerView) controller.get().findViewById(R.id.competition_recycler_view);
        RecyclerView.Adapter shown = competitions.getAdapter();
        controller.pause().stop().destroy();
        // Writes the games and competitions back after destroy; if the screen still followed the
        // nodes, the tab would reload its games and the drawer list could get a new adapter.
        games.setValue(matches().get("euro_games"));
        MyDatabaseUtil.getDatabase().getReference("competitions").setValue(matches().get("competitions"));
        idle();
        // A null game list shows the tab took nothing from the later write, and the same adapter
        // instance shows the drawer list was not rebuilt.
        assertNull(tab.getAllGameList());
        assertSame(shown, competitions.getAdapter());
    }
}

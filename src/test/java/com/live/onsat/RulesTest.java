/*
 * Robolectric tests of the rules behind the lists. They cover which days become tabs and how those
 * tabs are titled, how CollectionsUtil filters whole days and single games by the lists it is
 * given, which games count as live, and how Game reads team names and flags and rejects a record
 * without channels. Test games are built as JSON, seeded through useDatabase and read back with
 * loadGame or read, and tearDown clears the data after each test.
 */
package com.live.onsat;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.live.onsat.data.model.Game;
import com.live.onsat.data.model.Satellite;
import com.live.onsat.util.CollectionsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import static com.live.onsat.TestData.MINUTE;
import static com.live.onsat.TestData.NOW;
import static com.live.onsat.TestData.channel;
import static com.live.onsat.TestData.dayKey;
import static com.live.onsat.TestData.frequence;
import static com.live.onsat.TestData.game;
import static com.live.onsat.TestData.loadGame;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.read;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.text;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One day in milliseconds, built from the helper's minute so it is in the same unit as NOW.
     */
    private static final long DAY = 24 * 60 * MINUTE;

    @After
    public void tearDown() {
        useDatabase(null);
    }

    /**
     * Sorts the names so assertions do not depend on the order a filter returns games in.
     */
    private static String names(List<Game> games) {
        List<String> names = new ArrayList<>();
        for (Game game : games) {
            names.add(game.getFirstTeamName());
        }
        Collections.sort(names);
        return names.toString();
    }

    @Test
    public void daysStartTodayThreeAtMostTitledInFrenchUnderAFrenchLocale() {
        JsonObject root = matches();
        JsonObject days = root.getAsJsonObject("euro_games");
        // Adds one game a day before today and two and three days ahead: NOW + 2 * DAY becomes the
        // third tab after Today and Tomorrow, while NOW + 3 * DAY and NOW - DAY get none.
        for (long day : new long[]{-1, 2, 3}) {
            JsonObject games = new JsonObject();
            games.add("g" + day, game("Chile v Peru", NOW + day * DAY, channel("Sport One", frequence("Nilesat 201", "Free To Air"))));
            days.add(dayKey(NOW + day * DAY), games);
        }
        useDatabase(root);
        Locale device = Locale.getDefault();
        // Swaps the default locale only for the French run and restores it in finally, so a
        // failure cannot leave later tests in French.
        try {
            Locale.setDefault(Locale.FRANCE);
            Activity french = startMain();
            assertNotNull(text(french, "Aujourd'hui"));
            assertNotNull(text(french, "Demain"));
        } finally {
            Locale.setDefault(device);
        }
        Activity activity = startMain();
        assertNotNull(text(activity, "Today"));
        assertNotNull(text(activity, "Tomorrow"));
        // Under the default locale later days are titled dd-MM-yyyy; with three tabs at most the
        // day three ahead is left out, and the past day never shows.
        assertNotNull(text(activity, new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(NOW + 2 * DAY))));
        assertNull(text(activity, new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(NOW + 3 * DAY))));
        assertNull(text(activity, new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(NOW - DAY))));
    }

    @Test
    public void dayFiltersKeepAGameMatchingAnyOneFilterAndKeepEveryDay() throws Exception {
        useDatabase(matches());
        LinkedHashMap<String, LinkedList<Game>> days = new LinkedHashMap<>();
        days.put("today", new LinkedList<>(Arrays.asList(loadGame("g1"), loadGame("g2"))));
        days.put("tomorrow", new LinkedList<>(Collections.singletonList(loadGame("g3"))));

        // With null or empty filter lists the same map instance comes back, not a copy.
        assertSame(days, CollectionsUtil.filterGames(days, null, new ArrayList<String>(), null));
        // A game stays if it matches any one of the lists: Brazil through its Free To Air
        // frequency, and Spain through the last list.
        LinkedHashMap<String, LinkedList<Game>> kept = CollectionsUtil.filterGames(days,
                Collections.singletonList("Free To Air"), null, Collections.singletonList("Spain"));
        assertEquals("[Brazil, Spain]", names(kept.get("today")));
        assertEquals("[Germany]", names(kept.get("tomorrow")));
        // A satellite that none of the games uses empties the lists but keeps every day key.
        kept = CollectionsUtil.filterGames(days, null, Collections.singletonList("Astra 1M"), null);
        assertEquals("[today, tomorrow]", kept.keySet().toString());
        assertEquals("[]", names(kept.get("tomorrow")));
    }

    @Test
    public void aGameFilterKeepsOnlyFrequenciesPassingBothFiltersOnACopy() throws Exception {
        useDatabase(matches());
        Game brazil = loadGame("g1");
        // Filtering by Free To Air keeps every channel but only the frequencies that pass: Sport
        // One keeps its one line, while Beta TV and Empty TV keep none.
        Game kept = CollectionsUtil.filterGame(brazil, Collections.singletonList("Free To Air"), null);
        List<String> channels = new ArrayList<>();
        for (Satellite satellite : kept.getSatelliteList()) {
            channels.add(satellite.getChannelName() + " " + satellite.getFrequenceList().size());
        }
        assertEquals("[Beta TV 0, Sport One 1, Empty TV 0]", channels.toString());
        // The source game's first channel still holds one frequency, so filtering left the
        // original unchanged.
        assertEquals(1, brazil.getSatelliteList().get(0).getFrequenceList().size());

        // Both filters must pass, and Sport One's Free To Air line is not on Hotbird 13C, so the
        // copy drops it.
        kept = CollectionsUtil.filterGame(brazil, Collections.singletonList("Free To Air"), Collections.singletonList("Hotbird 13C"));
        assertEquals(0, kept.getSatelliteList().get(1).getFrequenceList().size());
    }

    @Test
    public void aGameIsLiveFromItsStartForHundredAndTwentyFiveMinutes() throws Exception {
        JsonObject root = new JsonObject();
        // Start offsets in minutes before NOW: 1 and 124 fall inside the 125-minute window, 126 is
        // past it, and -1 starts a minute from now, so only the first two are live.
        long[] starts = {1, 124, 126, -1};
        for (long minutes : starts) {
            root.add("m" + minutes, game("Live" + minutes + " v Other", NOW - minutes * MINUTE, channel("Sport One")));
        }
        useDatabase(root);
        List<Game> games = new ArrayList<>();
        for (long minutes : starts) {
            // Builds each game straight from its stored record with the application context.
            games.add(new Game(RuntimeEnvironment.getApplication(), read("m" + minutes)));
        }
        assertEquals("[Live1, Live124]", names(CollectionsUtil.filterLiveGame(games)));
    }

    @Test
    public void aGameTakesItsNamesFromTheTeamsAndFlagsAndNeedsAChannel() throws Exception {
        JsonObject root = new JsonObject();
        JsonObject game = game("Brazil v France", NOW, channel("Sport One"));
        // The first flag is derived from the stored flag link and the second from the title's
        // France, while team_names naming one team leaves the second name empty.
        game.addProperty("first_team_country_flag", "https://flags.example/img/brazil2.png?alt=media");
        game.addProperty("team_names", "Brazil");
        root.add("solo", game);
        root.add("bare", game("Chile v Peru", NOW));
        useDatabase(root);

        Game solo = new Game(RuntimeEnvironment.getApplication(), read("solo"));
        assertEquals("Brazil", solo.getFirstTeamCountryFlag());
        assertEquals("France", solo.getSecondTeamCountryFlag());
        assertEquals("Brazil", solo.getFirstTeamName());
        assertEquals("", solo.getSecondTeamName());
        try {
            // A game with no channel fails with a plain RuntimeException, not a subclass, which
            // the class comparison enforces.
            new Game(RuntimeEnvironment.getApplication(), read("bare"));
            throw new AssertionError("a game without channels was parsed");
        } catch (RuntimeException expected) {
            assertEquals(RuntimeException.class, expected.getClass());
        }
    }
}

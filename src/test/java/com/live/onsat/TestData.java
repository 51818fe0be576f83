/*
 * Builds the test database tree as JSON, writes it to a temp file whose path goes into the system
 * property the stub database reads, then starts MainActivity as a returning user and drives its
 * views by their visible texts. Game times and day keys all derive from the one NOW, so matches()
 * and loadGame() agree on which day each game sits under. Call useDatabase before startMain or
 * read so the first lookup finds the file. Each UI helper ends with idle(), since database results
 * and dialogs arrive as posted main-looper work.
 */
package com.live.onsat;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.GameItemView;
import com.live.onsat.ui.fragment.CriteriaFragment;
import com.live.onsat.ui.MainActivity;
import com.live.onsat.util.AppIntroUtil;
import com.live.onsat.util.ISO8601;
import com.live.onsat.util.MyDatabaseUtil;
import com.live.onsat.util.TimeZoneUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds the database file the app reads, starts the app as a returning user, and finds views.
 */
public final class TestData {

    public static final long MINUTE = 60 * 1000L;
    /**
     * Taken once at class load, so every fixture and lookup in one run uses the same instant.
     */
    public static final long NOW = System.currentTimeMillis();

    private TestData() {
    }

    /**
     * A saved zone in which now is around noon, so that the day's games sort by clock time.
     */
    public static String noonZone() {
        // Offset is 12 minus the UTC hour: at 15:00 UTC it is -3, giving "GMT-03:00"; at 03:00 UTC
        // it is +9, giving "GMT+09:00"; the range is -11 to +12.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 12 - hour;
        return String.format(Locale.ENGLISH, "GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset));
    }

    public static String dayKey(long millis) {
        // Formatted in the JVM's default zone, not the zone saved by noonZone.
        return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * Only satellite and encryption vary; position, frequency and symbol rate are the same in
     * every entry.
     */
    public static JsonObject frequence(String satellite, String encryption) {
        JsonObject frequence = new JsonObject();
        frequence.addProperty("satellite", satellite);
        frequence.addProperty("pos", "7.0W");
        frequence.addProperty("encryption", encryption);
        frequence.addProperty("freq", "11977 V");
        frequence.addProperty("symbol", "27500");
        return frequence;
    }

    public static JsonObject channel(String name, JsonObject... frequences) {
        JsonObject channel = new JsonObject();
        channel.addProperty("channel_name", name);
        JsonObject list = new JsonObject();
        // Children are keyed f0, f1, … in argument order; with no arguments the list is empty, as
        // for "Empty TV".
        for (int i = 0; i < frequences.length; i++) {
            list.add("f" + i, frequences[i]);
        }
        channel.add("frequences", list);
        return channel;
    }

    public static JsonObject game(String teams, long start, JsonObject... channels) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        JsonObject game = new JsonObject();
        game.addProperty("competition_name", "Euro Cup");
        game.addProperty("team_names", teams);
        // The calendar uses the default zone, so the ISO string carries that zone's offset for the
        // given instant.
        game.addProperty("time", ISO8601.fromCalendar(calendar));
        // Teams must be written "A v B": "Spain v Italy" gives spain.png and italy.png; without "
        // v " there is no second name and names[1] throws.
        String[] names = teams.toLowerCase(Locale.ENGLISH).split(" v ");
        game.addProperty("first_team_country_flag", names[0] + ".png");
        game.addProperty("second_team_country_flag", names[1] + ".png");
        JsonObject list = new JsonObject();
        for (int i = 0; i < channels.length; i++) {
            list.add("c" + i, channels[i]);
        }
        game.add("channels", list);
        return game;
    }

    /**
     * Competition "Euro Cup" (node euro_games): today a live game and one to come, tomorrow one.
     */
    public static JsonObject matches() {
        JsonObject root = new JsonObject();
        JsonObject group = new JsonObject();
        // Maps the node key euro_games to its shown competition name, under the Europe group.
        group.addProperty("euro_games", "Euro Cup");
        JsonObject competitions = new JsonObject();
        competitions.add("Europe", group);
        root.add("competitions", competitions);

        JsonObject today = new JsonObject();
        // Added before g1, so the JSON holds g2 first; the stub's getChildren sorts keys, giving
        // g1 then g2.
        today.add("g2", game("Spain v Italy", NOW + 60 * MINUTE,
                channel("Beta TV", frequence("Hotbird 13C", "Viaccess"))));
        // Started 30 minutes before NOW, so it is under way; its third channel has no frequencies.
        today.add("g1", game("Brazil v France", NOW - 30 * MINUTE,
                channel("Beta TV", frequence("Hotbird 13C", "Viaccess")),
                channel("Sport One", frequence("Nilesat 201", "Free To Air")),
                channel("Empty TV")));
        JsonObject tomorrow = new JsonObject();
        // Exactly 24 hours ahead, so it lands under the next day's key in the default zone.
        tomorrow.add("g3", game("Germany v Japan", NOW + 24 * 60 * MINUTE,
                channel("Sport One", frequence("Nilesat 201", "Free To Air"))));
        JsonObject days = new JsonObject();
        days.add(dayKey(NOW), today);
        days.add(dayKey(NOW + 24 * 60 * MINUTE), tomorrow);
        root.add("euro_games", days);
        return root;
    }

    /**
     * Points the database setting at a new file holding the tree, or at no file.
     */
    public static void useDatabase(JsonObject root) {
        if (root == null) {
            // With no file the stub database acts as offline and calls no listener.
            System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
            return;
        }
        try {
            // A fresh path each call makes the stub build a new database instead of keeping the
            // previous tree.
            File file = File.createTempFile("database", ".json");
            file.deleteOnExit();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(root.toString());
            }
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        } catch (IOException e) {
            // Wrapped unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the launcher as on a later start: intro seen, a zone saved.
     */
    public static MainActivity startMain() {
        // Both settings are written before the activity is built, so its creation already sees the
        // intro as done and a zone chosen.
        AppIntroUtil.saveAppIntroSetting(RuntimeEnvironment.getApplication(), true);
        TimeZoneUtil.saveTimeZoneSetting(RuntimeEnvironment.getApplication(), noonZone());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The node at the path, read through the database as the app reads it.
     */
    public static DataSnapshot read(String path) {
        // A one-element array, so the anonymous listener can store into it.
        final DataSnapshot[] result = new DataSnapshot[1];
        // The stub delivers through a main-looper post, so result[0] stays null until idle() runs;
        // offline, it stays null.
        MyDatabaseUtil.getDatabase().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    /**
     * A game of matches() as the app parses it: g1 and g2 today, g3 tomorrow.
     */
    public static Game loadGame(String id) throws Exception {
        // g3 is read under tomorrow's key and every other id under today's; an unknown id reads a
        // missing node.
        String day = dayKey(id.equals("g3") ? NOW + 24 * 60 * MINUTE : NOW);
        return new Game(RuntimeEnvironment.getApplication(), read("euro_games/" + day + "/" + id));
    }

    /**
     * Taps the row under the view that holds the text: the nearest view around it that takes taps.
     */
    public static void clickRow(View view, String text) {
        // Throws if no visible view has the text; if no ancestor has a click listener, the walk
        // passes the window's top view and fails.
        View row = texts(view, text).get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /**
     * The list card of the game whose first team is named.
     */
    public static GameItemView card(Activity activity, String team) {
        // The team's text must be visible: text() gives null when it is not, and getParent then
        // throws.
        View view = text(activity, team);
        while (!(view instanceof GameItemView)) {
            view = (View) view.getParent();
        }
        return (GameItemView) view;
    }

    /**
     * Filters through the toolbar action: ticks one choice of the criteria dialog and validates.
     */
    public static void filter(Activity activity, String choice) {
        // idle lets the criteria dialog appear before its fragment is looked up.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        idle();
        FragmentActivity host = (FragmentActivity) activity;
        // The dialog must have been shown under the empty tag; otherwise criteria is null and
        // getView throws.
        CriteriaFragment criteria = (CriteriaFragment) host.getSupportFragmentManager().findFragmentByTag("");
        // Taps the first visible view with the choice's exact text, then the validate button.
        texts(criteria.getView(), choice).get(0).performClick();
        criteria.getView().findViewById(R.id.choice_validate).performClick();
        idle();
    }

    public static void idle() {
        // Advances the looper clock by 100 ms, so tasks posted with short delays run too, not just
        // those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Visible text views under the view, in layout order, with the given text.
     */
    public static List<TextView> texts(View view, String text) {
        // Matches the whole text exactly; a substring does not count.
        List<TextView> found = new ArrayList<>();
        collect(view, text, found);
        return found;
    }

    public static TextView text(Activity activity, String text) {
        List<TextView> found = texts(activity.getWindow().getDecorView(), text);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}

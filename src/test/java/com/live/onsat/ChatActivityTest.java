/*
 * Runs the chat screen under Robolectric against test data set with useDatabase. It opens a match
 * from the main screen's card, checks the messages and their order, then sends a message, an empty
 * message and one after the screen is closed. idle() after each step lets the database callbacks
 * run before the asserts.
 */
package com.live.onsat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.live.onsat.chat.ChatActivity;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.live.onsat.TestData.card;
import static com.live.onsat.TestData.idle;
import static com.live.onsat.TestData.loadGame;
import static com.live.onsat.TestData.matches;
import static com.live.onsat.TestData.startMain;
import static com.live.onsat.TestData.text;
import static com.live.onsat.TestData.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        // Clears the data so the next test starts with no database content.
        useDatabase(null);
    }

    /**
     * Builds a stored message in the same shape that send writes: text plus time.
     */
    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        message.addProperty("time", "2026-12-17T18:00:00+01:00");
        return message;
    }

    /**
     * Reads what the list adapter holds, which is what the screen shows.
     */
    private static List<String> messages(ChatActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.chat_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return shown;
    }

    private static ChatActivity open(Game game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra(Game.class.getName(), game);
        // setup() runs create, start and resume, so the listener is registered before idle().
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void aMatchChatShowsItsMessagesInOrderAndSendsTypedOnes() throws Exception {
        JsonObject root = matches();
        JsonObject chat = new JsonObject();
        // Written before "-Ka1" on purpose, so the check below proves the order comes from the
        // keys and not from insertion.
        chat.add("-Kb2", message("Second"));
        chat.add("-Ka1", message("First"));
        JsonObject chats = new JsonObject();
        chats.add("Brazil v France", chat);
        root.add("chat", chats);
        useDatabase(root);

        MainActivity main = startMain();
        // Only checks that the card's chat button starts ChatActivity; the screen is then built
        // from that intent's Game.
        card(main, "Brazil").findViewById(R.id.chat_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity activity = open((Game) intent.getSerializableExtra(Game.class.getName()));
        assertNotNull(text(activity, "Brazil VS France"));
        // Keys sort "-Ka1" before "-Kb2", giving First then Second.
        assertEquals("[First, Second]", messages(activity).toString());

        EditText input = (EditText) activity.findViewById(R.id.message_input);
        input.setText("Third");
        activity.findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals("[First, Second, Third]", messages(activity).toString());
        // The box is cleared after a send.
        assertEquals("", input.getText().toString());
        // Whitespace trims to empty, so the count stays at 3.
        input.setText("  ");
        activity.findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals(3, messages(activity).size());
        // A second chat screen for the same match is created and then destroyed; once its listener
        // is removed, the later send must not reach its list.
        ActivityController<ChatActivity> closed = Robolectric.buildActivity(ChatActivity.class, activity.getIntent()).setup();
        idle();
        closed.pause().stop().destroy();
        input.setText("Fourth");
        activity.findViewById(R.id.send_btn).performClick();
        idle();
        // "Fourth" was sent by the still-open screen, yet the destroyed one still holds 3.
        assertEquals(3, messages(closed.get()).size());

        // g3 has no chat node, so the list is empty.
        assertEquals("[]", messages(open(loadGame("g3"))).toString());
    }
}

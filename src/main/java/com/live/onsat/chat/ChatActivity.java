/*
 * Shows one match's chat and adds messages to it in the database. onCreate reads the Game from the
 * intent extra keyed by Game's class name, titles the toolbar with both team names, and binds an
 * adapter to mMessageList. It then registers a value listener on chat/<team names> that rebuilds
 * the whole list on every change. Send pushes a new child and does not touch the list itself,
 * because the listener redraws it once the write is reported. onDestroy detaches that listener, so
 * the adapter must exist before the listener is added.
 */
package com.live.onsat.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.live.onsat.R;
import com.live.onsat.data.model.Game;
import com.live.onsat.util.ISO8601;
import com.live.onsat.util.MyDatabaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of one match, kept under chat/<team names>: its messages oldest first, and a box to add
 * one.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Backs the adapter directly, so the listener clears and refills this same list and never
     * replaces it.
     */
    private final List<String> mMessageList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private DatabaseReference mChatReference;
    private EditText mMessageInput;
    /**
     * Kept so onDestroy can remove exactly the listener that was added here.
     */
    private ValueEventListener mChatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The extra key must match the sender's: Game.class.getName().
        Game game = (Game) getIntent().getSerializableExtra(Game.class.getName());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(game.getFirstTeamName() + " VS " + game.getSecondTeamName());
        toolbar.setNavigationIcon(R.drawable.md_nav_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mMessageList);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        mMessageInput = (EditText) findViewById(R.id.message_input);

        // The node is named by getTeamNames(); the test stores its messages under "Brazil v
        // France".
        mChatReference = MyDatabaseUtil.getDatabase().getReference("chat").child(game.getTeamNames());
        mChatListener = mChatReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event carries the whole node, so the list is rebuilt rather than appended.
                // Children come in key order, so the test's "-Ka1" shows before "-Kb2" even though
                // "-Kb2" was written first.
                mMessageList.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    // String.valueOf turns a message without a "text" child into the word "null"
                    // rather than skipping it.
                    mMessageList.add(String.valueOf(messageSnapshot.child("text").getValue()));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mMessageInput.getText().toString().trim();
                // Input is trimmed first, so "  " sends nothing and leaves the box as it is.
                if (text.isEmpty())
                    return;
                Map<String, String> message = new HashMap<>();
                message.put("text", text);
                message.put("time", ISO8601.now());
                // push() creates a new unique child key that sorts after earlier pushes, which
                // keeps the chat oldest first.
                mChatReference.push().setValue(message);
                mMessageInput.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this the database keeps calling a destroyed screen; the test checks that a
        // closed chat's list stops growing.
        mChatReference.removeEventListener(mChatListener);
        super.onDestroy();
    }
}

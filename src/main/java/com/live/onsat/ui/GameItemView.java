/*
 * Shows one game as a card: team flags loaded from Firebase Storage, team names, competition,
 * time, a live badge, a reminder highlight, and reminder, chat and share actions. Each constructor
 * inflates the layout and then wires listeners. Callers pass a game to updateData, and every
 * listener reads that stored game, so updateData must run before any click is handled. The
 * listeners cast the view's context to Activity, and the reminder action casts it to
 * AppCompatActivity.
 */
package com.live.onsat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.live.onsat.R;
import com.live.onsat.chat.ChatActivity;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.fragment.ReminderDialogFragment;
import com.live.onsat.util.IntentUtil;
import com.live.onsat.util.NotificationReminderHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GameItemView extends RelativeLayout {


    /**
     * Prefix for flag images. updateData appends the flag name and ".png?alt=media", so a flag
     * "fr" becomes ".../o/fr.png?alt=media".
     */
    public static final String FIRESTORE_HOST = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/";
    private Game mGame;
    /**
     * Snapshot of saved reminders, taken once in initView. A reminder added later does not change
     * this card's highlight until the view is built again.
     */
    private ArrayList<? extends Game> mReminderList;
    private ImageView mFirstTeamImageView;
    private ImageView mSecondTeamImageView;
    private TextView mFirstTeamNameTextView;
    private TextView mSecondTeamNameTextView;
    private TextView mCompetitionNameTextView;
    private TextView mTimeTextView;
    private TextView mReminderIcon;
    private View mShareIcon;
    private CardView mCardView;

    public GameItemView(Context context) {
        super(context);
        // initView must run first: initEvent attaches listeners to the child views that initView
        // looks up.
        initView();
        initEvent();
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView() {
        inflate(getContext(), R.layout.game_item_new, this);
        mFirstTeamImageView = findViewById(R.id.first_team_country);
        mSecondTeamImageView = findViewById(R.id.second_team_country);
        mFirstTeamNameTextView = findViewById(R.id.first_team_name);
        mSecondTeamNameTextView = findViewById(R.id.second_team_name);
        mCompetitionNameTextView = findViewById(R.id.competition_name);
        mTimeTextView = findViewById(R.id.game_time);
        mReminderIcon = findViewById(R.id.reminder_icon);
        mShareIcon = findViewById(R.id.share);
        mCardView = findViewById(R.id.card_view);
        // A copy of the helper's list. The contains check in updateData relies on Game equality to
        // match a saved reminder.
        mReminderList = new ArrayList<>(NotificationReminderHelper.getList(getContext()));

    }

    private void initEvent() {


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets up the interstitial only when hosted by MainActivity. In any other host the
                // cast fails and is ignored, and the row still opens the detail screen.
                try {
                    ((MainActivity) getContext()).setupInterstitial();
                } catch (Exception e) {

                }
                Intent intent = new Intent(getContext(), SatelliteActivity.class);
                // The game travels as an extra keyed by its class name. Request code 300 here and
                // 301 for chat let the host tell the two results apart.
                intent.putExtra(Game.class.getName(), mGame);
                ((Activity) getContext()).startActivityForResult(intent, 300);
                ((Activity) getContext()).overridePendingTransition(R.anim.left_to_right, R.anim.left_to_right_out);


            }
        });
        mReminderIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the icon's selected state before opening the dialog; this method does not
                // reset it.
                mReminderIcon.setSelected(!mReminderIcon.isSelected());
                ReminderDialogFragment fragment = ReminderDialogFragment.newInstance(mGame);
                Bundle params = new Bundle();
                // Both analytics fields carry the same label, for example "Spain VS Italy".
                params.putString("item_id", mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                params.putString("item_name", mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                FirebaseAnalytics.getInstance(getContext()).logEvent("alarm", params);
                fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");

            }
        });


        findViewById(R.id.chat_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra(Game.class.getName(), mGame);

                ((Activity) getContext()).startActivityForResult(intent, 301);

            }
        });
        mShareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("item_id", mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                params.putString("item_name", mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                FirebaseAnalytics.getInstance(getContext()).logEvent("share", params);
                // The share event is logged even when a team name is missing, but nothing is
                // shared in that case.
                if (mGame.getFirstTeamName() == null || mGame.getSecondTeamName() == null)
                    return;
                // The shared text has three lines, e.g. "Spain VS Italy", " 20:00" and " "
                // followed by the store link built from this app's package name.
                IntentUtil.share(getContext(), mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName() + "\n " + mGame.getTime()
                        + "\n https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            }
        });

    }

    public void updateData(Game game) {

        this.mGame = game;
        Glide.with(getContext()).load(FIRESTORE_HOST + mGame.getFirstTeamCountryFlag() + ".png?alt=media").into(mFirstTeamImageView);
        Glide.with(getContext()).load(FIRESTORE_HOST + mGame.getSecondTeamCountryFlag() + ".png?alt=media").into(mSecondTeamImageView);
        mCompetitionNameTextView.setText(mGame.getCompetitionName());

        mFirstTeamNameTextView.setText(mGame.getFirstTeamName());
        mSecondTeamNameTextView.setText(mGame.getSecondTeamName());
        mTimeTextView.setText(mGame.getTime());
        // With no second team, the separator label turns INVISIBLE. It keeps its space, so the row
        // layout does not shift.
        if (mGame.getSecondTeamName() != null && !mGame.getSecondTeamName().equals(""))
            findViewById(R.id.textView).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.textView).setVisibility(INVISIBLE);
        long now = System.currentTimeMillis();
        // The live badge shows once the start timestamp is in the past.
        if (mGame.getTimeStamp() < now)
            findViewById(R.id.live).setVisibility(VISIBLE);
        else {
            findViewById(R.id.live).setVisibility(GONE);
        }
        // A game is no longer shown as live once this long after its start has passed
        long MAX_DURATION = TimeUnit.MILLISECONDS.convert(125, TimeUnit.MINUTES);
        // Ends the live window. A game that started 130 minutes ago satisfies now - 7,500,000 >
        // start, so the badge is hidden again; one that started 60 minutes ago keeps it.
        if (now - MAX_DURATION > mGame.getTimeStamp())
            findViewById(R.id.live).setVisibility(GONE);


        // Highlights the card when this game is among the saved reminders.
        if (mReminderList.contains(mGame)) {
            mCardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryAlpha));
        } else {
            mCardView.setCardBackgroundColor(getResources().getColor(R.color.global_white));
        }
        // Once the start time has passed, the reminder action is disabled and greyed. Before that
        // it is enabled in the primary color.
        if (System.currentTimeMillis() > mGame.getTimeStamp()) {
            mReminderIcon.setEnabled(false);
            mReminderIcon.setTextColor(getResources().getColor(R.color.md_grey_400));

        } else {
            mReminderIcon.setEnabled(true);
            mReminderIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    /**
     * The option row and its separator are shown or removed together. GONE also frees their space
     * in the layout.
     */
    public void enableOptionContainer(boolean isVisible) {

        if (isVisible) {
            findViewById(R.id.option_container).setVisibility(VISIBLE);
            findViewById(R.id.seperator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.option_container).setVisibility(GONE);
            findViewById(R.id.seperator).setVisibility(GONE);
        }
    }

}

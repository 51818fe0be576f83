/*
 * Shows the satellites and frequencies for one game passed in the launching intent, with
 * free-to-air satellites listed first, and lets the user narrow the list through a criteria
 * dialog. onCreate reads the game through initExtra, logs an analytics event, sets up the toolbar
 * title and header view, flags each satellite as free-to-air, sorts them and adds one row view per
 * satellite that has frequencies. Choosing the filter menu item opens CriteriaFragment, whose
 * validation rebuilds the rows from a filtered game. mGame stays the unfiltered source throughout,
 * while mFilteredGame holds the latest filter result.
 */
package com.live.onsat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.live.onsat.R;
import com.live.onsat.data.model.Frequence;
import com.live.onsat.data.model.Game;
import com.live.onsat.data.model.Satellite;
import com.live.onsat.ui.fragment.CriteriaFragment;
import com.live.onsat.ui.view.ChannelFrequencyItemView;
import com.live.onsat.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SatelliteActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private Game mGame;
    private Game mFilteredGame;
    private LinearLayout mSatelliteContainer;
    private GameItemView mGameItemView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite);

        // initExtra must run before anything reads mGame, because the analytics bundle and title
        // below dereference it.
        initExtra();

        mSatelliteContainer = (LinearLayout) findViewById(R.id.activity_satellite_container);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.md_nav_back);
        mToolbar.setTitle("");


        //FIREBASE ANALYSTC LOG
        Bundle bundle = new Bundle();
        // Both analytics parameters carry the same "first VS second" label built from the two team
        // names.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("frequency", bundle);

        setSupportActionBar(mToolbar);
        // The action bar title is cleared so that only the custom toolbar_title text shows.
        getSupportActionBar().setTitle("");
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);

        // When the second team name is null the title shows only the first name, so no "VS"
        // appears.
        if (mGame.getSecondTeamName() != null)
            titleTextView.setText(mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
        else
            titleTextView.setText(mGame.getFirstTeamName());

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mGameItemView = (GameItemView) findViewById(R.id.game_item);

        mGameItemView.updateData(mGame);
        // Drops any click listener the header view had, since here it only displays the game.
        mGameItemView.setOnClickListener(null);

        // A null satellite list is replaced by an empty one so the loops and sort below run over
        // nothing instead of failing.
        if (mGame.getSatelliteList() == null)
            mGame.setSatelliteList(new ArrayList<Satellite>());

        // A satellite is flagged free-to-air as soon as one of its frequencies has an encryption
        // text containing "Free", and the break leaves only the inner loop. The match is
        // case-sensitive, so "Free To Air" counts and "free" does not. The flag is only ever set
        // to true here.
        for (Satellite satellite : mGame.getSatelliteList())
            for (Frequence frequence : satellite.getFrequenceList())
                if (frequence.getEncryption().contains("Free"))
                {
                    satellite.setFreeToAir(true);
                    break;
                }

        // Free-to-air satellites first
        List<Satellite> sortedSatelliteList = mGame.getSatelliteList();
        // Collections.sort is stable, so satellites keep their original relative order within each
        // group. For example, [A pay, B free, C pay, D free] becomes [B, D, A, C].
        Collections.sort(sortedSatelliteList, new Comparator<Satellite>() {
            @Override
            public int compare(Satellite satellite1, Satellite satellite2) {
                if (satellite1.isFreeToAir() && !satellite2.isFreeToAir())
                    return -1;
                else if (!satellite1.isFreeToAir() && satellite2.isFreeToAir())
                    return 1;
                else
                    return 0;
            }
        });

        // Every satellite gets a row view built, but a row is added only when its frequency list
        // is non-empty.
        for (Satellite satellite : sortedSatelliteList) {
            ChannelFrequencyItemView channelFrequencyItemView = new ChannelFrequencyItemView(getApplicationContext());
            channelFrequencyItemView.initData(satellite);
            if (satellite.getFrequenceList().size() > 0)
                mSatelliteContainer.addView(channelFrequencyItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initExtra() {
        mGame = (Game) getIntent().getSerializableExtra(Game.class.getName());
        // mFilteredGame starts as a Game built from mGame, so it is non-null before any filter is
        // applied.
        mFilteredGame = new Game(mGame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The single game is wrapped in a list because newInstance takes a list of games.
            ArrayList<Game> gameList = new ArrayList<>();
            gameList.add(mGame);
            final CriteriaFragment criteriaFragment = CriteriaFragment.newInstance(gameList);
            criteriaFragment.setChoiceListener(new CriteriaFragment.ChoiceListener() {
                @Override
                public void onValidate(List<String> satelliteList, List<String> encryptionList, List<String> countryList) {
                    criteriaFragment.dismiss();
                    // Filtering always starts from the full mGame, not the previous result, so
                    // each validation replaces the earlier criteria instead of narrowing them. The
                    // country choices are not passed on.
                    mFilteredGame = CollectionsUtil.filterGame(mGame, encryptionList, satelliteList);
                    // Old rows are removed first so the container shows only the filtered
                    // satellites, with the same empty-frequency rule as onCreate.
                    mSatelliteContainer.removeAllViews();
                    for (Satellite satellite : mFilteredGame.getSatelliteList()) {
                        ChannelFrequencyItemView channelFrequencyItemView = new ChannelFrequencyItemView(getApplicationContext());
                        channelFrequencyItemView.initData(satellite);
                        if (satellite.getFrequenceList().size() > 0)
                            mSatelliteContainer.addView(channelFrequencyItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                }
            });
            criteriaFragment.show(getSupportFragmentManager(), "");

        }
        // Any other menu item falls through and still returns true, so it is reported as handled.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has written to it discards everything saved, so a
        // recreated activity starts from an empty saved state and rebuilds its content from the
        // intent in onCreate.
        outState.clear();
    }
}

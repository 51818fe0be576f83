/*
 * Entry screen with three gates checked in order on each create. If the intro is not done, the
 * intro fragment fills the window and nothing else is built. If no time zone is saved,
 * TimeZoneActivity is started instead. Otherwise it builds the drawer: a fixed list with reminders
 * and settings, and a competitions list rebuilt from the database "competitions" node on every
 * change. Both lists report taps to onItemClick, which swaps the fragment in R.id.content. The
 * filter menu opens a dialog over the games of the fragment being shown.
 */
package com.live.onsat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.live.onsat.R;
import com.live.onsat.data.model.NavigationItem;
import com.live.onsat.data.model.NavigationParentItem;
import com.live.onsat.intro.FragmentsFragment;
import com.live.onsat.ui.adapter.MyAdapter;
import com.live.onsat.ui.adapter.NavigationRecyclerAdapter;
import com.live.onsat.ui.fragment.CriteriaFragment;
import com.live.onsat.ui.fragment.GameTabFragment;
import com.live.onsat.ui.fragment.SettingFragment;
import com.live.onsat.ui.view.drawer.NavigationItemView;
import com.live.onsat.util.AppIntroUtil;
import com.live.onsat.util.MyDatabaseUtil;
import com.live.onsat.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher. The intro on a first start, the time zone screen until a zone is saved, then the
 * main screen: a toolbar, the drawer of competitions and sections, and the chosen one below.
 */
public class MainActivity extends AppCompatActivity implements MyAdapter.ExpandableRecyclerViewListener, NavigationItemView.NavigationItemListener {

    private DrawerLayout mDrawerLayout;
    private RecyclerView mCompetitionRecyclerView;
    private NavigationItem mReminderItem;
    private NavigationItem mSettingItem;
    private DatabaseReference mCompetitionReference;
    private ValueEventListener mCompetitionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppIntroUtil.isAppIntroDone(this)) {
            // On recreation the fragment manager restores the intro itself, so adding it again
            // would stack a second copy.
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, FragmentsFragment.instance()).commit();
            // Returns before setContentView, so the drawer, the lists and the listener stay null;
            // onDestroy relies on that null check.
            return;
        }
        if (!TimeZoneUtil.isTimeZoneDone(this)) {
            // finish() removes this screen, so back from the zone list does not come back here.
            startActivity(new Intent(this, TimeZoneActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(toggle);
        // Needed after the toggle is attached so the toolbar icon matches whether the drawer is
        // open.
        toggle.syncState();

        // Null type: these entries have no games node, and onItemClick tells them apart by
        // identity, not by title.
        mReminderItem = new NavigationItem(getString(R.string.my_reminders), null);
        mSettingItem = new NavigationItem(getString(R.string.settings), null);
        RecyclerView navigationRecyclerView = (RecyclerView) findViewById(R.id.navigation_recycler_view);
        navigationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationRecyclerView.setAdapter(new NavigationRecyclerAdapter(Arrays.asList(mReminderItem, mSettingItem), this));

        mCompetitionRecyclerView = (RecyclerView) findViewById(R.id.competition_recycler_view);
        mCompetitionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first entry is shown only on a fresh start; on restore the fragment manager brings
        // back the fragment that was shown.
        loadCompetitions(savedInstanceState == null);
    }

    /**
     * Each group of "competitions" maps games nodes to the titles shown. The first entry is shown
     * when the data first comes, unless the screen is being restored.
     */
    private void loadCompetitions(final boolean showFirst) {
        mCompetitionReference = MyDatabaseUtil.getDatabase().getReference("competitions");
        mCompetitionListener = mCompetitionReference.addValueEventListener(new ValueEventListener() {
            // Each listener starts with its own flag, so only the first data event can auto-open
            // an entry.
            private boolean mShown = !showFirst;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<NavigationParentItem> parentItemList = new ArrayList<>();
                for (DataSnapshot groupSnapshot : dataSnapshot.getChildren()) {
                    List<NavigationItem> itemList = new ArrayList<>();
                    for (DataSnapshot entrySnapshot : groupSnapshot.getChildren()) {
                        // The child's value becomes the title and its key the type, so the key is
                        // the games node that GameTabFragment loads.
                        itemList.add(new NavigationItem(String.valueOf(entrySnapshot.getValue()), entrySnapshot.getKey()));
                    }
                    parentItemList.add(new NavigationParentItem(groupSnapshot.getKey(), itemList));
                }
                // A new adapter replaces the groups on each change; expansion state goes back to
                // isInitiallyExpanded.
                mCompetitionRecyclerView.setAdapter(new MyAdapter(MainActivity.this, parentItemList, MainActivity.this));
                // Both checks keep get(0) from failing when there are no groups, or when the first
                // group has no entries.
                if (!mShown && !parentItemList.isEmpty() && !parentItemList.get(0).getChildItemList().isEmpty()) {
                    mShown = true;
                    // Opening it as if it were tapped loads its games and closes the drawer.
                    onItemClick(parentItemList.get(0).getChildItemList().get(0));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Serves both drawer lists: a competition entry, "My reminders" or "Settings".
     */
    @Override
    public void onItemClick(NavigationItem navigationItem) {
        mDrawerLayout.closeDrawers();
        Fragment fragment;
        // Compared by reference to the two fixed items, so a competition entry with the title
        // "Settings" still opens games.
        if (navigationItem == mSettingItem) {
            fragment = new SettingFragment();
            getSupportActionBar().setTitle(navigationItem.getTitle());
        } else {
            // The last argument is true only for the reminders item, whose type is null.
            fragment = GameTabFragment.newInstance(navigationItem.getType(), navigationItem.getTitle(), navigationItem == mReminderItem);
        }
        // Allows state loss because this also runs from the database callback, which can arrive
        // after the state is saved, when commit() would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early at one of the gates.
        if (mCompetitionListener != null)
            mCompetitionReference.removeEventListener(mCompetitionListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The filter acts only when a games fragment is shown; otherwise the item falls through to
        // the default handling.
        if (item.getItemId() == R.id.action_filter && fragment instanceof GameTabFragment) {
            final GameTabFragment gameTabFragment = (GameTabFragment) fragment;
            // The dialog gets every game the fragment holds, so its choices are drawn from all of
            // them, not just the filtered ones.
            final CriteriaFragment criteriaFragment = CriteriaFragment.newInstance(gameTabFragment.getAllGameList());
            criteriaFragment.setChoiceListener(new CriteriaFragment.ChoiceListener() {
                @Override
                public void onValidate(List<String> satelliteList, List<String> encryptionList, List<String> countries) {
                    gameTabFragment.filterContent(satelliteList, encryptionList, countries);
                    // The dialog closes only after the filter has been applied.
                    criteriaFragment.dismiss();
                }
            });
            criteriaFragment.show(getSupportFragmentManager(), "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads an interstitial ad and shows it once it is loaded.
     */
    public void setupInterstitial() {
        final InterstitialAd interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Loading is asynchronous, so the ad can appear some time after the call, or not
                // at all if it fails.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}

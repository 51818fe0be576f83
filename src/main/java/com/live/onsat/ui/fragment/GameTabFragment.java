/*
 * Shows the games of up to three days as tabbed pages, one GameFragment per day. The data comes
 * either from saved reminders, when created with cache true, or from a live database node named by
 * the type argument. Both paths fill mAllHashMap (day key to games) and mAllGameList, copy the map
 * into mHashMap and call refreshData. refreshData builds a new pager adapter with one titled page
 * per non-empty day. filterContent recomputes mHashMap from mAllHashMap and redraws, so every
 * filter starts from the full data. In live mode a 9-second timer shows a retry snackbar and an
 * error panel if no day has arrived, and onDestroy detaches the listener.
 */
package com.live.onsat.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.live.onsat.R;
import com.live.onsat.data.model.Game;
import com.live.onsat.data.model.Notification;
import com.live.onsat.ui.adapter.BasePagerAdapter;
import com.live.onsat.util.CollectionsUtil;
import com.live.onsat.util.MyDatabaseUtil;
import com.live.onsat.util.NotificationReminderHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rey.material.widget.ProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GameTabFragment extends Fragment {

    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * The days currently drawn, keyed by "MM-dd-yyyy": either a copy of mAllHashMap or a filtered
     * result.
     */
    private LinkedHashMap<String, LinkedList<Game>> mHashMap;
    private ProgressView mProgress;
    private TextView mDate;
    /**
     * All loaded days. For live data they are in date order, because they are inserted from a
     * date-sorted map.
     */
    private LinkedHashMap<String, LinkedList<Game>> mAllHashMap = new LinkedHashMap<>();
    private String mType;
    private View mRootView;
    private Toolbar mToolbar;
    private String mTitle;
    /**
     * Every loaded game across all days. It is null until the first live snapshot arrives and
     * again after onDestroy.
     */
    private ArrayList<Game> mAllGameList;
    private Snackbar snackbar;
    private boolean mIsconnected;
    private View mErrorNetworkContainer;
    private boolean mIsCache;
    private BasePagerAdapter basePagerAdapter;
    /**
     * Kept so that retry and onDestroy can detach the same listener.
     */
    private Query mQuery;
    private ValueEventListener mListener;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_game, container, false);
        // initExtra supplies mTitle and mIsCache, which initView and initData read.
        initExtra();
        initView(rootView);
        initData();
        return rootView;
    }

    public static GameTabFragment newInstance(String type, String title, boolean cache) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putBoolean("cache", cache);

        GameTabFragment gameTabFragment = new GameTabFragment();
        gameTabFragment.setArguments(args);

        return gameTabFragment;
    }

    private void initExtra() {
        mType = getArguments().getString("type");
        mTitle = getArguments().getString("title");
        mIsCache = getArguments().getBoolean("cache");

    }

    private void initView(View rootView) {
        viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mProgress = (ProgressView) rootView.findViewById(R.id.progress);

        // The toolbar is looked up in the host activity, which therefore needs a view with the id
        // toolbar.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbar.setTitle(mTitle);
        mRootView = rootView.findViewById(R.id.root);
        mErrorNetworkContainer = rootView.findViewById(R.id.error_network_container);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page is a GameFragment, so the cast holds. Updating on selection shows the
                // date of the visible day. The page comes from the adapter the pager shows, which
                // refreshData leaves in place when it returns early.
                GameFragment  fragment = (GameFragment) ((BasePagerAdapter) viewPager.getAdapter()).getItem(position);
                fragment.updateDate();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
    }

    private void initData() {

        if (mIsCache) {
            // An empty cached map shows the empty-data text without the network image. The saved
            // reminders are the full data that filters start from.
            LinkedHashSet<Notification> reminders = NotificationReminderHelper.getList(getContext());
            mAllHashMap = CollectionsUtil.retrieveGameMap(reminders);
            mAllGameList = new ArrayList<Game>(reminders);
            mHashMap = new LinkedHashMap<>(mAllHashMap);
            refreshData();
            if (mHashMap.size() == 0) {
                viewPagerTab.setVisibility(View.GONE);
                mErrorNetworkContainer.findViewById(R.id.no_data_image).setVisibility(View.GONE);
                TextView tv = (TextView) mErrorNetworkContainer.findViewById(R.id.error_title);
                tv.setText(R.string.empty_data);
                mErrorNetworkContainer.setVisibility(View.VISIBLE);

            }
            else
                mErrorNetworkContainer.setVisibility(View.GONE);
        }
        else {
            viewPagerTab.setVisibility(View.VISIBLE);
            FirebaseDatabase database = MyDatabaseUtil.getDatabase();

            DatabaseReference reference = database.getReference(mType);

            // Day keys are in "MM-dd-yyyy" form, whose string order is not date order across years
            // ("01-02-2027" comes before "12-31-2026"). So the whole node is read, and the first
            // three days from today on are picked by date.
            final Date today = parseDay(new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date()));

            // Key order only fixes the order in which children are iterated. The date sort below
            // decides which days are shown.
            mQuery = reference.orderByKey();

            mProgress.start();

            // The tabs stay hidden while loading, and onDataChange shows them again.
            viewPagerTab.setVisibility(View.GONE);

            // The listener stays attached until retry or onDestroy removes it, so every change on
            // the node rebuilds both maps from scratch and redraws the tabs.
            mListener = mQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An earlier network error panel is hidden as soon as any snapshot arrives,
                    // even an empty one.
                    mErrorNetworkContainer.setVisibility(View.GONE);

                    mAllHashMap = new LinkedHashMap<>();
                    mAllGameList = new ArrayList<>();

                    mProgress.stop();
                    viewPagerTab.setVisibility(View.VISIBLE);


                    // The TreeMap orders days by date and drops keys that fail to parse or fall
                    // before today. Example: today 12-31-2026 and keys 12-30-2026, 01-02-2027,
                    // 12-31-2026 and x give 12-31-2026, then 01-02-2027.
                    TreeMap<Date, DataSnapshot> days = new TreeMap<>();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Date day = parseDay(snapshot.getKey());
                        if (day != null && !day.before(today))
                            days.put(day, snapshot);
                    }

                    for (DataSnapshot snapshot : days.values()) {
                        // The count includes days whose games all failed to build, since those are
                        // still stored as empty lists.
                        if (mAllHashMap.size() == 3)
                            break;

                        LinkedList<Game> list = new LinkedList<>();
                        String key = snapshot.getKey();

                        for (DataSnapshot gameSnapshot : snapshot.getChildren()) {
                            try {
                                // A child that Game cannot build is skipped, and the rest of the
                                // day is kept.
                                Game game = new Game(getContext(), gameSnapshot);
                                list.add(game);
                                mAllGameList.add(game);
                            } catch (Exception e) {}
                        }
                        // The original key string is stored, and refreshData parses it again for
                        // the tab title.
                        mAllHashMap.put(key, list);
                    }

                    // mHashMap is reset to all days on every change, so any filter applied earlier
                    // is dropped.
                    mHashMap = new LinkedHashMap<>(mAllHashMap);

                    refreshData();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read only logs. The timer below handles the no-data display.
                    Log.d("", "");
                }
            });

            // Show a network error if no data has arrived after the timeout
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the delayed run is swallowed, for example when onDestroy
                    // has already nulled the maps.
                    try {
                        // If any day has loaded, the read succeeded and nothing is shown.
                        if (mAllHashMap.size() > 0) {

                        } else {

                            mProgress.stop();

                            // getView is null once the fragment's view is gone, and then no
                            // snackbar is made.
                            if (getView() != null) {
                                snackbar = Snackbar.make(getView(), R.string.internet_network_error, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(R.string.retry, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Retry removes the listener and reruns initData,
                                                // which attaches a new one and schedules another
                                                // timeout.
                                                mQuery.removeEventListener(mListener);
                                                initData();
                                            }
                                        });
                                snackbar.show();
                            }

                            // The panel's image and title are switched to the network error state.
                            if (mAllHashMap.size() == 0) {
                                mErrorNetworkContainer.setVisibility(View.VISIBLE);
                                mErrorNetworkContainer.findViewById(R.id.no_data_image).setVisibility(View.VISIBLE);
                                TextView tv = (TextView) mErrorNetworkContainer.findViewById(R.id.error_title);
                                tv.setText(R.string.internet_network_error);
                            }
                        }

                    } catch (Exception e) {} }
            }, 9000);
        }


    }

    private void refreshData() {

        // A detached fragment, which has no context, draws nothing.
        if (getContext() == null)
            return ;

        // The adapter is created before the empty check, so on an empty map the pager keeps its
        // previous adapter and pages.
        basePagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        List<String> listPage = new ArrayList<>();

        if (mHashMap.size() == 0)
            return ;


        for (Map.Entry<String, LinkedList<Game>> entry : mHashMap.entrySet()) {

            String textDate = entry.getKey();

            // A day with no games gets neither a tab title nor a page.
            if (entry.getValue().isEmpty())
                continue;

            // A key whose midnight equals tomorrow's midnight is titled Demain or Tomorrow. A key
            // equal to today's formatted date is titled Aujourd'hui or Today. Any other key shows
            // as dd-MM-yyyy, so 03-07-2026 becomes 07-03-2026.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
            try {
                Date date = sdf1.parse(textDate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                String goodDate = sdf.format(date);
                String currentDate = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date());

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                c.add(Calendar.DAY_OF_MONTH, 1);

                // The date is parsed at local midnight. Tomorrow's midnight is a calendar day after
                // today's, 23 or 25 hours away across a daylight-saving change.
                long dayMillis = date.getTime();
                long tomorrowMillis = c.getTimeInMillis();

                // The language name is given in the default locale, so a French device yields
                // "français", which starts with "fr".
                String displayLang = Locale.getDefault().getDisplayLanguage();

                if (dayMillis == tomorrowMillis) {
                    if (displayLang.startsWith("fr")) {
                        listPage.add("Demain");
                    }
                    else {
                        listPage.add("Tomorrow");
                    }
                }
                else if (currentDate.equals(entry.getKey())) {
                    if (displayLang.startsWith("fr")) {
                        listPage.add("Aujourd'hui");
                    }
                    else {
                        listPage.add("Today");
                    }
                } else {
                    listPage.add(goodDate);
                }
            } catch (ParseException e) {

            }

            // The sort is done in place on the list held in mHashMap. After a plain copy from
            // mAllHashMap, that list is shared with mAllHashMap.
            Collections.sort(entry.getValue(), new Comparator<Game>() {
                @Override
                public int compare(Game game, Game t1) {
                    return game.getTime().compareTo(t1.getTime());
                }
            });

            GameFragment fragment = GameFragment.newInstance(new ArrayList<Game>(entry.getValue()));
            basePagerAdapter.addFragment(fragment);
        }

        // If no title was produced, the previous adapter stays in place.
        if (listPage.size() == 0)
            return ;

        basePagerAdapter.setTitleList(listPage);

        viewPager.setAdapter(basePagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        basePagerAdapter.notifyDataSetChanged();

        // The first page's header is filled here, and later pages get theirs from onPageSelected.
        if (basePagerAdapter.getCount() > 0) {
            GameFragment fragment = (GameFragment) basePagerAdapter.getItem(0);
            if (fragment != null)
                fragment.updateDate();
        }
    }

    public ArrayList<Game> getAllGameList() {
        return mAllGameList;
    }

    /**
     * The lists go to filterGames in encryption, satellite, country order, which differs from this
     * method's parameter order.
     */
    public void filterContent(final List<String> selectedSatelliteList, final List<String> selectedEncryptionList, final List<String> selectedCountryList) {
        mHashMap = CollectionsUtil.filterGames(mAllHashMap, selectedEncryptionList, selectedSatelliteList, selectedCountryList);
        refreshData();
    }

    /**
     * The day a "MM-dd-yyyy" key names, at local midnight, or null when the key is no such date.
     */
    private static Date parseDay(String key) {
        try {
            return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).parse(key);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // The database listener goes with the fragment. Callbacks that arrive after this see null
        // maps.
        if (mQuery != null)
            mQuery.removeEventListener(mListener);
        mHashMap = null;
        mAllHashMap = null;
        mAllGameList = null;
        super.onDestroy();
    }
}

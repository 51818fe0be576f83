/*
 * Shows one day's games in a recycler, with a switch that narrows the list to live games and a
 * header showing a date taken from the list. newInstance puts the games in the arguments.
 * onCreateView reads them, binds the views, draws the full list and then wires the switch. The
 * initial draw and both switch states all go through updateData, which installs a fresh adapter
 * each time. updateDate is left to the host, which GameTabFragment calls when a page is shown.
 */
package com.live.onsat.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.adapter.GameRecyclerAdapter;
import com.live.onsat.util.CollectionsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameFragment extends Fragment {

    private RecyclerView mGameRecyclerView;
    private TextView mGameTextView;
    /**
     * initExtra replaces this with the argument list, which stays the full unfiltered list that
     * switching off restores.
     */
    private ArrayList<Game> mGameList = new ArrayList<>();
    private SwitchCompat mSwitchCompat;
    private View mEmptyContainer;


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        // initExtra has to come before initView, because initView draws mGameList.
        initExtra();
        initView(rootView);
        // initEvent comes last, since it needs mSwitchCompat from initView.
        initEvent();
        return rootView;
    }

    private void initEvent() {
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Live filtering runs off the main thread. onPostExecute applies the result on
                    // the main thread unless the switch was turned off meanwhile, and switching off
                    // restores the full list directly.
                    new AsyncTask<Void, Void, List<Game>>() {

                        @Override
                        protected List<Game> doInBackground(Void... voids) {
                            return CollectionsUtil.filterLiveGame(mGameList);
                        }

                        @Override
                        protected void onPostExecute(List<Game> list) {
                            super.onPostExecute(list);
                            if (mSwitchCompat.isChecked())
                                updateData(list);
                        }

                    }.execute();
                }
                else {
                    updateData(mGameList);
                }
            }
        });
    }

    public static GameFragment newInstance(ArrayList<Game> gameList) {
        Bundle args = new Bundle();
        args.putSerializable("games", gameList);

        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void initExtra() {
        // This is an unchecked cast of the list stored by newInstance under "games".
        mGameList = (ArrayList<Game>) getArguments().getSerializable("games");
    }

    private void initView(View rootView) {
        mGameRecyclerView = (RecyclerView) rootView.findViewById(R.id.game_recycler_view);
        mGameTextView = (TextView) rootView.findViewById(R.id.date);
        mSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.pin);
        mEmptyContainer = rootView.findViewById(R.id.empty_data_container);

        updateData(mGameList);
    }

    private void updateData(List<Game> gameList) {
        // An empty list shows the placeholder and empties the recycler.
        if (gameList.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mGameRecyclerView.setAdapter(null);
        }
        else {
            mEmptyContainer.setVisibility(View.GONE);
            // A new adapter and layout manager are created on every update instead of changing the
            // old adapter's data.
            GameRecyclerAdapter adapter = new GameRecyclerAdapter(getActivity(), gameList);
            mGameRecyclerView.setAdapter(adapter);
            mGameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * It does nothing until onCreateView has bound the text view, so it is safe to call on a page
     * whose view is not built yet.
     */
    public void updateDate() {
        if (mGameTextView != null) {
            if (mGameList.size() > 0) {
                // The date comes from the middle game. With 5 games, index 5 / 2 = 2, the third.
                // With 1 game, index 0.
                int index = mGameList.size() / 2;
                Game g = mGameList.get(index);

                // The pattern gives the full weekday, the day, the short month and the year in the
                // device locale, followed by a trailing space.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE d MMM y ", Locale.getDefault());
                // getTimeStamp is taken as epoch milliseconds.
                Date date = new Date(g.getTimeStamp());

                String finalDate = sdf.format(date);
                mGameTextView.setText(finalDate);
            } else {
                // With no games the header is cleared.
                mGameTextView.setText("");
            }

        }
    }
}

/*
 * Shows a vertical list of time zones through TimeZoneRecyclerAdapter. Each entry pairs an item of
 * the gmt_array resource with the gmt_countries item at the same index.
 */
package com.live.onsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.onsat.R;
import com.live.onsat.data.model.TimeZone;
import com.live.onsat.ui.adapter.TimeZoneRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFragment extends Fragment {

    private RecyclerView mTimeZoneRecyclerView;
    private ArrayList<TimeZone> mTimeZoneList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_timezone, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {

        mTimeZoneRecyclerView = (RecyclerView) v.findViewById(R.id.timezone_recycler_view);
        String[] timeZone = getResources().getStringArray(R.array.gmt_array);
        String[] countries = getResources().getStringArray(R.array.gmt_countries);
        List<TimeZone> timeZones = new ArrayList<>();
        // Items are paired by index, so element 0 of both arrays makes the first row. The loop
        // runs over gmt_array, so gmt_countries needs at least as many entries or countries[i]
        // throws ArrayIndexOutOfBoundsException, and any extra country entries are ignored.
        for (int i = 0; i < timeZone.length; i++) {
            // TimeZone here is the app's own model class with public fields, not
            // java.util.TimeZone.
            TimeZone timeZone1 = new TimeZone();
            timeZone1.timeZone = timeZone[i];
            timeZone1.countries = countries[i];
            timeZones.add(timeZone1);
        }
        TimeZoneRecyclerAdapter adapter = new TimeZoneRecyclerAdapter(timeZones);
        mTimeZoneRecyclerView.setAdapter(adapter);
        mTimeZoneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}

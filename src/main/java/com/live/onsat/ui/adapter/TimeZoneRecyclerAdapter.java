/*
 * Displays a list of TimeZone entries, one TimeZoneItemView per entry, creating the view in
 * onCreateViewHolder and filling it through updateData in onBindViewHolder. The list is held by
 * reference, not copied, so the caller must notify the adapter after changing it.
 */
package com.live.onsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.live.onsat.data.model.TimeZone;
import com.live.onsat.ui.view.TimeZoneItemView;

import java.util.List;

public class TimeZoneRecyclerAdapter extends RecyclerView.Adapter<TimeZoneRecyclerAdapter.ViewHolder> {
    private List<TimeZone> mTimeZoneList;
    private int lastPosition;

    public TimeZoneRecyclerAdapter(List<TimeZone> timeZoneList) {
        mTimeZoneList = timeZoneList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimeZoneItemView timeZoneItemView = new TimeZoneItemView(parent.getContext());

        return new ViewHolder(timeZoneItemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row count and the data come from the same list, so the position always indexes
        // within it.
        TimeZone timeZone = mTimeZoneList.get(position);
        ((TimeZoneItemView) holder.itemView).updateData(timeZone);
    }

    @Override
    public int getItemCount() {
        return mTimeZoneList.size();
    }
}

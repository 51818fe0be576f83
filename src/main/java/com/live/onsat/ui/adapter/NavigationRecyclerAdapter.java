/*
 * Shows NavigationItem entries as NavigationItemView rows, each wired to the listener passed in,
 * and has a header view type that shows the logo image stretched to fill. getItemViewType reports
 * every position as ITEM_VIEW, so each row is a NavigationItemView bound by updateView from the
 * list entry at the same index. The list is held by reference, so changes made by the caller show
 * once the adapter is notified.
 */
package com.live.onsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.live.onsat.R;
import com.live.onsat.data.model.NavigationItem;
import com.live.onsat.ui.view.drawer.NavigationItemView;

import java.util.List;

public class NavigationRecyclerAdapter extends RecyclerView.Adapter<NavigationRecyclerAdapter.ViewHolder> {

    private List<NavigationItem> mNavigationItemList;
    private NavigationItemView.NavigationItemListener mNavigationItemListener;
    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;

    public NavigationRecyclerAdapter(List<NavigationItem> navigationItemList, NavigationItemView.NavigationItemListener navigationItemListener) {
        mNavigationItemList = navigationItemList;
        mNavigationItemListener = navigationItemListener;
    }

    public static class  ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // A header row is a bare ImageView, and the NavigationItemView cast in onBindViewHolder
        // holds only while getItemViewType returns ITEM_VIEW.
        if(viewType == HEADER_VIEW) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setImageResource(R.drawable.logo);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder = new ViewHolder(imageView);
        } else {
            NavigationItemView navigationItemView = new NavigationItemView(parent.getContext());
            // The listener is set once when the view is created, not on bind, so recycled views
            // keep the same listener.
            navigationItemView.setNavigationItemListener(mNavigationItemListener);
            viewHolder = new ViewHolder(navigationItemView);
          }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position maps straight to the list index because no header slot is counted.
        NavigationItem navigationItem = mNavigationItemList.get(position);
        ((NavigationItemView) holder.itemView).updateView(navigationItem);
    }

    @Override
    public int getItemCount() {
        return mNavigationItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW;
    }

}

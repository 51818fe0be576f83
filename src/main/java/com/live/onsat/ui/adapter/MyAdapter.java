/*
 * Adapts a two-level navigation list to the expandable RecyclerView library. Parents are bound as
 * NavigationParentItem through NavigationParentViewHolder, and children as NavigationItem through
 * NavigationItemViewHolder, each inflated from its own layout. Taps on child rows are forwarded to
 * the ExpandableRecyclerViewListener given at construction, and parent rows get no click handling
 * here. The library calls the create and bind methods, and the casts assume the parents are
 * NavigationParentItem objects whose children are NavigationItem.
 */
package com.live.onsat.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.live.onsat.R;
import com.live.onsat.data.model.NavigationItem;
import com.live.onsat.data.model.NavigationParentItem;
import com.live.onsat.ui.NavigationItemViewHolder;
import com.live.onsat.ui.NavigationParentViewHolder;

import java.util.List;

public class MyAdapter extends ExpandableRecyclerAdapter<NavigationParentViewHolder, NavigationItemViewHolder> {

    private LayoutInflater mInflater;
    private final ExpandableRecyclerViewListener mExpandableRecyclerViewListener;

    public MyAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, ExpandableRecyclerViewListener expandableRecyclerViewListener) {
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
        mExpandableRecyclerViewListener = expandableRecyclerViewListener;
    }

    @Override
    public NavigationParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        // Inflating with the parent and attachToRoot false takes layout params from the
        // RecyclerView without adding the view, which the RecyclerView does itself.
        View view = mInflater.inflate(R.layout.navigation_parent_item_view, viewGroup, false);
        NavigationParentViewHolder navigationParentViewHolder = new NavigationParentViewHolder(view);
        return navigationParentViewHolder;
    }

    @Override
    public NavigationItemViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.navigation_item_child_view, viewGroup, false);
        NavigationItemViewHolder navigationItemViewHolder = new NavigationItemViewHolder(view);
        return navigationItemViewHolder;
    }

    @Override
    public void onBindParentViewHolder(NavigationParentViewHolder navigationParentViewHolder, int i, ParentListItem parentListItem) {
        // The cast throws ClassCastException if a parent item is any other ParentListItem type.
        NavigationParentItem navigationParentItem = (NavigationParentItem) parentListItem;
        navigationParentViewHolder.bind(navigationParentItem, i);
    }

    @Override
    public void onBindChildViewHolder(NavigationItemViewHolder navigationItemViewHolder, int i, final Object o) {
        final NavigationItem navigationItem = (NavigationItem) o;
        navigationItemViewHolder.bind(navigationItem, i);
        // A new listener is set on every bind, so a recycled child view reports the item it shows
        // now, not one it showed before. The stored listener is called without a check, so a null
        // listener fails on the first tap.
        navigationItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExpandableRecyclerViewListener.onItemClick(navigationItem);
            }
        });
    }

    /**
     * Callback for taps on child rows.
     */
    public interface ExpandableRecyclerViewListener {
        void onItemClick(NavigationItem navigationItem);
    }
}

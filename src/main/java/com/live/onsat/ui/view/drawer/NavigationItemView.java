/*
 * Flat drawer row: updateView shows an item's title and remembers the item, and a tap passes that
 * item to the NavigationItemListener.
 */
package com.live.onsat.ui.view.drawer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.data.model.NavigationItem;

/**
 * A row of the drawer's flat list; a tap hands its item to the listener.
 */
public class NavigationItemView extends FrameLayout {

    private TextView mTitleTextView;
    private NavigationItem mNavigationItem;
    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    private NavigationItemListener mNavigationItemListener;

    public NavigationItemView(Context context) {
        super(context);
        inflate(context, R.layout.navigation_item_child_view, this);
        mTitleTextView = (TextView) findViewById(R.id.title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports whichever item the last updateView set, so a recycled row reports its
                // current item.
                mNavigationItemListener.onItemClick(mNavigationItem);
            }
        });
    }

    public void setNavigationItemListener(NavigationItemListener navigationItemListener) {
        mNavigationItemListener = navigationItemListener;
    }

    /**
     * Called again when the row is reused; that replaces the item that taps report.
     */
    public void updateView(NavigationItem navigationItem) {
        mNavigationItem = navigationItem;
        mTitleTextView.setText(navigationItem.getTitle());
    }

    public interface NavigationItemListener {
        void onItemClick(NavigationItem navigationItem);
    }
}

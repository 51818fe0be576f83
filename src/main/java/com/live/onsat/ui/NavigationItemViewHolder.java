/*
 * Child row holder for the expandable drawer list; it finds the title view once when created and
 * sets it from a NavigationItem on each bind, ignoring the position.
 */
package com.live.onsat.ui;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.live.onsat.R;
import com.live.onsat.data.model.NavigationItem;

public class NavigationItemViewHolder extends ChildViewHolder {

    private TextView mTitleTextView;

    public NavigationItemViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = (TextView) itemView.findViewById(R.id.title);
    }

    public void bind(NavigationItem navigationItem, int position) {
        mTitleTextView.setText(navigationItem.getTitle());
    }
}

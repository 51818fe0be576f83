/*
 * Group header holder for the expandable drawer list; it finds the title view once and writes a
 * NavigationParentItem's title into it on bind; the position argument is not used.
 */
package com.live.onsat.ui;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.live.onsat.R;
import com.live.onsat.data.model.NavigationParentItem;

public class NavigationParentViewHolder extends ParentViewHolder {

    private TextView mTitleTextView;

    public NavigationParentViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = (TextView) itemView.findViewById(R.id.title);
    }

    public void bind(NavigationParentItem navigationParentItem, int position) {
        mTitleTextView.setText(navigationParentItem.getTitle());
    }
}

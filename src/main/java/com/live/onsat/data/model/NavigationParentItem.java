/*
 * Drawer group for the expandable list library: a title and the NavigationItems shown under it.
 */
package com.live.onsat.data.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * One group of the drawer's competitions list, with its entries.
 */
public class NavigationParentItem implements ParentListItem {

    private String mTitle;
    private List<NavigationItem> mNavigationItemList;

    public NavigationParentItem(String title, List<NavigationItem> navigationItemList) {
        mTitle = title;
        // The list is kept as given, not copied.
        mNavigationItemList = navigationItemList;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public List<NavigationItem> getChildItemList() {
        return mNavigationItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every group starts open.
        return true;
    }
}

package com.live.onsat.data.model;

/**
 * One drawer entry: the title shown and the database node of games it opens.
 */
public class NavigationItem {

    private String mTitle;
    private String mType;

    public NavigationItem(String title, String type) {
        mTitle = title;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }
}

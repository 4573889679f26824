package com.bralerix.ui.store.common.titleNav.model;

/** A section's title row in the store lists: its title, the action text beside it, and the section it heads. */
public class TitleNav {

    private final String mTitle;
    private final String mAction;
    private final String mKey;
    private final String mUrl;
    private final int mType;

    public TitleNav(String title, String action, String key, String url, int type) {
        mTitle = title;
        mAction = action;
        mKey = key;
        mUrl = url;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAction() {
        return mAction;
    }
}

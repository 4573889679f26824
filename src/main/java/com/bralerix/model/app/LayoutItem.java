package com.bralerix.model.app;

import java.util.List;

/** A titled section of a page layout and the entries it holds. */
public class LayoutItem {

    public String title;

    /** What the section shows (the store: 4 a theme list, 18 the categories). */
    public int type;

    public String key;

    /** Where the section's "more" leads. */
    public String url;

    /** How many of the items to show; 0: all. */
    public int prefer;

    /** The section came from a stored copy, not the server. */
    public boolean isLocalData;

    public List<Item> items;

    public LayoutItem() {
    }

    public LayoutItem(String title, List<Item> items) {
        this.title = title;
        this.items = items;
    }
}

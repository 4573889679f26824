package com.bralerix.model.app;

import java.util.List;

/** A titled section of a page layout and the entries it holds. */
public class LayoutItem {

    public String title;

    public List<Item> items;

    public LayoutItem() {
    }

    public LayoutItem(String title, List<Item> items) {
        this.title = title;
        this.items = items;
    }
}

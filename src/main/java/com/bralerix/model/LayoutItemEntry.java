package com.bralerix.model;

import com.bralerix.model.app.Item;

import java.util.List;

/** One row of a store list as its holder shows it: the row's type and its items. */
public class LayoutItemEntry {

    private final int mType;
    private List<Item> mItems;

    public LayoutItemEntry(int type) {
        mType = type;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }
}

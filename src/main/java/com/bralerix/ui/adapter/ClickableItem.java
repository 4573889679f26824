/*
 * Holds one list entry's integer type, display title and click listener; all three are stored
 * exactly as passed to the constructor, without null checks, and no setter is provided.
 */
package com.bralerix.ui.adapter;

import android.view.View;

public class ClickableItem {
    private int type;
    private String title;
    private View.OnClickListener clickListener;

    public ClickableItem(int type, String title, View.OnClickListener listener) {
        this.type = type;
        this.title = title;
        this.clickListener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}

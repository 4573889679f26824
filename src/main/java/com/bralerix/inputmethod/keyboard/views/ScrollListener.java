package com.bralerix.inputmethod.keyboard.views;

import androidx.recyclerview.widget.RecyclerView;

/** Told each time a keyboard list's scroll state changes (RecyclerView.SCROLL_STATE_*). */
public interface ScrollListener {
    void onScrolled(RecyclerView recyclerView, int newState);
}

package com.bralerix.ui;

import android.view.View;

/** Taps on a list card: its action button, or the card itself, at an adapter position. */
public interface OnItemActionListener {
    void onActionClick(View view, int position);

    void onViewClick(View view, int position);
}

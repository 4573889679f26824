package com.bralerix.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Clears an ad container for a subscriber: its ad views are removed and the group is hidden.
 */
public final class ViewGroupUtils {

    private ViewGroupUtils() {
    }

    public static void apply(ViewGroup group) {
        group.removeAllViews();
        group.setVisibility(View.GONE);
    }
}

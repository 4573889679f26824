package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Arrow of an expandable group header: points down when the group is expanded, right when it is
 * collapsed, turning over 200 ms when the change is animated.
 */
public class ExpandableItemIndicator extends AppCompatImageView {

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        float rotation = isExpanded ? 0f : -90f;
        animate().cancel();
        if (animate) {
            animate().rotation(rotation).setDuration(200).start();
        } else {
            setRotation(rotation);
        }
    }
}

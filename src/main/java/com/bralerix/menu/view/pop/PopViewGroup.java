package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a board's pop pages (the clipboard list, ...): a pop animator attaches its page
 * into it and detaches it again when the board hides.
 */
public class PopViewGroup extends FrameLayout {

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

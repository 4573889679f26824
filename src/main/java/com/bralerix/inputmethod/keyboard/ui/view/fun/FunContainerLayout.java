package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The fun panel's root: the big-emoji top view, the tab content and the bottom bar.
 */
public class FunContainerLayout extends RelativeLayout {

    public FunContainerLayout(Context context) {
        super(context);
    }
}

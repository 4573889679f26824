package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a screen shows its ad in (ads draw themselves into it through showInView); the source
 * names the screen that opened it, for the ad's reports.
 */
public class AdViewLayout extends FrameLayout {

    private String mSource;

    public AdViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }
}

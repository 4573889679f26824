package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import popview.PopView;

/**
 * The container the menu's pages open in, over the menu grid. It tells its listener when a page
 * covers the grid (onPopHide, with the page's name for the header) and when the last page is gone
 * and the grid shows again (onPopShow).
 */
public class PopViewGroup extends FrameLayout {

    public interface PopListener {
        void onPopShow(PopView popView);

        void onPopHide(PopView popView, String name);
    }

    private PopListener popListener;

    public PopViewGroup(Context context) {
        super(context);
    }

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    /** Shows the page's view on top, tagged with the page. */
    public void showPop(PopView popView, View view, String name) {
        view.setTag(popView);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (popListener != null) {
            popListener.onPopHide(popView, name);
        }
    }

    public void hidePop(PopView popView, View view) {
        removeView(view);
        if (popListener != null && getChildCount() == 0) {
            popListener.onPopShow(popView);
        }
    }
}

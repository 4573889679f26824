package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

/**
 * The sticker page of the fun panel (FunContainerView's sticker page: the added groups, one tab
 * each; a tapped sticker is sent). It is built each time it shows and dropped when it stops. The
 * intent it is opened with is not read.
 */
public class Sticker2ContainerLayout extends FrameLayout {

    public Sticker2ContainerLayout(Context context, Intent intent) {
        super(context);
    }

    public void show() {
        removeAllViews();
        addView(FunContainerView.createStickerPage(getContext()));
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onStop() {
        removeAllViews();
    }

    public void onDestroy() {
        removeAllViews();
    }
}

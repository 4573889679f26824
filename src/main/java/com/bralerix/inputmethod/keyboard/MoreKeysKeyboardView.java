package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * The keyboard view of a more-keys panel. Its listener puts its container over the keys and takes
 * it down; the key picked goes to the action listener given on show.
 */
public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    private static long openTime;

    private Listener listener;
    private KeyboardActionListener actionListener;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When the last panel opened, for the time it stayed open. */
    public static void setOpenTime(long time) {
        openTime = time;
    }

    @Override
    public void show(View parent, Listener listener, int x, int y, KeyboardActionListener actionListener) {
        this.listener = listener;
        this.actionListener = actionListener;
        View container = getContainerView();
        container.setX(x - container.getMeasuredWidth() / 2f);
        container.setY(y);
        listener.showMorePanel(this);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            Listener current = listener;
            listener = null;
            current.hideMorePanel(this);
        }
    }

    @Override
    public boolean isShowing() {
        return listener != null;
    }

    @Override
    public View getContainerView() {
        return (View) getParent();
    }

    @Override
    public KeyboardActionListener getActionListener() {
        return actionListener != null ? actionListener : super.getActionListener();
    }
}

package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.List;

/**
 * The keyboard view of a more-keys panel. Its listener puts its container over the keys and takes
 * it down; the key picked goes to the action listener given on show.
 */
public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    private static long openTime;

    private Listener listener;
    private KeyboardActionListener actionListener;
    private int panelWidth;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When the last panel opened, for the time it stayed open. */
    public static void setOpenTime(long time) {
        openTime = time;
    }

    /** The panel keeps the width its builder laid its keys out at (each as wide as the held key). */
    @Override
    public void setKeyboard(KeyboardLayout keyboard) {
        List<Keyboard> keys = keyboard.getRows().get(0);
        panelWidth = keys.get(keys.size() - 1).getX() + keys.get(keys.size() - 1).getWidth();
        super.setKeyboard(keyboard);
        keyboard.layout(panelWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(panelWidth, getKeyboard().keyboardHeight);
    }

    /**
     * (x, y) is the held key's top centre in the parent, y lifted as the key previews' (the preview
     * layer takes that off again, see keyPreviewTop): the panel's foot stands there, inside the window.
     * It counts as showing once the listener has put it up.
     */
    @Override
    public void show(View parent, Listener listener, int x, int y, KeyboardActionListener actionListener) {
        this.actionListener = actionListener;
        listener.showMorePanel(this);
        this.listener = listener;
        View container = getContainerView();
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        int width = container.getMeasuredWidth();
        int left = origin[0] + x - width / 2;
        container.setX(Math.max(0, Math.min(left, parent.getRootView().getWidth() - width)));
        int top = origin[1] + ((PreviewPlacerView) container.getParent()).keyPreviewTop(y);
        container.setY(Math.max(0, top - container.getMeasuredHeight()));
    }

    /** The listener takes the panel down while it still counts as showing. */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.hideMorePanel(this);
            listener = null;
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

/*
 * Detects the soft keyboard by comparing a fixed root height, given at construction, with the
 * height of the view's visible window frame on every global layout pass. The constructor registers
 * the listener at once and unregister removes it; callbacks added with addListener are told only
 * when the state flips between shown and hidden, as tracked by keyboardShown.
 */
package app.support;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

// 键盘打开、关闭监听
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Callback {
        void onKeyboardHidden();

        void onKeyboardShown(int keyboardHeight);
    }

    private final View view;
    private final int rootHeight;
    /**
     * True from a shown notification until a hidden one, so repeated layouts in the same state
     * notify nobody.
     */
    private boolean keyboardShown;
    private final List<Callback> listeners;

    public KeyboardVisibilityListener(final View view, final int rootViewHeight) {
        super();
        this.listeners = new LinkedList<>();
        this.view = view;
        this.rootHeight = rootViewHeight;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardHidden() {
        // Callbacks run in the order they were added and null entries are skipped; a callback must
        // not add or remove listeners during this loop, since the LinkedList iterator would then
        // throw on its next step.
        final Iterator<Callback> it = listeners.iterator();
        while (it.hasNext()) {
            Callback keyboardVisibilityListener = it.next();
            if (keyboardVisibilityListener != null) {
                keyboardVisibilityListener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(final int keyboardHeight) {
        final Iterator<Callback> it = listeners.iterator();
        while (it.hasNext()) {
            Callback keyboardVisibilityListener = it.next();
            if (keyboardVisibilityListener != null) {
                keyboardVisibilityListener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    public void addListener(final Callback listener) {
        listeners.add(listener);
    }

    public void unregister() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void removeListener(final Callback listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Example: rootHeight 2000 and a visible frame 1200 tall give 800, above 100, so shown is
        // reported with 800; a difference of exactly 100 changes nothing either way.
        final int keyboardHeight = rootHeight - r.height();

        if (!keyboardShown && keyboardHeight > 100) {
            keyboardShown = true;
            notifyKeyboardShown(keyboardHeight);
        } else if (keyboardShown && keyboardHeight < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }
}

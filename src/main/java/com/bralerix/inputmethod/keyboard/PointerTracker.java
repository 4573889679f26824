package com.bralerix.inputmethod.keyboard;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Follows one pointer over the keyboard view: the key under it goes down on touch, comes up on
 * lift and sends its code then. Holding delete repeats it; holding any key past the long-press
 * time lets the timer callback show its more keys, which marks the key handled.
 */
public class PointerTracker {

    /** The timers of the keys, run by KeyRepeatPresenter. */
    public interface Callback {
        void scheduleRepeat(PointerTracker tracker, int delay);

        void scheduleLongPress(PointerTracker tracker);

        void startDeleteAnimation(PointerTracker tracker, int primaryCode, long startDeleteTime);

        void scheduleRepeatMessage(PointerTracker tracker, int nextRepeatCount, int delay);

        boolean isRepeating();

        void cancelRepeat();

        void cancelAllRepeats();

        void startRepeatOnPress(Keyboard key);

        void cancelLongPressFor(PointerTracker tracker);

        void cancelLongPress();
    }

    /** Draws what the pointer does over the keys: key previews and more-keys panels (KeyPreviewPresenter). */
    public interface Listener {
        void showTextPreview(PointerTracker tracker);

        void scheduleHidePreview(PointerTracker tracker);

        void hidePreviews(boolean hideAll);

        void clearPreviews();

        void showIconPreview(PointerTracker tracker);

        void scheduleHideIcon(PointerTracker tracker);

        void showSlidePreview(PointerTracker tracker);

        void clearSlidePreview();

        void showDraggedKeyPreview(PointerTracker tracker);

        void onKeyPress(Keyboard key);

        void onKeyReleased(PointerTracker tracker);

        void onGestureStart(PointerTracker tracker, boolean pressed);

        void onGestureEnd(PointerTracker tracker);
    }

    public final int pointerId;
    private final KeyboardView keyboardView;
    private final int longPressTimeout;
    private final int repeatStartTimeout;
    private final int repeatInterval;
    private Keyboard key;
    private boolean handled;
    private int deleteLevel;
    private long lastRepeatTime;
    private MoreKeysPanel morePanel;

    public PointerTracker(int pointerId, KeyboardView keyboardView) {
        this.pointerId = pointerId;
        this.keyboardView = keyboardView;
        Resources resources = keyboardView.getResources();
        longPressTimeout = resources.getInteger(R.integer.config_long_press_key_timeout);
        repeatStartTimeout = resources.getInteger(R.integer.config_key_repeat_start_timeout);
        repeatInterval = resources.getInteger(R.integer.config_key_repeat_interval);
    }

    public void onTouchEvent(MotionEvent event) {
        int index = event.findPointerIndex(pointerId);
        if (index < 0) {
            return;
        }
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        if (morePanel != null) {
            handToMorePanel(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (morePanel != null) {
                    morePanel.dismiss();
                    morePanel = null;
                }
                cancelTracking();
                break;
        }
    }

    private void onDown(int x, int y) {
        KeyboardLayout layout = keyboardView.getKeyboard();
        key = layout != null ? layout.getKeyAt(x, y) : null;
        handled = false;
        deleteLevel = 0;
        if (key == null || key.isDummy()) {
            key = null;
            return;
        }
        Callback timer = keyboardView.getTimer();
        keyboardView.getActionListener().onKeyPress(key.getCode(), key, 0, true);
        keyboardView.getPreviewListener().onKeyPress(key);
        keyboardView.getPreviewListener().showTextPreview(this);
        // The theme's key effect plays over the pressed key.
        keyboardView.getPreviewListener().showSlidePreview(this);
        timer.startRepeatOnPress(key);
        timer.scheduleLongPress(this);
        if (key.getCode() == KeyboardLayoutSet.CODE_DELETE) {
            timer.scheduleRepeatMessage(this, 1, repeatStartTimeout);
        } else {
            timer.scheduleRepeat(this, longPressTimeout);
        }
    }

    /**
     * An open more-keys panel takes the finger: its keyboard view's tracker of this pointer gets the
     * touch where the finger stands over the panel.
     */
    private void handToMorePanel(MotionEvent event) {
        KeyboardView panelView = (KeyboardView) morePanel;
        int[] from = new int[2];
        int[] to = new int[2];
        keyboardView.getLocationInWindow(from);
        panelView.getLocationInWindow(to);
        MotionEvent panelEvent = MotionEvent.obtain(event);
        panelEvent.offsetLocation(from[0] - to[0], from[1] - to[1]);
        panelView.getPointerTracker(pointerId).onTouchEvent(panelEvent);
        panelEvent.recycle();
    }

    // Sliding off the key drops it: nothing is sent when the finger lifts. In a more-keys panel the
    // key under the finger is the one held, none off the panel.
    private void onMove(int x, int y) {
        if (keyboardView instanceof MoreKeysPanel) {
            key = keyboardView.getKeyboard().getKeyAt(x, y);
            keyboardView.invalidate();
        } else if (key != null && !key.contains(x, y)) {
            cancelTracking();
        }
    }

    private void onUp() {
        Keyboard upKey = key;
        stopTimers();
        keyboardView.getPreviewListener().scheduleHidePreview(this);
        if (morePanel != null) {
            morePanel.dismiss();
            morePanel = null;
        }
        key = null;
        keyboardView.invalidate();
        if (upKey == null) {
            return;
        }
        KeyboardActionListener listener = keyboardView.getActionListener();
        if (!handled) {
            if (upKey.isMultiCode()) {
                for (Keyboard.KeyInfo info : upKey.getKeyInfos()) {
                    listener.onKeyRelease(info.keyCode, -1, -1, false);
                }
            } else {
                listener.onKeyRelease(upKey.getCode(), -1, -1, false);
            }
        }
        listener.onKeyFinish(upKey.getCode(), false);
    }

    private void stopTimers() {
        Callback timer = keyboardView.getTimer();
        timer.cancelAllRepeats();
        timer.cancelLongPressFor(this);
    }

    public void cancelTracking() {
        if (key != null) {
            stopTimers();
            keyboardView.getPreviewListener().scheduleHidePreview(this);
            key = null;
            keyboardView.invalidate();
        }
    }

    /**
     * Sends the held key once more and schedules the next repeat. Delete held long enough speeds
     * up: the delete animation raises the level, and each repeat deletes that many characters.
     */
    public void repeatKey(int code, int repeatCount) {
        if (key == null || key.getCode() != code) {
            return;
        }
        Callback timer = keyboardView.getTimer();
        KeyboardActionListener listener = keyboardView.getActionListener();
        if (code == KeyboardLayoutSet.CODE_DELETE && repeatCount > 10) {
            timer.startDeleteAnimation(this, repeatCount, SystemClock.uptimeMillis());
        }
        int times = Math.max(1, deleteLevel);
        listener.onKeyPress(code, key, repeatCount, true);
        for (int i = 0; i < times; i++) {
            listener.onKeyRelease(code, -1, -1, true);
        }
        handled = true;
        timer.scheduleRepeatMessage(this, repeatCount + 1, repeatInterval);
    }

    public Keyboard getKey() {
        return key;
    }

    /** The key's place in the window, {x, y}. */
    public void fillKeyPosition(int[] position) {
        keyboardView.getLocationInWindow(position);
        if (key != null) {
            position[0] += key.getX();
            position[1] += key.getY();
        }
    }

    /** The more-keys panel open for this pointer: lifting the finger closes it. */
    public void setMorePanel(MoreKeysPanel morePanel) {
        this.morePanel = morePanel;
        handled = true;
    }

    public void markHandled() {
        handled = true;
    }

    public void setDeleteLevel(int deleteLevel) {
        this.deleteLevel = deleteLevel;
    }

    public void setLastRepeatTime(long lastRepeatTime) {
        this.lastRepeatTime = lastRepeatTime;
    }

}

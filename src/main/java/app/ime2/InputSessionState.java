/*
 * Keeps per-session input method values in one process-wide instance: timestamps, the last
 * recorded orientation, the current keyboard name and whether the input view is shown. Other
 * classes write them through setters and read them back. For example, the key-down time is used to
 * time view creation, and the orientation is used to detect configuration changes.
 */
package app.ime2;

import android.content.Context;

/**
 * Stores the state of a single IME input.
 */
public class InputSessionState {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static InputSessionState instance = new InputSessionState();

    /**
     * Each timestamp starts at 0 until a setter stores a value.
     */
    private long lastShowTime = 0L;
    private long keyDownTime = 0L;
    private long lastHideTime = 0L;
    private long lastTouchTime = 0L;

    /**
     * Orientation from the resources configuration
     */
    private int orientation;

    /**
     * Starts as an empty string rather than null.
     */
    private String currentKeyboardName = "";

    private boolean inputViewShown;

    private InputSessionState() {
    }

    public static InputSessionState getInstance() {
        return instance;
    }

    public long getKeyDownTime() {
        return keyDownTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getLastHideTime() {
        return lastHideTime;
    }

    public String getCurrentKeyboardName() {
        return currentKeyboardName;
    }

    /**
     * Copies the orientation from the context's current configuration, replacing any value stored
     * by setOrientation.
     */
    public void updateOrientation(Context context) {
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    public boolean isInputViewShown() {
        return inputViewShown;
    }

    public void setKeyDownTime(long keyDownTime) {
        this.keyDownTime = keyDownTime;
    }

    /**
     * Any value is accepted. ImeBroadcastManager stores 0 to force the next orientation comparison
     * to see a change.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLastTouchTime(long lastTouchTime) {
        this.lastTouchTime = lastTouchTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setLastHideTime(long lastHideTime) {
        this.lastHideTime = lastHideTime;
    }

    public void setCurrentKeyboardName(String currentKeyboardName) {
        this.currentKeyboardName = currentKeyboardName;
    }

    public void setInputViewShown(boolean inputViewShown) {
        this.inputViewShown = inputViewShown;
    }
}

package keyboard.extras;

import keyboard.event.KeyEventHolder;

import org.greenrobot.eventbus.EventBus;

public class PopupState {
    private static boolean killPopupPending;

    private static boolean popupAnimationLocked;

    private static int popupState = -1;

    /**
     * -1 is the reset value used by both setters.
     */
    public static int getPopupState() {
        return popupState;
    }

    private static boolean isPopupLocked() {
        return popupAnimationLocked;
    }

    public static boolean shouldSuppressPopup() {
        // Any one of the three conditions suppresses the popup.
        return killPopupPending || isPopupLocked() || ThemeAppWatcher.getInstance().isThemeTryMode();
    }

    public static boolean isCandidateState() {
        // Only states 19 and 20 count as candidate states.
        return getPopupState() == 19 || getPopupState() == 20;
    }

    /**
     * Sets the kill popup pending flag, resets popup state and posts a kill-popup-animation event.
     *
     * @param pending true to mark kill popup as pending
     */
    public static void setKillPopupPending(boolean pending) {
        killPopupPending = pending;
        // The state is reset and the event posted even when pending is false.
        popupState = -1;
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KILL_POPUP_ANIM));
    }

    /**
     * Sets the popup animation locked flag. When true also posts a
     * kill-popup-animation event, otherwise resets popup state.
     *
     * @param locked true to lock popup animation
     */
    public static void setPopupLocked(boolean locked) {
        popupAnimationLocked = locked;
        if (locked) {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KILL_POPUP_ANIM));
        } else {
            // Unlocking resets the state without posting an event; locking posts the event but
            // keeps the state.
            popupState = -1;
        }
    }

    /**
     * Sets the popup state.
     *
     * @param state the popup state to set
     */
    public static void setPopupState(int state) {
        popupState = state;
    }
}

package popup;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import keyboard.extras.FlashPopManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one popup the keyboard shows at a time. A tap on the keys dismisses it when it allows that.
 * A popup shows for the configured GIF show time (ConfigManager "gifShowTimeout") and is then
 * dismissed as an auto-dismiss, unless the user opened it.
 */
public class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    /**
     * A popup drawn by the keyboard itself. A task class implementing it is made once, by its
     * no-argument constructor, and shown as soon as it is submitted.
     */
    public interface Popup {
        /** Shows with the arguments, or takes the new ones when already showing. */
        void show(SuggestResult args);

        void dismiss(Bundle args);

        boolean isShowing();
    }

    private final Map<Class<?>, Popup> popups = new LinkedHashMap<>();
    private Popup current;
    private Class<?> currentTask;

    private final Map<Class<?>, SuggestResult> pending = new LinkedHashMap<>();
    private PopupWindow popup;
    private boolean dismissable = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean timing;
    private final Runnable timeout = () -> {
        timing = false;
        Bundle args = new Bundle();
        args.putBoolean("auto_dismiss", true);
        dismiss(args);
    };

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing() || current != null && current.isShowing();
    }

    /** Whether the popup showing is the one of the given task (a class submit took). */
    public boolean isShowing(Class<?> task) {
        return current != null && current.isShowing() ? currentTask == task
                : isShowing() && pending.containsKey(task);
    }

    /** Whether the popup shown last (showing or not) is the one of the given task. */
    public boolean isCurrent(Class<?> task) {
        return currentTask == task;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /** The popup is shown again for its full time from now. */
    public void resetTimer() {
        if (timing) {
            startTimer();
        }
    }

    private void startTimer() {
        handler.removeCallbacks(timeout);
        timing = true;
        handler.postDelayed(timeout, FlashPopManager.getInstance().getPanelView().getGifShowTimeout());
    }

    private void stopTimer() {
        handler.removeCallbacks(timeout);
        timing = false;
    }

    /**
     * The user opened the popup (its search): it stays until it is closed, and taps on the keys
     * type into it rather than dismiss it.
     */
    public void onOpened() {
        stopTimer();
        dismissable = false;
    }

    /** Returns whether a popup was showing and is now dismissed. */
    public boolean dismiss() {
        return dismiss(null);
    }

    /** Dismisses with arguments the popup reads (for one the keyboard draws). */
    public boolean dismiss(Bundle args) {
        stopTimer();
        dismissable = true;
        if (current != null && current.isShowing()) {
            Popup showing = current;
            current = null;
            showing.dismiss(args);
            return true;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
            return true;
        }
        return false;
    }

    /**
     * Whether the popup of the given task may not show now: popups are held back (see PopupState)
     * or another task's popup is showing.
     */
    public boolean isSuppressed(Class<?> task) {
        return keyboard.extras.PopupState.shouldSuppressPopup() || (isShowing() && !isShowing(task));
    }

    /** The showing popup's arguments get a new source (entry 2). */
    public void refresh(String from) {
        for (SuggestResult args : pending.values()) {
            args.put(2, from);
        }
        if (current != null && current.isShowing()) {
            current.show(pending.get(currentTask));
        }
    }

    /** A popup is placed for the old screen, so it goes when the screen turns. */
    public void onConfigurationChanged(Configuration newConfig) {
        dismiss();
    }

    /**
     * Queues the popup of the given task with its arguments; a later submit of the same task
     * replaces the arguments.
     */
    public void submit(Class<?> task, SuggestResult args) {
        pending.put(task, args);
        if (!Popup.class.isAssignableFrom(task)) {
            return;
        }
        Popup shown = popups.get(task);
        if (shown == null) {
            try {
                shown = (Popup) task.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            popups.put(task, shown);
        }
        if (current != shown) {
            dismiss();
        }
        current = shown;
        currentTask = task;
        // Started first: a popup that opens itself as it shows stops it again (onOpened).
        if (dismissable) {
            startTimer();
        }
        shown.show(args);
    }
}

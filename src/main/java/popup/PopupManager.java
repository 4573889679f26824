package popup;

import android.content.res.Configuration;
import android.widget.PopupWindow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one popup the keyboard shows at a time. A tap on the keys dismisses it when it allows that.
 */
public class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    private final Map<Class<?>, SuggestResult> pending = new LinkedHashMap<>();
    private PopupWindow popup;
    private boolean dismissable = true;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Whether the popup showing is the one of the given task (a class submit took). */
    public boolean isShowing(Class<?> task) {
        return isShowing() && pending.containsKey(task);
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /** The popup is shown again for its full time from now. */
    public void resetTimer() {
    }

    /** Returns whether a popup was showing and is now dismissed. */
    public boolean dismiss() {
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
    }
}

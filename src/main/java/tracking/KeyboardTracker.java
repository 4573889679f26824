package tracking;

import android.os.SystemClock;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

/**
 * Reports how long the keyboard was shown each time, and that the keyboard is not enabled.
 */
public class KeyboardTracker {
    private static long shownAt;

    public static void startTracking() {
        shownAt = SystemClock.elapsedRealtime();
    }

    /** Reports the time since startTracking; nothing when tracking never started. */
    public static void stopTracking() {
        if (shownAt == 0) {
            return;
        }
        long time = SystemClock.elapsedRealtime() - shownAt;
        shownAt = 0;
        EventLogger.report(AppContext.getInstance().getContext(), "keyboard", "show_time", "tech",
                EventLogger.newParams().put("time", String.valueOf(time)));
    }

    public static void reportImeNotSelected() {
        EventLogger.report(AppContext.getInstance().getContext(), "keyboard", "not_selected", "tech", null);
    }
}

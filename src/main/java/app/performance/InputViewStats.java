package app.performance;

import android.content.Context;

import com.bralerix.event.app.EventLogger;

/**
 * Counts the times the input view shows while the keyboard stays up (a restarted input shows it
 * again), reporting each; the count starts over when the keyboard hides.
 */
public class InputViewStats {
    private static int shows;

    public static synchronized void reportStats(Context context) {
        shows++;
        EventLogger.report(context, "keyboard_inputview", "show", "tech",
                EventLogger.newParams().put("count", String.valueOf(shows)));
    }

    public static synchronized void resetStats() {
        shows = 0;
    }
}

package app.effect;

import android.content.Context;

import com.bralerix.event.app.EventLogger;

/**
 * Reports how the keyboard is used.
 */
public class InputStatsReporter {

    /** One keyboard load for an editor. */
    public static void reportLaunch(Context context) {
        EventLogger.logEvent(context, "keyboard", "launch", "item");
    }
}

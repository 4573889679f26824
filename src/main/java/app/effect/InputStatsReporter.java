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

    /** The copied text was typed from the clipboard extra, copiedAt (elapsedRealtime) after it was offered. */
    public static void reportCopyPasteTip(Context context, String content, long copiedAt) {
        EventLogger.EventParams params = EventLogger.createParams();
        params.put("length", String.valueOf(content == null ? 0 : content.length()));
        params.put("duration", String.valueOf(android.os.SystemClock.elapsedRealtime() - copiedAt));
        EventLogger.logEvent(context, "copy_paste_tip", "paste", "click", params);
    }

    /** The keyboard menu was opened from its toolbar entry. */
    public static void reportKeyboardMenuShow(Context context) {
        EventLogger.logEvent(context, "keyboard_menu", "show", "item");
    }
}

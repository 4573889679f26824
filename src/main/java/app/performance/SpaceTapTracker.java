/*
 * Counts presses whose session text is exactly one space, in static state, and clears the count at
 * most once every six hours of wall-clock time.
 */
package app.performance;

import android.app.AlarmManager;
import android.text.TextUtils;

import com.android.inputmethod.latin.SessionOptions;

public class SpaceTapTracker {
    private static int spaceCount;
    private static long lastCheckTime;

    public static void resetSpaceCountIfStale() {
        long currentTime = System.currentTimeMillis();
        // A lastCheckTime of 0 makes the first call start the window. The window timestamp is
        // updated even when there is nothing to clear.
        if(lastCheckTime == 0 || Math.abs(currentTime - lastCheckTime) >= AlarmManager.INTERVAL_HOUR * 6) {
            lastCheckTime = currentTime;
            if(spaceCount == 0) {
                // nothing to reset
                return;
            }
            spaceCount = 0;
        }
    }

    public static void recordSpaceKey(SessionOptions options) {
        // Only non-null options with text equal to a single space increase the count.
        if(options != null && options.hasText() && TextUtils.equals(options.text, " ")) {
            spaceCount += 1;
        }
    }
}

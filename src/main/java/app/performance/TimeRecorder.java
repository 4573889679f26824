package app.performance;

import android.os.SystemClock;

/**
 * Keeps when the keyboard last sent something and how long its last page was open.
 */
public class TimeRecorder {
    private static long lastRecordTime;
    private static long lastDuration;

    /** Marks now as the last send. */
    public static void record() {
        lastRecordTime = SystemClock.elapsedRealtime();
    }

    /** Keeps duration (ms) and marks now. */
    public static void record(long duration) {
        lastDuration = duration;
        record();
    }
}

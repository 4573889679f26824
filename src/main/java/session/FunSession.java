package session;

import android.os.SystemClock;

/**
 * One opening of the fun panel: begin marks when the panel was asked for.
 */
public class FunSession {

    private static long beginTime;

    public static void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }
}

/*
 * Sends errors to the Android log under one fixed tag, swallowing any failure of logging itself;
 * logDebug does nothing.
 */
package log;

import android.util.Log;

public final class LogUtils {

    private static final String LOG_TAG = "kbdlog";

    public static void logError(Throwable e) {

        try {
            Log.e(LOG_TAG, null, e);
        } catch (Throwable ignored) {
        }
    }

    public static void logDebug(String tag) {
    }

}

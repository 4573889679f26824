package app.process;

import android.util.Log;

/**
 * Debug logging and error reporting. Messages are written to logcat when the tag is loggable
 * (Log.isLoggable at DEBUG); errors are always written.
 */
public final class ErrorLogger {

    private static final String PREFIX = "KB-";

    /** Builds a message only when it is going to be written. */
    public interface MessageSupplier {
        String message();
    }

    private ErrorLogger() {
    }

    public static String makeTag(String name) {
        String tag = PREFIX + name;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static String createTag(String name) {
        return makeTag(name);
    }

    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag.length() > 23 ? tag.substring(0, 23) : tag, Log.DEBUG);
    }

    public static boolean isDebug(String tag) {
        return isLoggable(tag);
    }

    public static boolean isDebugEnabled(String tag) {
        return isLoggable(tag);
    }

    public static boolean isEnabled(String tag) {
        return isLoggable(tag);
    }

    public static boolean m(String tag) {
        return isLoggable(tag);
    }

    public static void log(String tag, String message) {
        if (isLoggable(tag)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void log(String tag, MessageSupplier supplier) {
        if (isLoggable(tag)) {
            Log.d(tag, supplier.message());
        }
    }

    public static void log(String message, Throwable t) {
        Log.e(PREFIX + "error", message, t);
    }

    public static void log(Throwable t) {
        logException(t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message, Throwable t) {
        Log.e(PREFIX + "Error", String.valueOf(message), t);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    public static void logException(Throwable t) {
        Log.e(PREFIX + "error", String.valueOf(t), t);
    }

    /** fatal marks errors that break the feature; both kinds are only logged. */
    public static void logException(Throwable t, boolean fatal) {
        logException(t);
    }

    public static void logException(String tag, Throwable t, boolean fatal) {
        Log.e(PREFIX + tag, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void logError(String tag, String message, Throwable t, boolean fatal) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void report(Throwable t) {
        logException(t);
    }

    public static void reportError(Throwable t) {
        logException(t);
    }

    /** code tells where the error came from. */
    public static void reportError(Throwable t, int code) {
        Log.e(PREFIX + "error", "code " + code, t);
    }

    public static void reportException(Throwable t, boolean fatal) {
        logException(t);
    }
}

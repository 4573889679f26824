/*
 * Creates per-prefix loggers that write to Android Log under one shared tag. All loggers read the
 * static enabled flag and minimum level, so changing them affects every instance at once; by
 * default logging is off and the level is ERROR. Each message is written as the prefix, the
 * current thread name in brackets, then the text.
 */
package app.analytics2;

import android.util.Log;

/**
 * Logger writing under the "Singular" tag, active only when enabled and at or above the set level.
 */
public class SingularLogger {
    static boolean enabled = false;
    /**
     * Minimum Android priority that passes the filter.
     */
    static int logLevel = Log.ERROR;

    private final String prefix;
    private final String tag = "Singular";

    private SingularLogger(final String prefix) {
        this.prefix = prefix;
    }

    public static SingularLogger create(final String prefix) {
        return new SingularLogger(prefix);
    }

    public static String currentThreadName() {
        return String.format("%s", Thread.currentThread().getName());
    }

    public int debug(final String message) {
        // Returns the byte count Log reports, or 0 when the message is filtered out.
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(message)) : 0;
    }

    public int debugFormat(final String fmtMessage, final Object... args) {
        // String.format runs only after the level check passes, so filtered calls skip the
        // formatting work.
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(String.format(fmtMessage, args))) : 0;
    }

    public int error(final String errorMessage) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(errorMessage)) : 0;
    }

    public int errorWith(final String errorWithExceptionMessage, final Throwable exception) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(errorWithExceptionMessage), exception) : 0;
    }

    public int errorFormat(final String fmtMessage, final Object... args) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(String.format(fmtMessage, args))) : 0;
    }

    public int info(final String infoMessage) {
        return isLoggable(Log.INFO) ? Log.i(tag, formatMessage(infoMessage)): 0;
    }

    public boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    protected boolean isLoggable(final int level) {
        // Example: with enabled true and logLevel ERROR (6), a debug call (3) fails 6 <= 3 and
        // writes nothing, while error (6) passes.
        return enabled && SingularLogger.logLevel <= level;
    }

    String formatMessage(final String message) {
        return String.format("%s [%s] - %s", prefix, currentThreadName(), message);
    }
}

package debug;

/**
 * Whether the input engine traces its calls and records metrics.
 */
public class DebugSettings {

    private static boolean traceEnabled;
    private static boolean metricsEnabled;

    public static void setTraceEnabled(boolean enabled) {
        traceEnabled = enabled;
    }

    public static void setMetricsEnabled(boolean enabled) {
        metricsEnabled = enabled;
    }
}

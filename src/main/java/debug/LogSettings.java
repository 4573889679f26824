package debug;

/**
 * Whether the input engine logs.
 */
public class LogSettings {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogSettings.enabled = enabled;
    }
}

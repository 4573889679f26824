package sdk;

import android.content.Context;

/**
 * Starts the account SDK once per process.
 */
public final class SdkInitializer {

    private static volatile boolean initialized;

    private SdkInitializer() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}

// Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;

    public void setVerboseLogging(boolean value) {
        verboseLogging = value;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setCreativeDebuggerEnabled(boolean value) {
        creativeDebuggerEnabled = value;
    }
}

package com.android.inputmethod.latin.analysis;

import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

/**
 * Which app the user typed in and for how long: reported when the keyboard hides, once per input
 * started. Runs only when config.AppConfig.activityMonitorEnabled is set.
 */
public class AppActivityMonitor {
    private static final AppActivityMonitor INSTANCE = new AppActivityMonitor();

    private String packageName;
    private long startTime;

    public static AppActivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onStartInput(EditorInfo editorInfo, boolean restarting) {
        if (!restarting) {
            packageName = editorInfo.packageName;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onInputHidden() {
        if (packageName == null) {
            return;
        }
        EventLogger.report(AppContext.getInstance().getContext(), "app_activity", "input", "tech",
                EventLogger.newParams().put("package", packageName)
                        .put("time", String.valueOf(SystemClock.elapsedRealtime() - startTime)));
        packageName = null;
    }
}

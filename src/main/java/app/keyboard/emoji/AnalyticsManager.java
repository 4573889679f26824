package app.keyboard.emoji;

import android.content.Context;
import android.os.Bundle;

import com.bralerix.event.app.EventLogger;

import java.util.Vector;

import config.ConfigManager;

import app.service.ServiceRouter;
import app.service.ServiceType;

/**
 * The SERVICE_LOG service: keyboard trace and count events, written through EventLogger. A
 * builtin push can pause it; after that nothing more is written in this process.
 */
public class AnalyticsManager implements Lifecycle2 {

    private volatile boolean paused;

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /** Whether the named trace (e.g. "dynamic_key") is written: all are until a push pauses the service. */
    public boolean isKnownWord(String word) {
        return !paused;
    }

    public void pause() {
        paused = true;
    }

    /** The value the app's remote configuration holds for the key ("" when it has none). */
    public String lookupWord(String key) {
        return ConfigManager.getInstance().getString(key, "");
    }

    /** Counts one occurrence of eventName through the log service. */
    public static void sendEvent(Context context, String eventName) {
        AnalyticsManager manager = ServiceRouter.get(ServiceType.SERVICE_LOG);
        if (manager != null) {
            manager.log(context, "core", eventName, "count", null);
        }
    }

    public void logSuggestion(int traceType, boolean flag, Vector<String> words, Boolean selected, int value) {
        log(null, "rnn", "suggestion", "trace", EventLogger.newParams().put("type", traceType)
                .put("flag", flag).put("words", words).put("selected", selected).put("value", value));
    }

    public void logMetric(int count1, int count2, int count3) {
        log(null, "rnn", "counts", "trace", EventLogger.newParams().put("count1", count1)
                .put("count2", count2).put("count3", count3));
    }

    public void logBundle(Bundle bundle) {
        log(null, "rnn", "event_info", "trace", new EventLogger.Params(bundle));
    }

    public void logCustom(String category, String action, String label, String value, String extra, Bundle bundle) {
        log(null, category, action, label, new EventLogger.Params(bundle).put("value", value).put("extra", extra));
    }

    private void log(Context context, String layout, String item, String name, EventLogger.Params params) {
        if (!paused) {
            EventLogger.logEvent(context, layout, item, name, params);
        }
    }
}

/*
 * Static helpers that send suggestion, count, bundle and input-event analytics to the
 * AnalyticsManager behind the SERVICE_LOG route. Suggestion results go out only when the "trace"
 * config equals 1. Counts go out then, or when the build, region, cutoff and locale checks all
 * pass. The build and region result is computed once and cached in two static flags. Each failing
 * check logs its reason when ErrorLogger enables the isRnnTraceOpen tag.
 */
package log.rnn;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.subtype.SubtypeManager;

import app.process.ErrorLogger;
import app.process.ScreenUtils;

import java.util.Date;
import java.util.Vector;

import app.keyboard.emoji.AnalyticsManager;

import app.service.ServiceRouter;
import app.service.ServiceType;

import config.AppConfig;

import config.ConfigManager;

/**
 * RNN trace logging controller with logic for determining when to collect trace data
 */
public class RnnTraceLogger {

    /**
     * Valid only once rnnTraceChecked is true.
     */
    private static boolean rnnTraceEnabled;

    private static boolean rnnTraceChecked;

    /**
     * Check if current date is before cutoff date (2017-07-06)
     */
    private static boolean isBeforeCutoffDate() {
        // Uses the deprecated Date constructor, where the year counts from 1900 and the month is
        // zero-based.
        Date cutoffDate = new Date(117, 6, 6);
        Date currentDate = new Date(System.currentTimeMillis());

        // Uses not-after, so the cutoff instant itself still counts as before.
        if (!currentDate.after(cutoffDate)) {
            return true;
        }

        if (app.process.ErrorLogger.isEnabled("isRnnTraceOpen")) {
            Log.e("isRnnTraceOpen", "after 2017-07-06");
        }

        return false;
    }

    // Check if using English US keyboard
    private static boolean isEnglishUs() {
        SubtypeManager subtypeManager = SubtypeManager.getInstance();
        String currentLocale = subtypeManager.getCurrentSubtype().getLocale();

        // Compared without case, so "EN_us" passes but "en" or "en_GB" does not.
        if (currentLocale.equalsIgnoreCase("en_US")) {
            return true;
        }

        if (app.process.ErrorLogger.isEnabled("isRnnTraceOpen")) {
            Log.e("isRnnTraceOpen", "not en_US");
        }

        return false;
    }

    /**
     * Determine if RNN trace should be active based on app config and region
     */
    private static boolean isRnnTraceAllowed() {
        // The build and region check runs once per process; later region changes do not affect the
        // cached answer.
        if (rnnTraceChecked) {
            return rnnTraceEnabled;
        }

        rnnTraceChecked = true;

        if (!AppConfig.IKEY_BUILD) {
            if (app.process.ErrorLogger.isEnabled("isRnnTraceOpen")) {
                Log.e("isRnnTraceOpen", "not ikey");
            }

            rnnTraceEnabled = false;
            return false;
        }

        String regionCode = app.process.ScreenUtils.getCountryCode();
        if (!"US".equalsIgnoreCase(regionCode)) {
            if (app.process.ErrorLogger.isEnabled("isRnnTraceOpen")) {
                Log.e("isRnnTraceOpen", "not US");
            }

            rnnTraceEnabled = false;
            return false;
        }

        rnnTraceEnabled = true;
        return true;
    }

    public static final class EventKeyBuilder {

        public static final String buildKey(@NonNull String prefix, @NonNull String suffix, @NonNull String separator) {
            // The separator goes in the middle, not between the parts: buildKey("a", "b", "c")
            // returns "a_c_b".
            return prefix + "_" + separator + "_" + suffix;
        }
    }

    public static void reportTraceResult(Context context, int traceType, boolean flag, Vector<String> vector, Boolean bool, int value) {
        // A missing trace config defaults to 0, which suppresses the report.
        int traceMode = ConfigManager.getInstance().getInt("trace", 0);

        if (traceMode == 1) {
            ((AnalyticsManager) ServiceRouter.get(app.service.ServiceType.SERVICE_LOG)).logSuggestion(traceType, flag, vector, bool, value);
        }
    }

    public static void recordEventName(Context context, String eventName) {
        AnalyticsManager.sendEvent(context, eventName);
    }

    public static void reportCounts(Context context, int count1, int count2, int count3) {
        int traceMode = ConfigManager.getInstance().getInt("trace", 0);
        boolean shouldTrace = false;

        // Determine if tracing should be active
        if (traceMode == 1) {
            shouldTrace = true;
        } else if (isRnnTraceAllowed() && isBeforeCutoffDate() && isEnglishUs()) {
            shouldTrace = true;
        }

        if (shouldTrace) {
            ((AnalyticsManager) ServiceRouter.get(app.service.ServiceType.SERVICE_LOG)).logMetric(count1, count2, count3);
        }
    }

    public static void reportEventInfo(Context context, EventParams eventParams) {
        ((AnalyticsManager) ServiceRouter.get(app.service.ServiceType.SERVICE_LOG)).logBundle(eventParams.build());
    }

    public static void reportInputEvent(Context context, String category, String action, String label,
                                        int value, String source, String target,
                                        EditorInfo editorInfo, EventParams extraParams) {

        // Input type and IME options are added as decimal strings only when both params and editor
        // info are present.
        if (extraParams != null && editorInfo != null) {
            extraParams.put("inputType", String.valueOf(editorInfo.inputType));
            extraParams.put("imeOptions", String.valueOf(editorInfo.imeOptions));
        }

        ((AnalyticsManager) ServiceRouter.get(app.service.ServiceType.SERVICE_LOG))
                .logCustom(category, action, label, "" + value,
                          target + "," + source,
                          extraParams != null ? extraParams.build() : null);
    }
}

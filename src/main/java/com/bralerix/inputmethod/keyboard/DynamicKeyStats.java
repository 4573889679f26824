/*
 * Counts how users react to dynamic key corrections and sends those counts as a "dynamic_key"
 * analytics event at most once every two hours. The input code calls recordCorrection, onDelete,
 * onCommit and onDiffKey as typing happens. All state is static and shared, and those calls form a
 * small state machine: a correction arms correctionPending, a delete right after it arms
 * deletePending, and the next commit or delete resolves it. report() decides, from the time since
 * the last send, whether to only clear those flags or to send the counters and reset them.
 */
package com.bralerix.inputmethod.keyboard;

import android.text.TextUtils;
import android.util.Log;

import app.keyboard.emoji.AnalyticsManager;
import app.process.ErrorLogger;
import app.service.ServiceRouter;
import app.service.ServiceType;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.subtype.SubtypeManager;
import config.AppConfig;

public class DynamicKeyStats {
    private static int correctionCount;
    private static int deleteCount;
    private static int doubleDeleteCount;
    private static int correctionErrorCount;
    /**
     * Holds one "millis,correctLabel,originLabel;" entry per correction since the last send, and
     * is sent as the "time" parameter.
     */
    private static StringBuilder correctionLog = new StringBuilder();
    private static int diffKeyCount;

    private static String lastCorrectKey; // 记录前次的动态纠正结果
    private static String lastOriginKey; // 记录前次的动态纠正源
    /**
     * Set by a correction and cleared by the next delete, or by report() during the two-hour wait,
     * so a delete counts only when it comes straight after a correction.
     */
    private static boolean correctionPending;
    /**
     * Set when a delete undoes a correction; the next delete or commit decides how that undo is
     * counted.
     */
    private static boolean deletePending;

    private static boolean isOpenUser;
    /**
     * Zero means no report has run yet; reset() leaves it alone, so the two-hour window carries
     * over from one send to the next.
     */
    private static long lastReportTime;

    /**
     * Clears every counter and the log after a send, but not lastReportTime or isOpenUser.
     */
    private static void reset() {
        correctionPending = false;
        correctionCount = 0;
        deleteCount = 0;
        doubleDeleteCount = 0;
        correctionErrorCount = 0;
        correctionLog.delete(0, correctionLog.length());
        diffKeyCount = 0;
        clearPending();
    }

    public static void onDiffKey() {
        diffKeyCount++;
    }

    /**
     * Arms the pending state and keeps both labels so onCommit can later compare the committed key
     * against them.
     */
    public static void recordCorrection(String correctKeyLabel, String originKeyLabel) {
        correctionPending = true;
        correctionCount++;
        lastCorrectKey = correctKeyLabel;
        lastOriginKey = originKeyLabel;
        correctionLog.append(String.valueOf(System.currentTimeMillis())).append(",");
        correctionLog.append(correctKeyLabel).append(",");
        correctionLog.append(originKeyLabel).append(";");
        if (ErrorLogger.isLoggable("DynamicKeyAreaUtil")) {
            Log.i("DynamicKeyAreaUtil", String.format("dynamicCorrectHappened, originKeyLabel: %s, correctKeyLabel: %s.",
                    originKeyLabel, correctKeyLabel));
        }
    }

    /**
     * For example, after correcting "r" to "e", the first delete adds one to deleteCount and sets
     * deletePending. A second delete with no new correction in between adds one to
     * doubleDeleteCount and ends the sequence. Any delete clears correctionPending.
     */
    public static void onDelete() {
        if (correctionPending) {
            deleteCount += 1;
            deletePending = true;
        } else if (deletePending) {
            doubleDeleteCount += 1;
            clearPending();
        }
        clearCorrection();
    }

    /**
     * Counts an error when a delete followed a correction and the user then commits the original
     * key rather than the corrected one. For example, correct "e" from origin "r", delete, then
     * commit "r". Every commit clears the pending state.
     */
    public static void onCommit(Keyboard keyboard) {
        if (deletePending) {
            if (lastCorrectKey != null) {
                if (!TextUtils.equals(lastCorrectKey, keyboard.getLabel()) && TextUtils.equals(lastOriginKey, keyboard.getLabel())) {
                    correctionErrorCount += 1;
                }
            }
        }
        clearPending();
    }

    public static boolean isOpenUser() {
        return isOpenUser;
    }

    /**
     * The first call only starts the clock. A later call within two hours clears the pending flags
     * but keeps the counters. The first call two or more hours after the last send logs all
     * counters and then resets them.
     */
    public static void report() {
        if (!AppConfig.ENABLED) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (lastReportTime == 0L) {
            lastReportTime = currentTimeMillis;
        } else if (currentTimeMillis - lastReportTime < 2 * 60 * 60 * 1000L) {
            // 两小时上报一次
            clearCorrection();
            clearPending();
        } else {
            lastReportTime = currentTimeMillis;
            EventLogger.EventParams params = EventLogger.newParams();
            params.put("cor_count", String.valueOf(correctionCount));
            params.put("del_count", String.valueOf(deleteCount));
            params.put("del_double", String.valueOf(doubleDeleteCount));
            params.put("cor_error_count", String.valueOf(correctionErrorCount));
            params.put("is_open_user", String.valueOf(isOpenUser()));
            params.put("time", correctionLog.toString());
            params.put("diff_key", String.valueOf(diffKeyCount));
            EventLogger.logEvent(AppContext.getInstance().getContext(), "dynamic_key", "info", "input", params);
            reset();
        }
    }

    public static void clearPending() {
        deletePending = false;
        lastCorrectKey = null;
        lastOriginKey = null;
    }

    public static void clearCorrection() {
        correctionPending = false;
    }

    /**
     * True only when the config flag is on, the log service reports "dynamic_key" as known, and
     * the current subtype locale is exactly "en_US"; report() sends this value.
     */
    public static void updateOpenState() {
        AnalyticsManager manager = (AnalyticsManager) ServiceRouter.get(ServiceType.SERVICE_LOG);
        isOpenUser = AppConfig.ENABLED && manager.isKnownWord("dynamic_key")
                && "en_US".equals(SubtypeManager.getInstance().getCurrentSubtype().getLocale());
    }
}

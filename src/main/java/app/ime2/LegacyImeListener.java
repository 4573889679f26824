/*
 * Collects usage and performance statistics across keyboard lifecycle callbacks. View creation
 * reports the time since the last recorded key down, together with key preview, key position and
 * theme settings. Init and hide report counters and reset them, and starting an input view records
 * the target field. Finishing input logs a switch to another input method, with where it was
 * triggered from.
 */
package app.ime2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.analysis.AppActivityMonitor;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.DynamicKeyStats;
import com.bralerix.subtype.SubtypeManager;

import app.performance.InputTracker;
import app.performance.InputViewStats;
import app.performance.KeyEventLog;
import app.performance.PerformanceInfo;
import app.performance.SpaceTapTracker;

import app.keyboard.emoji.KeyboardSettings;

import app.theme.ThemeManager;

import config.AppConfig;

import inpututil.ImeStatusChecker;

import keyboard.extras.AnalyticsReporter;

import keyboard.host.KeyboardLifecycle;

import log.LogUtils;

import app.service.ServiceRouter;
import app.service.ServiceType;

import stats.CandidateStats;
import stats.InputCommitStats;

import log.rnn.RnnTraceLogger;

public class LegacyImeListener implements KeyboardLifecycle {

    /**
     * True only when the focused field belongs to the named package. A null editor info or an
     * empty package name gives false.
     */
    private boolean isOwnAppFocused() {
        EditorInfo info = LatinIME.getInstance().getCurrentInputEditorInfo();
        return null != info
                && !TextUtils.isEmpty(info.packageName)
                && info.packageName.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
    }

    @Override
    public void onCreateView(Context context) {
        EventLogger.EventParams params = EventLogger.createParams();
        // Elapsed milliseconds since the key-down time held in InputSessionState. If that time was
        // never set it is 0, and the result is the whole time since boot.
        long time = SystemClock.elapsedRealtime() - InputSessionState.getInstance().getKeyDownTime();
        params.put("time", String.valueOf(time));
        params.put("type", "1");
        params.put("key_preview_popup_dismiss_delay", String.valueOf(KeyboardSettings.getKeyPreviewDismissDelay(
                PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()),
                AppContext.getInstance().getContext().getResources()
        )));
        params.put("adjust_key_position", String.valueOf(KeyboardSettings.getKeyPosAdjustType()));
        // Reports the literal string null when no theme is current.
        params.put("current_theme", ThemeManager.getInstance().getCurrentTheme() != null ?
                ThemeManager.getInstance().getCurrentTheme().getTitle() : "null");
        EventLogger.report(AppContext.getInstance().getContext(), "keyboard_inputview", "create_time", "item", params);
    }

    @Override
    public void onVisibilityChanged(boolean isKeyboardHidden) {
    }

    @Override
    public void onInit() {
        RnnTraceLogger.recordEventName(AppContext.getInstance().getContext(), "core_count_keyboard_popup");
        // Stats are reported here on every keyboard popup and cleared again in onHide.
        InputViewStats.reportStats(AppContext.getInstance().getContext());
    }

    @Override
    public void onWindowHidden() {
    }

    @Override
    public void onHide() {
        // Report the performance stats
        PerformanceInfo.getInstance().reportPerformance(AppContext.getInstance().getContext());
        KeyEventLog.getInstance().resetIfExpired();
        SpaceTapTracker.resetSpaceCountIfStale();
        DynamicKeyStats.report();
        // Cleared after the other reports, so the next popup starts from empty view stats.
        InputViewStats.resetStats();
        AppActivityMonitor.getInstance().onInputHidden();
        InputCommitStats.reportAndReset(AppContext.getInstance().getContext());
        CandidateStats.reportAndReset(AppContext.getInstance().getContext());
    }

    @Override
    public void onUpdateRegion(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onContentViewChanged(View contentView) {

    }

    @Override
    public void onCreate() {
        PerformanceInfo.getInstance().clearStats();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        if (attribute.fieldId == -1) {
            "com.android.vending".equals(attribute.packageName);
        }
        // The activity monitor sees input starts only while the config flag is on.
        if (AppConfig.activityMonitorEnabled) {
            AppActivityMonitor.getInstance().onStartInput(attribute, restarting);
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // Records the target package in EventLogger's static field before the input trackers run.
        EventLogger.currentPackage = attribute.packageName;
        InputTracker.onInputStart(attribute);
        InputTracker.onInputFieldSet(attribute);
        DynamicKeyStats.updateOpenState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onFinishInput() {
        InputMethodManager imm = (InputMethodManager)
                AppContext.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        String selectedImeName = ImeStatusChecker.getCurrentImeName(
                AppContext.getInstance().getContext(), imm);
        // Nothing is logged when the current input method name is unknown or starts with the app's
        // own package.
        if (selectedImeName != null) {
            if (!selectedImeName.startsWith("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
                LogUtils.logDebug("Change IME to => " + selectedImeName);
                String showFrom = "";
                boolean isAppFocused = isOwnAppFocused();
                KeyboardSettings setting = (KeyboardSettings) ServiceRouter.get(
                        ServiceType.SERVICE_SETTING);
                boolean pushEnabled = setting.isPushEnabled();
                // The source is chosen in order. It is push when pushes are enabled and the app's
                // own field is focused, which also marks the input view setting not visible.
                // Otherwise it is app when that field is focused, then keyboard if the input view
                // was shown, else empty.
                if (pushEnabled && isAppFocused) {
                    showFrom = "push";
                    setting.setInputViewVisible(false);
                } else if (isAppFocused) {
                    showFrom = "app";
                } else if (InputSessionState.getInstance().isInputViewShown()) {
                    showFrom = "keyboard";
                }
                String locale = "";
                // The locale stays empty when no subtype is current.
                if (SubtypeManager.getInstance().getCurrentSubtype() != null) {
                    locale = SubtypeManager.getInstance().getCurrentSubtype().getLocale();
                }
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("ime", selectedImeName)
                        .put("screen", showFrom)
                        .put("locale", locale);
                EventLogger.report(AppContext.getInstance().getContext(), "keyboard", "change_out", "tech", params);
                AnalyticsReporter.getInstance().logEventWithFlags("keyboard_change_out", params.toBundle(), 2);
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    public void reset() {
    }
}

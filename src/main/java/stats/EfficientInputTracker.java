/*
 * Tracks one input session in a single shared instance and logs its counters as a "keyboard_input"
 * event. onStart begins a session when the editor starts, unless the remote config value
 * "effect_sent" is "0". On a restart, if the session began with an empty field, onStart reports it
 * as efficient. During typing, callers bump the public counters, call recordType and setPicked,
 * and set the start time once. report sends every counter plus a derived type and mixture flag and
 * then resets; onDiscard reports under a discard action.
 */
package stats;

import app.ime.CurrentInput;
import app.ime.SuggestionManager;

import android.view.inputmethod.EditorInfo;

import app.process.RemoteConfig;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;

public class EfficientInputTracker {

    private static EfficientInputTracker INSTANCE = new EfficientInputTracker();

    private boolean pickedInput;
    private boolean voiceInput;
    private boolean emojiInput;
    private boolean startedEmpty;
    private long startTime;
    private long endTime;
    private int charCount;
    private int typeCount;

    /**
     * Counters that callers increment directly; reset zeroes them and report sends each one as a
     * decimal string.
     */
    public int deleteCount;
    public int settingCount;
    public int shiftCount;
    public int actionCount;
    public int languageCount;
    public int enterCount;
    public int emojiCount;
    public int symbolCount;
    public int arrowCount;

    private EfficientInputTracker() {
        reset();
    }

    /**
     * Gives "emoji" only when emoji is the sole flag and "voice" only when voice is the sole flag.
     * Every other combination gives "typed", including no flags at all or a mixture.
     */
    private String getInputType() {
        if (emojiInput && !pickedInput && !voiceInput) {
            return "emoji";
        }
        if (!emojiInput && !pickedInput && voiceInput) {
            return "voice";
        }
        return "typed";
    }

    public void onDiscard() {
        report("keyboard_input_discard");
    }

    public static EfficientInputTracker getInstance() {
        return INSTANCE;
    }

    /**
     * True when at least two of the three input flags are set; for example, picked plus voice
     * gives true, and emoji alone gives false.
     */
    private boolean isMixture() {
        return (emojiInput && pickedInput)
                || (emojiInput && voiceInput)
                || (pickedInput && voiceInput);
    }

    private void report(String action) {
        CurrentInput currentInput = SuggestionManager.getInstance().getCurrentInput();
        String text = currentInput == null ? "" : currentInput.getText();
        charCount = text.length();
        // Returning here also skips reset, so the counters and startTime carry over into the next
        // report.
        if (charCount == 0) return; // 无字符上屏、无需统计
        // endTime is stamped at report time, so the start and end fields bracket the session from
        // the first setStartTime to this call.
        endTime = System.currentTimeMillis();
        EventLogger.EventParams params = EventLogger.newParams();
        params.put("efficient_start", String.valueOf(startTime));
        params.put("efficient_end", String.valueOf(endTime));
        params.put("efficient_char_count", String.valueOf(charCount));
        params.put("efficient_types_count", String.valueOf(typeCount));
        params.put("efficient_delete_count", String.valueOf(deleteCount));
        params.put("efficient_setting_count", String.valueOf(settingCount));
        params.put("efficient_shift_count", String.valueOf(shiftCount));
        params.put("efficient_action_count", String.valueOf(actionCount));
        params.put("efficient_language_count", String.valueOf(languageCount));
        params.put("efficient_emoji_count", String.valueOf(emojiCount));
        params.put("efficient_enter_count", String.valueOf(enterCount));
        params.put("efficient_symbol_count", String.valueOf(symbolCount));
        params.put("efficient_arrow_count", String.valueOf(arrowCount));

        params.put("efficient_is_mixture", String.valueOf(isMixture() ? 1 : 0));
        params.put("efficient_type", String.valueOf(getInputType()));
        // The event is logged under category "keyboard_input" with the caller's action and label
        // "item". The reset afterwards starts a fresh session.
        EventLogger.logEvent(AppContext.getInstance().getContext(), "keyboard_input",
                action, "item", params);
        reset();
    }

    private void reset() {
        startTime = 0L;
        endTime = 0L;
        voiceInput = false;
        pickedInput = false;
        emojiInput = false;
        startedEmpty = true;
        typeCount = 0;
        charCount = 0;
        settingCount = 0;
        deleteCount = 0;
        shiftCount = 0;
        actionCount = 0;
        languageCount = 0;
        enterCount = 0;
        emojiCount = 0;
        symbolCount = 0;
        arrowCount = 0;
    }

    public void onStart(EditorInfo attribute, boolean restarting) {
        // When the remote value is exactly "0", tracking is off and the current session state is
        // left untouched.
        if ("0".equals(RemoteConfig.getInstance().getString("effect_sent"))) {
            return;
        }
        // A fresh start records whether the field already held text. A restart reports only when
        // the session being closed began empty.
        if (!restarting) {
            CurrentInput currentInput = SuggestionManager.getInstance().getCurrentInput();
            String text = currentInput == null ? "" : currentInput.getText();
            startedEmpty = text.isEmpty();
        } else if (startedEmpty) {
            report("keyboard_input_efficient");
        }
        // reset forces startedEmpty to true, so the value is saved here and restored for a fresh
        // start. After a restart, the reset value true stands.
        boolean wasEmpty = startedEmpty;
        reset();
        if (!restarting) {
            startedEmpty = wasEmpty;
        }
    }

    public void setStartTime(long time) {
        // Zero means unset, so only the first time after a reset is kept and later calls are
        // ignored.
        if (startTime == 0L) {
            startTime = time;
        }
    }

    public void recordType() {
        typeCount++;
    }

    public void setPicked(boolean picked) {
        pickedInput = picked;
    }
}

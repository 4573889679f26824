package feature;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;

import app.keyboard.emoji.KeyboardSettings;
import app.process.PrefsUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import config.ConfigManager;

/**
 * Keyboard features that the toolbar's entries show or hide with, and the switches of the
 * keyboard's "new" marks, kept in preferences: a mark shows until it is switched off once seen.
 * The marks run only while the remote test "textface_reddot" is "1" (the sticker store's emoticon
 * tab reads the same test).
 */
public class FeatureFlags {

    public static boolean getFlag(String key) {
        return PrefsUtils.getBoolean(AppContext.getInstance().getContext(), key, true);
    }

    public static void setFlag(String key, boolean value) {
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), key, value);
    }

    public static boolean isEnabled() {
        return "1".equals(ConfigManager.getInstance().getString("textface_reddot", "0"));
    }

    /** Voice input is on when the settings allow it in the field being typed in (as the voice key). */
    public static boolean isVoiceEnabled() {
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        LatinIME ime = LatinIME.getInstance();
        return settings != null && settings.isVoiceInputAllowed(ime != null ? ime.getCurrentInputEditorInfo() : null);
    }
}

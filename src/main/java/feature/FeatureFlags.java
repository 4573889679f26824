package feature;

import com.android.inputmethod.latin.LatinIME;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

/**
 * Keyboard features that the toolbar's entries show or hide with.
 */
public class FeatureFlags {

    /** Voice input is on when the settings allow it in the field being typed in (as the voice key). */
    public static boolean isVoiceEnabled() {
        KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        LatinIME ime = LatinIME.getInstance();
        return settings != null && settings.isVoiceInputAllowed(ime != null ? ime.getCurrentInputEditorInfo() : null);
    }
}

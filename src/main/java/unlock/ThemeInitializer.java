package unlock;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;

/**
 * Which locked themes the user has unlocked on this device (by gems). Unlocked themes download
 * directly from the theme detail screen.
 */
public final class ThemeInitializer {

    private static final ThemeInitializer INSTANCE = new ThemeInitializer();
    private static final String PREF_UNLOCKED = "theme_unlocked_";

    public static ThemeInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isThemeUnlocked(String packageName) {
        return PrefsUtils.getBoolean(AppContext.getInstance().getContext(), PREF_UNLOCKED + packageName, false);
    }
}

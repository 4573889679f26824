package features;

import com.bralerix.application.AppContext;

import app.process.PrefsUtils;
import config.ConfigManager;

/**
 * Switches of the keyboard's "new" marks, kept in preferences: a mark shows until it is switched
 * off once seen. The marks run only while the remote test "textface_reddot" is "1" (the sticker
 * store's emoticon tab reads the same test).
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
}

/*
 * Sends the theme-shortcut click event to two analytics sinks, tagged with whether the highlight
 * was running and with a theme name, and separately logs each highlight show.
 */
package theme.shortcut;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;

import app.theme.ThemeManager;
import keyboard.extras.AnalyticsReporter;

/**
 * Event logger of theme shortcut.
 */
public class ThemeShortcutLogger {

    public static void logShortcut(boolean isSpecialShow) {
        String themeName = ThemeManager.getInstance().getCurrentTheme().getName();
        // An empty name falls back to "default", or to "custom" for type 3; the next check then
        // forces "custom" for any type 3 theme, so a type 3 theme named "Neon" still logs
        // "custom".
        if (TextUtils.isEmpty(themeName)) {
            if (ThemeManager.getInstance().getCurrentTheme().getType() == 3) {
                themeName = "custom";
            } else {
                themeName = "default";
            }
        }
        if (3 == ThemeManager.getInstance().getCurrentTheme().getType()) {
            themeName = "custom";
        }

        EventLogger.EventParams params = new EventLogger.EventParams()
                .put("animation", String.valueOf(isSpecialShow))
                .put("theme_name", themeName);
        EventLogger.logEvent(LatinIME.getInstance(), "plugin_tab", "theme_shortcut", "item", params);
        AnalyticsReporter.getInstance().logEventWithFlags("plugin_tab", params.getParams(), 2);
    }

    public static void logSpecialShow() {
        EventLogger.logItemEvent(LatinIME.getInstance(), "function_theme_icon", "special_show", "item");
    }

}

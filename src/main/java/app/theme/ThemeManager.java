package app.theme;

import android.content.Context;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The theme the keyboard runs with. For now that is always the built-in default theme.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private KeyboardTheme currentTheme;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public KeyboardTheme getCurrentTheme() {
        if (currentTheme == null) {
            currentTheme = new BuiltinTheme();
        }
        return currentTheme;
    }

    public KeyboardTheme getTheme(Context context) {
        return getCurrentTheme();
    }

    /** The default theme: the keyboard's built-in style. */
    private static class BuiltinTheme extends SimpleKeyboardTheme {
        @Override
        public themestyle.DefaultTheme createKeyStyle() {
            return new themestyle.DefaultTheme(R.style.KeyboardTheme_Default);
        }
    }
}

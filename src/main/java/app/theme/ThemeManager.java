package app.theme;

import android.content.Context;

import androidx.core.util.Pair;

import com.bralerix.model.CustomTheme2;

import app.theme.apk.ApkTheme;
import app.theme.builtin.DefaultTheme;
import app.theme.builtin.DefaultThemeIds;
import app.theme.pack.PackTheme;
import app.theme.pack.PackThemeInfo;
import app.theme2.ThemeItem;

import java.util.Collections;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The theme the keyboard runs with, and the factories of the other kinds of theme. Until another
 * theme is applied that is the built-in default theme.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private KeyboardTheme currentTheme;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public KeyboardTheme getCurrentTheme() {
        if (currentTheme == null) {
            currentTheme = getDefaultTheme(0);
        }
        return currentTheme;
    }

    public KeyboardTheme getTheme(Context context) {
        return getCurrentTheme();
    }

    /** A null theme keeps the current one; either way the theme's values are read again. */
    public void refreshTheme(KeyboardTheme theme) {
        if (theme != null) {
            currentTheme = theme;
        }
        getCurrentTheme().reset();
    }

    public static boolean isKnownTheme(String name) {
        for (String known : DefaultThemeIds.NAMES) {
            if (known.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public DefaultTheme getDefaultTheme(int id) {
        return new DefaultTheme(id);
    }

    public themestyle.DefaultTheme loadKeyStyle(int styleResId) {
        return new themestyle.DefaultTheme(styleResId);
    }

    /** A theme app holds one theme, which is also the one it applies first. */
    public Pair<List<ApkTheme>, KeyboardTheme> loadApkThemes(Context packageContext) {
        ApkTheme theme = new ApkTheme(packageContext, loadKeyStyle(R.style.KeyboardTheme_Default));
        return new Pair<>(Collections.singletonList(theme), theme);
    }

    public ThemeItem createCustomTheme(CustomTheme2 custom) {
        ThemeItem item = new ThemeItem(custom);
        item.load();
        return item;
    }

    public PackTheme createPackTheme(String name, String path, String packageName) {
        return new PackTheme(new PackThemeInfo(name, path, packageName),
                loadKeyStyle(R.style.KeyboardTheme_Default));
    }
}

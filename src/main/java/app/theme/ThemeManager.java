package app.theme;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bralerix.application.AppContext;
import com.bralerix.model.CustomTheme2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.process.PrefsUtils;
import app.theme.apk.ApkTheme;
import app.theme.builtin.DefaultTheme;
import app.theme.builtin.DefaultThemeIds;
import app.theme.pack.PackTheme;
import app.theme.pack.PackThemeInfo;
import app.theme2.ThemeItem;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The theme the keyboard runs with, the factories of the other kinds of theme, and the downloaded
 * keyboard themes. Each downloaded theme is unpacked into its own folder, named after its package,
 * under the app's files/themes; the applied package is kept in preferences and runs as a pack
 * theme. With none applied the keyboard runs with the built-in default theme.
 */
public final class ThemeManager {

    private static final String KEY_APPLIED_THEME = "key_applied_theme_pkg";
    private static final ThemeManager INSTANCE = new ThemeManager();

    /** A theme unpacked on the device. */
    public static final class LocalTheme {
        public final String pkgName;
        public final File dir;

        LocalTheme(String pkgName, File dir) {
            this.pkgName = pkgName;
            this.dir = dir;
        }
    }

    private final List<LocalTheme> localThemes = new ArrayList<>();
    private KeyboardTheme currentTheme;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public KeyboardTheme getCurrentTheme() {
        if (currentTheme == null) {
            LocalTheme applied = getLocalTheme(PrefsUtils.getString(context(), KEY_APPLIED_THEME, ""));
            currentTheme = applied != null ? createPackTheme(applied) : getDefaultTheme(0);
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

    private PackTheme createPackTheme(LocalTheme theme) {
        return createPackTheme(theme.pkgName, theme.dir.getPath(), theme.pkgName);
    }

    /** The folder a theme package is unpacked into. */
    public File themeDir(String pkgName) {
        return new File(new File(context().getFilesDir(), "themes"), pkgName);
    }

    public boolean isThemeApplied(@Nullable String pkgName) {
        return pkgName != null
                && pkgName.equals(PrefsUtils.getString(context(), KEY_APPLIED_THEME, ""));
    }

    public boolean isThemeInstalled(@Nullable String pkgName) {
        return getLocalTheme(pkgName) != null;
    }

    @Nullable
    public synchronized LocalTheme getLocalTheme(@Nullable String pkgName) {
        if (localThemes.isEmpty()) {
            refreshLocalThemes();
        }
        for (LocalTheme theme : localThemes) {
            if (theme.pkgName.equals(pkgName)) {
                return theme;
            }
        }
        return null;
    }

    /** Makes the theme the current keyboard theme. */
    public void applyTheme(LocalTheme theme, boolean fromKeyboard) {
        PrefsUtils.putString(context(), KEY_APPLIED_THEME, theme.pkgName);
        currentTheme = createPackTheme(theme);
    }

    /** Rereads the unpacked themes, after a download adds one. */
    public synchronized void refreshLocalThemes() {
        localThemes.clear();
        File[] dirs = new File(context().getFilesDir(), "themes").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                localThemes.add(new LocalTheme(dir.getName(), dir));
            }
        }
    }
}

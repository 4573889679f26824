package app.theme;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bralerix.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.process.PrefsUtils;

/**
 * The downloaded keyboard themes and the one applied. Each theme is unpacked into its own folder,
 * named after its package, under the app's files/themes; the applied package is kept in
 * preferences.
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

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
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

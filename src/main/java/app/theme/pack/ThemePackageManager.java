package app.theme.pack;

import app.process.FileUtils;
import app.theme.ThemeManager;

/**
 * The files of the downloaded theme packages: each is unpacked into ThemeManager's theme folder.
 */
public final class ThemePackageManager {

    private static final ThemePackageManager INSTANCE = new ThemePackageManager();

    private ThemePackageManager() {
    }

    public static ThemePackageManager getInstance() {
        return INSTANCE;
    }

    /** Deletes the package's unpacked files; with refresh, ThemeManager rereads its packs. */
    public void deleteTheme(String pkgName, boolean refresh) {
        FileUtils.delete(ThemeManager.getInstance().themeDir(pkgName));
        if (refresh) {
            ThemeManager.getInstance().refreshLocalThemes();
        }
    }
}

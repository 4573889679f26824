package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bralerix.application.AppContext;
import com.bralerix.model.CustomTheme2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.board.BoardInputModule;
import app.effect.BannerEventSender;
import app.process.FileUtils;
import app.process.PrefsUtils;
import app.theme.apk.ApkTheme;
import app.theme.builtin.DefaultTheme;
import app.theme.builtin.DefaultThemeIds;
import app.theme.pack.PackTheme;
import app.theme.pack.PackThemeInfo;
import app.theme2.ThemeItem;
import board.BoardModule;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The theme the keyboard runs with, the factories of the other kinds of theme, and the downloaded
 * keyboard themes. Each downloaded theme is unpacked into its own folder, named after its package,
 * under the app's files/themes; the applied package is kept in preferences and runs as a pack
 * theme. A theme of any kind is also kept through ThemeHelper when applied and read again when the
 * keyboard starts; with none applied the keyboard runs with the built-in default theme.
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
            currentTheme = applied != null ? createPackTheme(applied) : restoreTheme(context());
        }
        return currentTheme;
    }

    /** The theme applied last (kept by saveTheme), or the built-in default. */
    private KeyboardTheme restoreTheme(Context context) {
        KeyboardTheme theme = ThemeHelper.loadSelectedCustomTheme(context);
        if (theme == null) theme = ThemeHelper.findSelectedPackTheme(context);
        if (theme == null) theme = ThemeHelper.loadPackThemeFromPrefs(context);
        if (theme == null) theme = ThemeHelper.restoreLastTheme();
        return theme != null ? theme : getDefaultTheme(0);
    }

    /** Keeps the applied theme for the keyboard's next start, as its kind is kept; the other kinds are cleared. */
    private static void saveTheme(KeyboardTheme theme) {
        ThemeHelper.clearSelectedCustomTheme();
        ThemeHelper.clearPendingPack();
        ThemeHelper.clearSelectedPack();
        ThemeHelper.clearSelectedThemeName();
        if (theme instanceof ThemeItem) {
            ThemeHelper.saveSelectedCustomTheme((ThemeItem) theme);
        } else if (theme instanceof ApkTheme) {
            ThemeHelper.saveSelectedPackTheme((ApkTheme) theme, ((ApkTheme) theme).getThemeName());
        } else if (theme instanceof PackTheme) {
            ThemeHelper.saveSelectedPackInfo((PackTheme) theme);
        } else if (theme instanceof DefaultTheme) {
            ThemeHelper.saveSelectedThemeName((DefaultTheme) theme);
        }
    }

    /** A colour the current theme names, or the given value when the theme has none. */
    public int getColor(String name, int defaultValue) {
        return getCurrentTheme().getIntOrDefault(name, defaultValue);
    }

    /** A drawable the current theme names (an icon or a background), or null when it has none. */
    public Drawable getDrawable(String name) {
        return getCurrentTheme().getDrawableByName(name);
    }

    /** The current theme's key layout style ("layoutType"); 2 keeps key previews over their key's row. */
    public int getLayoutType() {
        return getCurrentTheme().getIntOrDefault("layoutType", 0);
    }

    public KeyboardTheme getTheme(Context context) {
        return getCurrentTheme();
    }

    /**
     * A null theme (a theme app came or went) is read again as at the keyboard's start, so a removed
     * one falls back, and so are the theme lists; either way the theme's values are read again.
     */
    public void refreshTheme(KeyboardTheme theme) {
        currentTheme = theme;
        getCurrentTheme().reset();
        if (theme == null) {
            scanThemes(null);
        }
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
        ThemeGuideHelper.increaseAppliedCount();
        PrefsUtils.putString(context(), KEY_APPLIED_THEME, theme.pkgName);
        currentTheme = createPackTheme(theme);
        saveTheme(currentTheme);
        redrawKeys(fromKeyboard);
    }

    /** A theme applied from the keyboard shows on it at once. */
    private static void redrawKeys(boolean fromKeyboard) {
        BoardInputModule input = BannerEventSender.getBoard(BoardModule.BOARD_INPUT);
        if (fromKeyboard && input != null) {
            input.showTheme();
        }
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

    // The lists the user's downloads page shows: built-in, theme apps, DIY themes and theme packs.
    // Theme apps and DIY themes come from ThemeScanManager's scans; theme packs are the installed
    // ones above plus those a scan of the stored pack list finds.

    private final ThemeScanManager scanManager = new ThemeScanManager();
    private List<ApkTheme> apkThemes = new ArrayList<>();
    private List<ThemeItem> customThemes = new ArrayList<>();
    private List<PackTheme> scannedPackThemes = new ArrayList<>();

    public void addThemeChangeListener(ThemeScanManager.ThemeChangeListener listener) {
        scanManager.addThemeChangeListener(listener);
    }

    public void removeThemeChangeListener(ThemeScanManager.ThemeChangeListener listener) {
        scanManager.removeThemeChangeListener(listener);
    }

    /** Rereads the installed packs at once; the other lists follow when the scan ends. */
    public void scanThemes(@Nullable ThemeScanManager.ScanFinishListener listener) {
        refreshLocalThemes();
        scanManager.startFullScan(listener);
    }

    public boolean isScanning() {
        return scanManager.isScanning();
    }

    /** Stops a scan still running. */
    public void release() {
        scanManager.cancelCombinedScan();
    }

    public List<KeyboardTheme> getInnerThemes() {
        List<KeyboardTheme> themes = new ArrayList<>();
        for (int id = 0; id < DefaultThemeIds.NAMES.length; id++) {
            themes.add(getDefaultTheme(id));
        }
        return themes;
    }

    /** The built-in themes, in their order. */
    public List<DefaultTheme> getThemes() {
        List<DefaultTheme> themes = new ArrayList<>();
        for (int id = 0; id < DefaultThemeIds.NAMES.length; id++) {
            themes.add(getDefaultTheme(id));
        }
        return themes;
    }

    @Nullable
    public DefaultTheme findDefaultTheme(@Nullable String title) {
        int id = Arrays.asList(DefaultThemeIds.NAMES).indexOf(title);
        return id < 0 ? null : getDefaultTheme(id);
    }

    public List<ApkTheme> getApkThemes() {
        return apkThemes;
    }

    void setApkThemes(List<ApkTheme> themes) {
        apkThemes = themes;
    }

    public List<ThemeItem> getCustomThemes() {
        return customThemes;
    }

    void setCustomThemes(List<ThemeItem> themes) {
        customThemes = themes;
    }

    public synchronized List<PackTheme> getPackThemes() {
        if (localThemes.isEmpty()) {
            refreshLocalThemes();
        }
        List<PackTheme> themes = new ArrayList<>();
        for (LocalTheme theme : localThemes) {
            themes.add(createPackTheme(theme));
        }
        for (PackTheme theme : scannedPackThemes) {
            if (getLocalTheme(theme.getPackageName()) == null) {
                themes.add(theme);
            }
        }
        return themes;
    }

    void setPackThemes(List<PackTheme> themes) {
        scannedPackThemes = themes;
    }

    /** Applies a theme of any kind; an installed pack is applied as above. */
    public void applyTheme(KeyboardTheme theme, boolean fromKeyboard) {
        LocalTheme local = theme instanceof PackTheme
                ? getLocalTheme(((PackTheme) theme).getPackageName()) : null;
        if (local != null) {
            applyTheme(local, fromKeyboard);
            return;
        }
        ThemeGuideHelper.increaseAppliedCount();
        PrefsUtils.putString(context(), KEY_APPLIED_THEME, "");
        currentTheme = theme;
        saveTheme(theme);
        redrawKeys(fromKeyboard);
    }

    /** True when the theme is the one the keyboard runs with (themes are equal by title). */
    public boolean isCurrentTheme(KeyboardTheme theme) {
        return theme != null && theme.equals(getCurrentTheme());
    }

    /** Forgets a pack whose files are gone; the keyboard falls back to the default theme if it ran it. */
    public synchronized void deletePackTheme(PackTheme theme) {
        String pkgName = theme.getPackageName();
        if (scannedPackThemes.remove(theme)) {
            ThemeHelper.savePackThemes(scannedPackThemes);
        }
        if (isThemeApplied(pkgName) || isCurrentTheme(theme)) {
            PrefsUtils.putString(context(), KEY_APPLIED_THEME, "");
            ThemeHelper.clearSelectedPack();
            currentTheme = null;
        }
        refreshLocalThemes();
    }

    /** Removes a DIY theme from the list and from the stored ones. */
    public void deleteThemeItem(ThemeItem theme) {
        customThemes.remove(theme);
        ThemeHelper.saveCustomThemes(customThemes);
        if (isCurrentTheme(theme)) {
            ThemeHelper.clearSelectedCustomTheme();
            currentTheme = null;
        }
    }

    // DIY themes: the editor saves a theme, rereads the lists and applies the saved theme.

    @Nullable
    private ThemeScanManager.ScanFinishListener themeScanListener;
    @Nullable
    private ThemeItem currentThemeItem;

    /** The listener refresh's scan tells when it ends; null for none. */
    public void setThemeScanListener(@Nullable ThemeScanManager.ScanFinishListener listener) {
        themeScanListener = listener;
    }

    /** Rereads the theme lists, after a theme is downloaded or saved. */
    public void refresh() {
        scanThemes(themeScanListener);
    }

    /** Whether the keyboard's theme is a DIY theme. */
    public boolean isUsingCustomTheme() {
        return getCurrentTheme() instanceof ThemeItem;
    }

    /** The DIY theme being edited; null when none. */
    @Nullable
    public ThemeItem getCurrentThemeItem() {
        return currentThemeItem;
    }

    public void setCurrentThemeItem(@Nullable ThemeItem item) {
        currentThemeItem = item;
    }

    /**
     * Applies a DIY theme: a theme not yet in the list (none with its time stamp) joins it at the
     * front and the list is stored, then it becomes the selected custom theme and the keyboard's
     * theme.
     */
    public void applyThemeItem(ThemeItem item, boolean fromKeyboard) {
        boolean listed = false;
        for (ThemeItem theme : customThemes) {
            listed |= theme.getTheme().timeStamp == item.getTheme().timeStamp;
        }
        if (!listed) {
            List<ThemeItem> themes = new ArrayList<>(customThemes);
            themes.add(0, item);
            customThemes = themes;
            ThemeHelper.saveCustomThemes(customThemes);
        }
        applyTheme(item, fromKeyboard);
    }

    /** The installed APK theme with this package name, or null. */
    @Nullable
    public ApkTheme getApkTheme(@Nullable String pkgName) {
        for (ApkTheme theme : getApkThemes()) {
            if (theme.getPackageName().equals(pkgName)) return theme;
        }
        return null;
    }

    /** The pack theme with this package name, or null. */
    @Nullable
    public PackTheme getPackTheme(@Nullable String pkgName) {
        for (PackTheme theme : getPackThemes()) {
            if (theme.getPackageName().equals(pkgName)) return theme;
        }
        return null;
    }

    /** The user's own (DIY) theme with this title, or null. */
    @Nullable
    public ThemeItem getCustomTheme(@Nullable String title) {
        for (ThemeItem theme : getCustomThemes()) {
            if (theme.getTitle().equals(title)) return theme;
        }
        return null;
    }
}

package com.bralerix.modularization;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.fragment.CategoryFontFragment;

import java.util.List;

import app.process.PrefsUtils;

/**
 * The font module: the typeface the keys are drawn in, kept in preferences.
 */
public class Font {

    private static final Font INSTANCE = new Font();
    private static final String KEY_FONT_TYPE = "font_type";
    private static final String KEY_FONT_WITH_CUSTOM_THEME = "font_with_custom_theme";
    private static final String KEY_FONT_WITH_APK_THEME = "font_with_apk_theme";
    private static final String KEY_FONT_PACKAGE_NAME = "font_package_name";
    private static final String KEY_FONT_NAME = "font_name";
    private static final String KEY_FONT_PATH = "font_path";

    private String fontType;

    /** Hears a scan of the fonts the keyboard can use (app.font.FontLoadTask). */
    public interface ScanCallback {
        void onScanStart();

        /** The position of the font in use in the scanned list, -1 when it is not there. */
        void onUpdateIndex(int index);

        void onScanFinish(List<FontInfo> fonts);
    }

    /** The module is part of this app. */
    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    /** The store's font tab. */
    public Fragment getBaseCategoryFragment() {
        return new CategoryFontFragment();
    }

    /** Whether the chosen custom theme's own font is used; false keeps the font the user picked. */
    public static void writeFontSettingWithCustomTheme(boolean withCustomTheme) {
        PrefsUtils.putBoolean(com.bralerix.application.AppContext.getInstance().getContext(),
                KEY_FONT_WITH_CUSTOM_THEME, withCustomTheme);
    }

    /** Whether the font the user picked replaces the applied APK theme's font. */
    public static void writeFontSettingWithApkTheme(boolean withApkTheme) {
        PrefsUtils.putBoolean(context(), KEY_FONT_WITH_APK_THEME, withApkTheme);
    }

    public static boolean readFontSettingWithApkTheme() {
        return PrefsUtils.getBoolean(context(), KEY_FONT_WITH_APK_THEME, false);
    }

    /** The applied font: the package holding it, its name and its file path. */
    public static void writeFontSettingPackageName(String packageName) {
        PrefsUtils.putString(context(), KEY_FONT_PACKAGE_NAME, packageName);
    }

    public static void writeFontSettingName(String name) {
        PrefsUtils.putString(context(), KEY_FONT_NAME, name);
    }

    public static void writeFontSettingPath(String path) {
        PrefsUtils.putString(context(), KEY_FONT_PATH, path);
    }

    public static String readFontSettingName(String def) {
        return PrefsUtils.getString(context(), KEY_FONT_NAME, def);
    }

    public static String readFontSettingPath(String def) {
        return PrefsUtils.getString(context(), KEY_FONT_PATH, def);
    }

    private static Context context() {
        return com.bralerix.application.AppContext.getInstance().getContext();
    }

    public void initFontType(Context context) {
        fontType = PrefsUtils.getString(context, KEY_FONT_TYPE, null);
    }
}

/*
 * Keeps the keyboard's theme choice and theme lists in stored settings and files, and rebuilds
 * theme objects from them. Save methods write a choice to KeyboardSettings or to JSON files, and
 * the matching load, find and restore methods read it back and build themes through ThemeManager.
 * Stored custom themes can hold image paths that contain "_wallpapers_". Those paths are moved
 * into the current wallpaper directory when the file exists there, and the JSON is then written
 * back. Clear methods reset the same keys that the save methods write.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.application.ThemeExclusions;
import com.bralerix.model.CustomTheme2;
import com.bralerix.modularization.Font;

import app.keyboard.emoji.KeyboardSettings;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PackageUtils;
import app.theme.apk.ApkTheme;
import app.theme.builtin.DefaultTheme;
import app.theme.builtin.DefaultThemeIds;
import app.theme.pack.PackTheme;
import app.theme.pack.PackThemeInfo;
import app.theme2.ThemeItem;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeHelper {
    @Nullable
    public static Context getPackageContext(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Keeps only the last path segment and places it in the current wallpaper directory. For
     * example, "/old/root/_wallpapers_/a.jpg" becomes "<wallpaperDir>/a.jpg". The result may not
     * exist, so callers check for it before using it.
     */
    private static File getWallpaperFile(Context context, String name) {
        File file = new File(name);
        name = file.getName();
        File dir = FileUtils.getWallpaperDir(context);
        return new File(dir, name);
    }

    public static boolean isThemePackage(String pkg) {
        // Gives true when the package starts with one of ThemeExclusions.THEME_PACKAGE_PREFIXES,
        // or when PackageUtils.isThemeApp accepts it. A null or empty name, or any exception while
        // checking, leaves the result false.
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(pkg)) {
                for (String name : ThemeExclusions.THEME_PACKAGE_PREFIXES) {
                    if (pkg.startsWith(name)
                            || PackageUtils.isThemeApp(AppContext.getInstance().getContext(), pkg)) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {}

        return ret;
    }

    public static void clearPendingPack() {
        KeyboardSettings.clearApkThemePackageName();
    }

    public static void clearSelectedCustomTheme() {
        // Deletes the file that saveSelectedCustomTheme writes and that loadSelectedCustomTheme
        // reads. After this, loading the selected custom theme gives null.
        FileUtils.delete(
                AppContext.getInstance().getContext(), "sSelectedCustomThemeNewFile");

        if (Font.isSupport()) {
            Font.writeFontSettingWithCustomTheme(false);
        }
    }

    public static void clearSelectedThemeName() {
        // Writes an empty name, so restoreLastTheme finds nothing to restore and returns null.
        KeyboardSettings.setKeyboardLayoutName("");
    }

    public static void clearSelectedPack() {
        // Resets all three values that saveSelectedPackInfo writes and that loadPackThemeFromPrefs
        // reads. The pack info built from them is then no longer valid.
        KeyboardSettings.setPackThemeName(null);
        KeyboardSettings.setPackThemePackageName(null);
        KeyboardSettings.setPackThemeFilePath(null);
    }

    @Nullable
    public static KeyboardTheme findSelectedPackTheme(Context context) {
        Pair<String, String> pair = KeyboardSettings.getApkThemePackage();
        if (pair != null && pair.first != null) {
            if (pair.first.startsWith("com.jb.gokeyboard.theme")) {
                return null;
            }
            //ikey petal theme 需要过滤
            if (pair.first.startsWith("com.ikeyboard.theme.petal")) {
                return null;
            }
            Context packageContext = getPackageContext(context, pair.first);
            if (packageContext != null) {
                Pair<List<ApkTheme>, KeyboardTheme> themes
                        = ThemeManager.getInstance().loadApkThemes(packageContext);
                if (themes != null && themes.first != null) {
                    // TextUtils.equals with the word "null" covers a null value that was stored as
                    // text.
                    if (TextUtils.isEmpty(pair.second) || TextUtils.equals("null", pair.second)) {
                        return themes.second;
                    }
                    for (ApkTheme theme : themes.first) {
                        if (TextUtils.equals(theme.getThemeName(), pair.second)) {
                            return theme;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public static KeyboardTheme loadSelectedCustomTheme(
            Context context) {
        CustomTheme2 custom;
        String json = (String) FileUtils.readObject(
                context, "sSelectedCustomThemeNewFile", String.class);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }
        custom = CustomTheme2.fromJSON(jsonObject);
        if (custom != null) {
            boolean needRewrite = false;

            // A path is replaced only when the file exists in the current wallpaper directory.
            // Otherwise the stored path is kept as it is.
            if (custom.backgroundImagePath != null
                    && custom.backgroundImagePath.contains("_wallpapers_")) {
                File file = getWallpaperFile(context, custom.backgroundImagePath);
                if (FileUtils.exists(file)) {
                    custom.backgroundImagePath = file.getAbsolutePath();
                    needRewrite = true;
                }
            }
            if (custom.previewImagePath != null
                    && custom.previewImagePath.contains("_wallpapers_")) {
                File file = getWallpaperFile(context, custom.previewImagePath);
                if (FileUtils.exists(file)) {
                    custom.previewImagePath = file.getAbsolutePath();
                    needRewrite = true;
                }
            }

            // Writes only when a path changed. A write failure is logged, the file keeps its old
            // paths, and the same move is done again on the next load.
            if (needRewrite) {
                WorkMan.getInstance().obtain(Void.class)
                        .submit(WorkMode.BigIO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {

                            @Override
                            public void done(Class<Void> var) {
                                try {
                                    JSONObject object = custom.toJson();
                                    FileUtils.write(
                                            context, "sSelectedCustomThemeNewFile",
                                            object.toString());
                                } catch (Exception e) {
                                    ErrorLogger.logException(e);
                                }
                            }
                        });
            }
        }
        return custom != null ? ThemeManager.getInstance().createCustomTheme(custom) : null;
    }

    public static KeyboardTheme restoreLastTheme() {
        // Looks up the built-in theme by the stored layout name through DefaultThemeIds.idOf. An
        // empty name, or any exception during the lookup, gives null. A name that
        // ThemeManager.isKnownTheme rejects is also saved with setKeepLayoutName, and the
        // looked-up theme is still returned.
        DefaultTheme theme;
        String theName = KeyboardSettings.getKeyboardLayoutName();
        if (!TextUtils.isEmpty(theName)) {
            try {
                theme = ThemeManager.getInstance().getDefaultTheme(DefaultThemeIds.idOf(theName));
                if (!ThemeManager.isKnownTheme(theName)) {
                    KeyboardSettings.setKeepLayoutName(theName);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
                return null;
            }
            return theme;
        }
        return null;
    }

    @Nullable
    public static KeyboardTheme createCustomThemeFromTemp(Context context) {
        File real = null;
        String primary = KeyboardSettings.getWallpaperPathPrimary(null);
        String secondary = KeyboardSettings.getWallpaperPathSecondary(null);
        if (TextUtils.isEmpty(primary) || TextUtils.isEmpty(secondary)) {
            return null;
        }
        CustomTheme2 theme = new CustomTheme2();
        File tempFile = new File(primary);
        if (tempFile.getName().startsWith("temp_")) {
            String name = tempFile.getName().replace("temp_", "").replace(".jpg", "");
            if (!TextUtils.isEmpty(name)) {
                try {
                    theme.timeStamp = Long.parseLong(name);
                    boolean rel;
                    real = theme.getBackgroundFile(context);
                    rel = FileUtils.copyFile(tempFile, real, true);
                    if (rel) {
                        theme.backgroundImagePath = real.getAbsolutePath();
                    } else {
                        theme.backgroundImagePath = primary;
                    }
                    tempFile = new File(tempFile.getParent(), name + "_prev.jpg");
                    real = theme.getPreviewFile(context);
                    rel = FileUtils.copyFile(tempFile, real, true);
                    if (rel) {
                        theme.previewImagePath = real.getAbsolutePath();
                    } else {
                        theme.previewImagePath = theme.backgroundImagePath;
                    }

                } catch (Exception e) {
                    // A name that is not a number, or any failure while copying, resets the
                    // timestamp. The block below then uses the current time and the primary path
                    // for both images.
                    theme.timeStamp = 0;
                }
            }
        }
        // The timestamp is still zero here when nothing above set it. In that case both images
        // point at the primary path.
        if (theme.timeStamp == 0) {
            theme.timeStamp = System.currentTimeMillis();
            theme.backgroundImagePath = primary;
            theme.previewImagePath = primary;
        }

        try {
            // Secondary text such as "-1" parses to that integer color. Any text that is not an
            // integer falls back to white. The hint label color always copies the text color.
            theme.textColor = Integer.parseInt(secondary);
        } catch (Exception e) {
            theme.textColor = Color.WHITE;
        }
        theme.hintLabelColor = theme.textColor;
        theme.version = 0;
        theme.type = 0;
        // Only the primary wallpaper values are cleared. The secondary value stays stored.
        KeyboardSettings.setWallpaperPathPrimaryValue(null);
        KeyboardSettings.setWallpaperPathPrimary(null);
        return ThemeManager.getInstance().createCustomTheme(theme);
    }

    @Nullable
    public static KeyboardTheme loadPackThemeFromPrefs(Context context) {
        String name = KeyboardSettings.getPackThemeName("");
        String pkg = KeyboardSettings.getPackThemePackageName(null);
        String path = KeyboardSettings.getPackThemeFilePath(null);
        PackThemeInfo info = new PackThemeInfo(name, path, pkg);

        return info.isValid() ? ThemeManager.getInstance().createPackTheme(name, path, pkg) : null;
    }

    public static boolean saveCustomThemes(
            List<ThemeItem> customs) {
        if (customs != null && !customs.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (ThemeItem item : customs) {
                    JSONObject object = item.getTheme().toJson();
                    jsonArray.put(object);
                }
                FileUtils.write(
                        AppContext.getInstance().getContext(), "custom_theme_json_new",
                        jsonArray.toString());
            } catch (Exception e) {
                FileUtils.delete(
                        AppContext.getInstance().getContext(), "custom_theme_json_new");

                return false;
            }
        } else {
            FileUtils.delete(
                    AppContext.getInstance().getContext(), "custom_theme_json_new");
        }
        return true;
    }

    public static boolean savePackThemes(List<PackTheme> packThemes) {
        // Works the same way for pack themes: PackThemeInfo JSON is written to
        // "pack_theme_list_json". An empty or null list deletes that file, and a failure deletes
        // it and returns false.
        if (packThemes != null && !packThemes.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (PackTheme packTheme : packThemes) {
                    JSONObject json = packTheme.getInfo().toJson();
                    array.put(json);
                }
                FileUtils.write(
                        AppContext.getInstance().getContext(), "pack_theme_list_json",
                        array.toString());
            } catch (Exception e) {
                FileUtils.delete(
                        AppContext.getInstance().getContext(), "pack_theme_list_json");

                return false;
            }
        } else {
            FileUtils.delete(
                    AppContext.getInstance().getContext(), "pack_theme_list_json");
        }
        return true;
    }

    public static void saveSelectedPackTheme(ApkTheme theme, String pkg) {
        // Stores the theme's package as the first value and the given string as the second.
        // findSelectedPackTheme later compares that second value with the theme names in the
        // package.
        KeyboardSettings.setApkThemePackage(theme.getPackageName(), pkg);
    }

    public static void saveSelectedCustomTheme(ThemeItem custom) {
        // Writes to the same file that loadSelectedCustomTheme reads. A null item or null theme
        // writes nothing and leaves the font setting untouched.
        if (custom != null && custom.getTheme() != null) {
            JSONObject object = custom.getTheme().toJson();
            FileUtils.write(
                    AppContext.getInstance().getContext(), "sSelectedCustomThemeNewFile",
                    object.toString());

            Font.writeFontSettingWithCustomTheme(false);
        }
    }

    public static void saveSelectedThemeName(DefaultTheme theme) {
        // Stores the theme's title, which restoreLastTheme later maps back to a built-in id with
        // DefaultThemeIds.idOf.
        KeyboardSettings.setKeyboardLayoutName(theme.getTitle());
    }

    public static void saveSelectedPackInfo(PackTheme packTheme) {
        KeyboardSettings.setPackThemeName(packTheme.getName());
        KeyboardSettings.setPackThemePackageName(packTheme.getPackageName());
        KeyboardSettings.setPackThemeFilePath(packTheme.getFilePath());
    }

    @WorkerThread
    public static void migrateCustomThemes(Context context) {
        List<CustomTheme2> customThemes = new LinkedList<>();
        boolean rewriteRequired = false;
        String json = (String) FileUtils.readObject(
                AppContext.getInstance().getContext(), "custom_theme_json_new",
                String.class);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        CustomTheme2 theme = CustomTheme2.fromJSON(object);
                        if (theme != null) {
                            if (theme.backgroundImagePath != null
                                    && theme.backgroundImagePath.contains("_wallpapers_")) {
                                File file = getWallpaperFile(context, theme.backgroundImagePath);
                                if (FileUtils.exists(file)) {
                                    rewriteRequired = true;
                                    theme.backgroundImagePath = file.getAbsolutePath();
                                }
                            }
                            if (theme.previewImagePath != null
                                    && theme.previewImagePath.contains("_wallpapers_")) {
                                File file = getWallpaperFile(context, theme.previewImagePath);
                                if (FileUtils.exists(file)) {
                                    rewriteRequired = true;
                                    theme.previewImagePath = file.getAbsolutePath();
                                }
                            }
                            customThemes.add(theme);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Leaves the stored file as it is, so entries after the failing one are not lost.
            ErrorLogger.logException(e);
            return;
        }

        // An empty list deletes the file.
        if (customThemes.isEmpty()) {
            FileUtils.delete(
                    AppContext.getInstance().getContext(), "custom_theme_json_new");
            return;
        }
        if (!rewriteRequired) {
            return;
        }
        // If serialising or writing the updated list fails, the stored file is deleted, which
        // drops every custom theme.
        try {
            JSONArray array = new JSONArray();
            for (CustomTheme2 theme : customThemes) {
                JSONObject obj = theme.toJson();
                array.put(obj);
            }
            FileUtils.write(
                    AppContext.getInstance().getContext(), "custom_theme_json_new",
                    array.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
            FileUtils.delete(
                    AppContext.getInstance().getContext(), "custom_theme_json_new");
        }
    }
}

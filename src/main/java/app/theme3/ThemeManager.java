/*
 * Keeps three stores of theme data: a lazily loaded list of downloaded themes parsed from the
 * "download_marker_themes" file, per-theme boolean markers in preferences, and a
 * package-to-theme-key map in the "theme_keys" file. collectTheme sends a theme to the theme
 * service while the user is online and, on success, records its package and key. deleteTheme2 can
 * later look that key up by package name to delete the theme on the service. The list stays cached
 * in the themes field until clearExpiredMarkers drops it, and that method deletes the marker file
 * at most once a day.
 */
package app.theme3;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.theme.ThemeService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.modulesystem.SystemContext;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;

import app.handler.EventHandler;
import app.error.AppException;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PrefsUtils;
import user.session.UserManager;
import app.utils.ListPool;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class ThemeManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ThemeManager instance;
    /**
     * Null until getThemes loads it or after clearExpiredMarkers; once loaded, every caller shares
     * this one list.
     */
    private List<Theme> themes;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the pair to the stored map and writes it as JSON on an IO worker, under this manager's
     * lock, so that two themes saved at once both stay. Failures are only printed, so the previous
     * file stays.
     */
    private void saveThemeKeys(String pkgName, String themeKey) {
        // The write runs on an IO worker and the null result is delivered to the UI thread, where
        // nothing uses it.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback<Void, Class<Void>>() {
            @Override
            public Void work(Class<Void> key) {
                synchronized (ThemeManager.this) {
                    // When the file is missing or unreadable, a new map holding only this pair is
                    // written.
                    HashMap<String, String> themeKeys = getThemeKeys();
                    if (themeKeys == null) {
                        themeKeys = new HashMap<>();
                    }
                    // A package saved again replaces its earlier key.
                    themeKeys.put(pkgName, themeKey);
                    try {
                        String requestKeys = new Gson().toJson(themeKeys);
                        FileUtils.writeString(AppContext.getInstance().getContext(), "theme_keys", requestKeys);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }).submit(WorkMode.UI(), null);
    }

    public void clearExpiredMarkers() {
        // Dropping the cache makes the next getThemes reread the file.
        if (themes != null) {
            themes.clear();
            themes = null;
        }
        long clearTime = PrefsUtils.getLong(AppContext.getInstance().getContext(), "download_marker_clear_time", 0L);
        // 24 hours is 86,400,000 ms: cleared at T, a call at T+23h keeps the file, one at T+25h
        // deletes it and stamps the new time; the default of 0 makes the first call delete.
        if (System.currentTimeMillis() - clearTime > 24 * 60 * 60 * 1000L) {
            PrefsUtils.putLong(AppContext.getInstance().getContext(), "download_marker_clear_time", System.currentTimeMillis());
            FileUtils.delete(AppContext.getInstance().getContext(), "download_marker_themes");
        }
    }

    public void collectTheme(Theme theme) {
        try {
            // Offline users and null themes send nothing, and any exception in the whole call is
            // swallowed.
            if (!UserManager.getInstance().isOnline() || theme == null) {
                return;
            }
            ThemeService themeService = (ThemeService) SystemContext.getInstance()
                    .getSystemService("kika_theme");
            HashMap<String, String> maps = new HashMap<>();
            maps.put("key", theme.key);
            // The service receives the vip flag as "1" or "0".
            maps.put("vip", theme.vip ? "1" : "0");
            maps.put("preview", theme.preview);
            maps.put("pkg_name", theme.pkg_name);
            // Only a successful reply acts, by storing the package-to-key pair; errors and
            // subscription are ignored.
            themeService.collectTheme(maps, new EventHandler<EmptyBean>() {
                @Override
                public void onFirst(AppException exception) {
                }

                @Override
                public void onSecond(Disposable disposable) {
                }

                @Override
                public void onValue(EmptyBean emptyBean) {
                    saveThemeKeys(theme.pkg_name, theme.key);
                }
            });
        } catch (Exception ignore) {
        }
    }

    public void collectThemeByPackage(String pkg) {
        if (!UserManager.getInstance().isOnline()) return;
        // Reads the cached field directly rather than calling getThemes, so nothing happens until
        // the list has been loaded.
        if (themes == null || themes.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        for (Theme th : themes) {
            // Only the first theme with a matching package is collected.
            if (pkg.equals(th.pkg_name)) {
                collectTheme(th);
                return;
            }
        }
    }

    public void deleteTheme2(String themeKey, boolean existKey) {
        try {
            if (!UserManager.getInstance().isOnline() || TextUtils.isEmpty(themeKey)) {
                return;
            }
            // With existKey false the argument is a package name and is mapped to its stored key;
            // a missing map or entry ends the call.
            if (!existKey) {
                HashMap<String, String> themeKeyMaps = getThemeKeys();
                if (themeKeyMaps == null) {
                    return;
                }
                themeKey = themeKeyMaps.get(themeKey);
                if (TextUtils.isEmpty(themeKey)) {
                    return;
                }
            }
            ThemeService themeService = (ThemeService) SystemContext.getInstance()
                    .getSystemService("kika_theme");
            themeService.deleteTheme(themeKey);
        } catch (Exception ignore) {
        }
    }

    public List<Theme> getThemes() {
        if (themes != null) {
            return themes;
        }
        // A missing or unparsable file is logged and an empty list is cached instead, so the file
        // is not read again until the cache is cleared.
        try {
            String themeJson = FileUtils.readString(AppContext.getInstance().getContext(), "download_marker_themes");
            themes = LoganSquare.parseList(themeJson, Theme.class);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        if (themes == null) {
            themes = ListPool.newList();
        }
        return themes;
    }

    public HashMap<String, String> getThemeKeys() {
        try {
            String requestKeyStr = FileUtils.readString(AppContext.getInstance().getContext(), "theme_keys");
            // Returns null when the file is empty or missing or the JSON fails to parse; callers
            // treat null as no stored keys.
            if (!TextUtils.isEmpty(requestKeyStr)) {
                try {
                    return new Gson().fromJson(requestKeyStr, HashMap.class);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasDownloadMarker(String theme) {
        // The theme string itself is the preference key, and a theme with no stored value counts
        // as marked.
        return PrefsUtils.getBoolean(AppContext.getInstance().getContext(), theme, true);
    }

    public boolean hasThemePackage(String pkg) {
        // Loads and caches the list if it was not already loaded.
        themes = getThemes();
        if (themes == null || themes.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        for (Theme th : themes) {
            if (pkg.equals(th.pkg_name)) {
                return true;
            }
        }
        return false;
    }

    public void setDownloadMarker(String activeTheme, boolean downloaded) {
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), activeTheme, downloaded);
    }
}

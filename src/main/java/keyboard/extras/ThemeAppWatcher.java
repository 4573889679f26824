/*
 * Keeps one shared list of installed theme package names, filled through addThemePackage and
 * updated by package add and remove broadcasts, and detects when the current input field is a
 * theme preview. Every read or write of the list locks the singleton's monitor. A broadcast's list
 * change and theme-module call run in the IO work mode, and the current theme is then refreshed in
 * the UI mode. PopupState.shouldSuppressPopup reads isThemeTryMode, so a preview field suppresses
 * key popups.
 */
package keyboard.extras;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.receiver.ApkChangeListener;
import app.theme.ThemeHelper;
import app.theme.ThemeManager;
import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.ThemeExclusions;
import config.AppConfig;
import push.PackageScanner;

import java.util.ArrayList;

/**
 * Watches for theme APK changes (install/remove) and manages the
 * list of installed theme packages. Also provides theme-try-mode detection.
 */
public class ThemeAppWatcher implements ApkChangeListener {

    private static ThemeAppWatcher instance;

    /**
     * Volatile so a value written by setScanState, which takes no lock, is visible to
     * getInstalledThemes and getScanState on other threads.
     */
    private volatile PackageScanner.ScanState scanState = PackageScanner.ScanState.NONE;
    private ArrayList<String> installedThemePackages = new ArrayList<>();

    private ThemeAppWatcher() {
    }

    public static ThemeAppWatcher getInstance() {
        if (instance == null) {
            synchronized (ThemeAppWatcher.class) {
                if (instance == null) {
                    instance = new ThemeAppWatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true if the package, or its counterpart under the
     * "com.emoji.ikeyboard.theme." prefix, is already in the list.
     */
    private synchronized boolean isKnownThemePackage(String pkg) {
        if (installedThemePackages.contains(pkg)) {
            return true;
        }
        // Example: "org.sample.blue" gives the last segment "blue", so a listed
        // "com.emoji.ikeyboard.theme.blue" makes it count as known.
        String[] parts = pkg.split("\\.");
        if (parts != null && parts.length >= 1) {
            String last = parts[parts.length - 1];
            String candidate = "com.emoji.ikeyboard.theme." + last;
            return installedThemePackages.contains(candidate) || installedThemePackages.contains(pkg);
        }
        return false;
    }

    /**
     * Called when an APK is added or removed.
     */
    @Override
    public void OnAPKChanged(final String action, final String packageName) {
        // When AppConfig.isImeOsc is off, broadcasts neither change the list nor refresh the
        // theme.
        if (!AppConfig.isImeOsc) return;
        WorkMan.getInstance()
                .obtain(Void.class)
                .next(WorkMode.IO(), new WorkMan.WorkNextCallback<Boolean, Class<Void>>() {
                    @Override
                    public Boolean work(Class<Void> data) {
                        // An added package is recorded only if ThemeHelper accepts it as a theme,
                        // neither it nor its prefixed counterpart is already listed, and it is
                        // outside the petal prefix.
                        if ("android.intent.action.PACKAGE_ADDED".equals(action)
                                && packageName != null
                                && ThemeHelper.isThemePackage(packageName)
                                && !isKnownThemePackage(packageName)
                                && !packageName.startsWith("com.ikeyboard.theme.petal")) {
                            synchronized (ThemeAppWatcher.this) {
                                installedThemePackages.add(packageName);
                            }
                            app.theme3.ThemeManager.getInstance().collectThemeByPackage(packageName);
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            // Removal has no theme check: every removed package name is dropped
                            // from the list, which does nothing if it is absent, and is passed to
                            // deleteTheme2.
                            synchronized (ThemeAppWatcher.this) {
                                installedThemePackages.remove(packageName);
                            }
                            app.theme3.ThemeManager.getInstance().deleteTheme2(packageName, false);
                        }
                        // The value is ignored; the UI step refreshes the theme after every
                        // broadcast, even one that changed nothing.
                        return true;
                    }
                })
                .submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Boolean>() {
                    @Override
                    public void done(Boolean result) {
                        ThemeManager.getInstance().refreshTheme(null);
                    }
                });
    }

    /**
     * Returns a copy of the installed theme packages list, or an empty list
     * if scanning is in progress.
     */
    public synchronized ArrayList<String> getInstalledThemes() {
        // While the state is SCANNING, callers get a new empty list instead of the current
        // contents.
        if (scanState == PackageScanner.ScanState.SCANNING) {
            return new ArrayList<>();
        }
        if (installedThemePackages == null) {
            installedThemePackages = new ArrayList<>();
        }
        // A shallow copy, so callers can iterate or modify it without the lock and without
        // touching the shared list.
        return (ArrayList<String>) installedThemePackages.clone();
    }

    public PackageScanner.ScanState getScanState() {
        return scanState;
    }

    /**
     * Returns true if the current input field carries the special hint flag
     * and belongs to a known theme package or matches one of the listed prefixes.
     */
    public boolean isThemeTryMode() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null) return false;

        String packageName = editorInfo.packageName;
        CharSequence hint = editorInfo.hintText;
        if (hint == null || TextUtils.isEmpty(hint.toString())) return false;
        if (TextUtils.isEmpty(packageName)) return false;

        // Only this exact hint text marks a try-mode field.
        if (!hint.toString().equals("TryThemeSpecialFlag")) return false;

        synchronized (this) {
            if (installedThemePackages != null && !installedThemePackages.isEmpty()) {
                for (String pkg : installedThemePackages) {
                    if (pkg.equals(packageName)) {
                        return true;
                    }
                }
            }
        }

        // A package starting with any of these prefixes also counts even when it is not in the
        // list.
        String[] prefixes = ThemeExclusions.excludedPrefixes;
        if (prefixes != null && prefixes.length > 0) {
            for (String prefix : prefixes) {
                if (packageName.startsWith(prefix)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same filters as the add branch of OnAPKChanged but without the ThemeHelper check; calling
     * isKnownThemePackage here works because the monitor is reentrant.
     */
    public synchronized void addThemePackage(String packageName) {
        if (!AppConfig.isImeOsc) return;
        if (TextUtils.isEmpty(packageName)) return;
        if (isKnownThemePackage(packageName)) return;
        if (packageName.startsWith("com.ikeyboard.theme.petal")) return;
        installedThemePackages.add(packageName);
    }

    public void setScanState(PackageScanner.ScanState scanState) {
        this.scanState = scanState;
    }
}

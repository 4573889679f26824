/*
 * Runs background AsyncTasks that collect three kinds of themes: theme apps installed on the
 * device, custom themes from "custom_theme_json_new", and pack themes from "pack_theme_list_json".
 * Each kind can be scanned alone, or all three can run one after another in one combined task. On
 * the main thread, each result that is not marked as an error replaces the matching list in
 * ThemeManager. The task's finish listener is then called, followed by every registered change
 * listener except that same object. A start call is ignored while its own task is pending or
 * running.
 */
package app.theme;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.bralerix.application.AppContext;
import com.bralerix.model.CustomTheme2;

import config.AppConfig;
import app.process.FileUtils;
import app.theme.apk.ApkTheme;
import app.theme.pack.PackTheme;
import app.theme.pack.PackThemeInfo;
import app.theme2.ThemeItem;
import keyboard.extras.ThemeAppWatcher;
import push.PackageScanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeScanManager {
    private List<ThemeChangeListener> changeListeners = new ArrayList<>();

    private AsyncTask<Void, Void, ScanResult> combinedScanTask;
    private AsyncTask<Void, Void, ThemeList2<ApkTheme>> packageScanTask;
    private AsyncTask<Void, Void, ThemeList2<ThemeItem>> customThemeScanTask;
    private AsyncTask<Void, Void, ThemeList2<PackTheme>> packThemeScanTask;
    /**
     * Finish listeners are held weakly, so a scan does not keep them alive. A listener that is
     * collected before the scan ends is not called.
     */
    private WeakReference<ScanFinishListener> combinedListener = null;
    private WeakReference<ScanFinishListener> customListener = null;
    private WeakReference<ScanFinishListener> packListener = null;
    /**
     * Set only by a successful combined scan. After that, startFullScan skips loading custom
     * themes or pack themes again, while startCustomScan and startPackScan still load them.
     */
    private boolean customLoaded;
    private boolean packLoaded;

    public interface ScanFinishListener {

        @MainThread
        void onThemeScanFinish();
    }

    public interface ThemeChangeListener {
        @MainThread
        void onThemeChange();
    }

    private static class ScanResult {
        ThemeList2<ApkTheme> packageThemes;
        ThemeList2<ThemeItem> customThemes;
        ThemeList2<PackTheme> packThemes;

        ScanResult(ThemeList2<ApkTheme> packageThemes, ThemeList2<ThemeItem> customThemes, ThemeList2<PackTheme> packThemes) {
            this.packageThemes = packageThemes;
            this.customThemes = customThemes;
            this.packThemes = packThemes;
        }
    }

    /**
     * A null result means nothing was read or the task was cancelled. error marks a list that may
     * be missing entries, and callers then keep the list ThemeManager already holds.
     */
    public static class ThemeList2<T> {
        public boolean error;
        public List<T> items;
    }

    @MainThread
    void cancelCombinedScan() {
        if (combinedScanTask != null) {
            // Passing true lets the running thread be interrupted, for example during a sleep
            // while waiting for the package list. The loaders check isCancelled and return null,
            // and the isCancelled check in onPostExecute stops the result from being published.
            combinedScanTask.cancel(true);
        }
    }

    public boolean isScanning() {
        // True when any of the four tasks is pending or running. A task that finished or was
        // cancelled counts as idle.
        if (combinedScanTask != null
                && (combinedScanTask.getStatus() == AsyncTask.Status.PENDING
                || combinedScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }

        if (packageScanTask != null
                && (packageScanTask.getStatus() == AsyncTask.Status.PENDING
                || packageScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }

        if (packThemeScanTask != null
                && (packThemeScanTask.getStatus() == AsyncTask.Status.PENDING
                || packThemeScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }

        if (customThemeScanTask != null
                && (customThemeScanTask.getStatus() == AsyncTask.Status.PENDING
                || customThemeScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    void notifyThemeChange(ScanFinishListener listener) {
        // The comparison is by object identity. An object that is both the finish listener and a
        // change listener gets only onThemeScanFinish, not a second callback. A null argument
        // notifies every listener.
        for (ThemeChangeListener l : changeListeners) {
            if (l != null && l != listener) {
                l.onThemeChange();
            }
        }
    }

    @MainThread
    public void addThemeChangeListener(ThemeChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are ignored, so a listener registered twice is still notified once.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @WorkerThread
    private ThemeList2<ApkTheme> scanPackageThemes(final AsyncTask task) {
        ThemeList2<ApkTheme> list = null;
        List<String> themeApkList = null;
        if (ThemeAppWatcher.getInstance().getScanState() == PackageScanner.ScanState.NONE) {
            PackageScanner.startScan();
        }
        try {
            // wait for the installed theme scan to finish, at most ten rounds
            for (int i = 0; i < 10; i++) {
                themeApkList = ThemeAppWatcher.getInstance().getInstalledThemes();
                if (task == null || task.isCancelled()) {
                    return null;
                }
                if (themeApkList == null || themeApkList.isEmpty()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ignore) {
                    }
                } else {
                    if (ThemeAppWatcher.getInstance().getScanState() != PackageScanner.ScanState.DONE) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ignore) {
                        }
                    } else {
                        break;
                    }
                }
            }

            if (themeApkList != null) {

                list = new ThemeList2<>();
                list.items = new ArrayList<>();
                for (final String pkg : themeApkList) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    // Keeps packages that isThemePackage accepts, apart from one hard-coded
                    // prefix. A package whose context or themes fail to load is skipped without
                    // marking the list as an error.
                    if (pkg != null && ThemeHelper.isThemePackage(pkg)) {
                        //ikey petal theme 需要过滤
                        if (!pkg.startsWith("com.ikeyboard.theme.petal")) {
                            try {
                                Context packageContext = AppContext.getInstance().getContext().createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
                                if (packageContext != null) {
                                    Pair<List<ApkTheme>, KeyboardTheme> result = ThemeManager.getInstance().loadApkThemes(packageContext);
                                    if (result != null && result.first != null) {
                                        list.items.addAll(result.first);
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }

                Collections.sort(list.items);
            }
        } catch (Exception ignore) {

            // list is still null if the failure happened before it was created, and then no error
            // flag can be set.
            if (list != null) {
                list.error = true;
            }
        }

        if (task == null || task.isCancelled()) {
            return null;
        }

        return list;
    }

    @WorkerThread
    private ThemeList2<ThemeItem> loadCustomThemes(final AsyncTask task) {
        ThemeList2<ThemeItem> list = null;

        String json = (String) FileUtils.readObject(
                AppContext.getInstance().getContext(), "custom_theme_json_new", String.class);
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new ThemeList2<>();
                list.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        CustomTheme2 custom = CustomTheme2.fromJSON(jsonObject);
                        ThemeItem item = ThemeManager.getInstance().createCustomTheme(custom);
                        if (custom != null) {
                            list.items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (list != null) {
                    list.error = true;
                }
            }
        }

        if (task == null || task.isCancelled()) {
            return null;
        }
        // An empty or missing result, including a failed parse with no items, also deletes the
        // selected custom theme. The selection can then no longer refer to a theme that is not in
        // the list.
        if (list == null || list.items == null || list.items.isEmpty()) {

            ThemeHelper.clearSelectedCustomTheme();
        } else {
            Collections.sort(list.items);
        }

        return list;
    }

    @WorkerThread
    private ThemeList2<PackTheme> loadPackThemes(final AsyncTask task) {
        ThemeList2<PackTheme> list = null;
        String json = (String) FileUtils.readObject(
                AppContext.getInstance().getContext(), "pack_theme_list_json", String.class);
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new ThemeList2<>();
                list.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        PackThemeInfo info = PackThemeInfo.fromJson(jsonObject);
                        if (info != null && info.isValid()) {
                            PackTheme packTheme = ThemeManager.getInstance().createPackTheme(info.name, info.path, info.packageName);
                            if (packTheme != null) {
                                list.items.add(packTheme);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (list != null) {
                    list.error = true;
                }
            }
        }

        if (task == null || task.isCancelled()) {
            return null;
        }

        // When no pack theme was loaded, the stored pack selection is cleared so it cannot point
        // at a missing pack.
        if (list == null || list.items == null || list.items.isEmpty()) {
            ThemeHelper.clearSelectedPack();
        }
        return list;
    }

    @MainThread
    public void removeThemeChangeListener(ThemeChangeListener listener) {
        if (listener == null) {
            return;
        }
        changeListeners.remove(listener);
    }

    /**
     * 开始扫描package
     */
    public void startPackageScan(ScanFinishListener listener) {
        if (!AppConfig.apkThemeEnabled) {
            return;
        }
        if (packageScanTask != null && (packageScanTask.getStatus() == AsyncTask.Status.PENDING
                || packageScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        customListener = new WeakReference<>(listener);
        packageScanTask = new AsyncTask<Void, Void, ThemeList2<ApkTheme>>() {
            @Override
            protected ThemeList2<ApkTheme> doInBackground(Void... voids) { return scanPackageThemes(this); }

            @Override
            protected void onPostExecute(ThemeList2<ApkTheme> apkThemeList) {
                if (isCancelled()) {
                    return;
                }

                // A null or error result leaves ThemeManager's APK list unchanged, but the
                // listeners are still called.
                if (apkThemeList != null && !apkThemeList.error) {
                    ThemeManager.getInstance().setApkThemes(apkThemeList.items);
                }
                ScanFinishListener listener = null;
                if (customListener != null && customListener.get() != null) {
                    listener = customListener.get();
                    listener.onThemeScanFinish();
                }
                notifyThemeChange(listener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 开始扫描自定义主题
     */
    public void startCustomScan(final ScanFinishListener listener) {
        if (customThemeScanTask != null && (customThemeScanTask.getStatus() == AsyncTask.Status.PENDING
                || customThemeScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        customThemeScanTask = new AsyncTask<Void, Void, ThemeList2<ThemeItem>>() {
            @Override
            protected ThemeList2<ThemeItem> doInBackground(Void... voids) { return loadCustomThemes(this); }

            @Override
            protected void onPostExecute(ThemeList2<ThemeItem> themeItemThemeList2) {
                if (isCancelled()) {
                    return;
                }
                if (themeItemThemeList2 != null && !themeItemThemeList2.error) {
                    ThemeManager.getInstance().setCustomThemes(themeItemThemeList2.items);
                }
                if (listener != null) {
                    listener.onThemeScanFinish();
                }
                notifyThemeChange(listener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 开始扫描主题包
     */
    public void startPackScan(ScanFinishListener listener) {
        // Does nothing when pack themes are turned off in AppConfig. Otherwise it follows the same
        // flow as the custom scan, but keeps the listener weakly in packListener.
        if (!AppConfig.packThemeEnabled) {
            return;
        }
        if (packThemeScanTask != null && (packThemeScanTask.getStatus() == AsyncTask.Status.PENDING
                || packThemeScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        packListener = new WeakReference<>(listener);
        packThemeScanTask = new AsyncTask<Void, Void, ThemeList2<PackTheme>>() {
            @Override
            protected ThemeList2<PackTheme> doInBackground(Void... voids) { return loadPackThemes(this); }

            @Override
            protected void onPostExecute(ThemeList2<PackTheme> packThemeList) {
                if (isCancelled()) {
                    return;
                }
                if (packThemeList != null && !packThemeList.error) {
                    ThemeManager.getInstance().setPackThemes(packThemeList.items);
                }
                ScanFinishListener listener = null;
                if (packListener != null && packListener.get() != null) {
                    listener = packListener.get();
                    listener.onThemeScanFinish();
                }
                notifyThemeChange(listener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 开始扫描
     */
    public void startFullScan(ScanFinishListener listener) {
        // Only the combined task's own state is checked, so a combined scan can run while single
        // scans are still running.
        if (combinedScanTask != null && (combinedScanTask.getStatus() == AsyncTask.Status.PENDING
                || combinedScanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }

        combinedListener = new WeakReference<>(listener);

        combinedScanTask = new AsyncTask<Void, Void, ScanResult>() {
            @Override
            protected ScanResult doInBackground(Void... voids) {
                ScanResult result;
                ThemeList2<ApkTheme> packageThemes = null;
                ThemeList2<ThemeItem> customThemes = null;
                ThemeList2<PackTheme> packThemes = null;
                if (AppConfig.apkThemeEnabled) {
                    packageThemes = scanPackageThemes(this);
                }
                if (!customLoaded) {
                    customThemes = loadCustomThemes(this);
                }
                if (AppConfig.packThemeEnabled && !packLoaded) {
                    packThemes = loadPackThemes(this);
                }
                result = new ScanResult(packageThemes, customThemes, packThemes);
                return result;
            }

            @Override
            protected void onPostExecute(ScanResult result) {
                if (isCancelled()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ThemeList2<ApkTheme> packageThemes = result.packageThemes;
                ThemeList2<ThemeItem> customThemes = result.customThemes;
                ThemeList2<PackTheme> packThemes = result.packThemes;
                if (packageThemes != null && !packageThemes.error) {
                    ThemeManager.getInstance().setApkThemes(packageThemes.items);
                }
                // customLoaded and packLoaded are set only on a non-null result without an error.
                // A missing file or a failed parse makes the next combined scan load that list
                // again.
                if (customThemes != null && !customThemes.error) {
                    ThemeManager.getInstance().setCustomThemes(customThemes.items);
                    customLoaded = true;
                }
                if (packThemes != null && !packThemes.error) {
                    ThemeManager.getInstance().setPackThemes(packThemes.items);
                    packLoaded = true;
                }

                ScanFinishListener listener = null;

                if (combinedListener != null && combinedListener.get() != null) {
                    listener = combinedListener.get();
                    listener.onThemeScanFinish();
                }

                notifyThemeChange(listener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

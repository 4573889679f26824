/*
 * Sorts installed packages into theme, sound-pack and emoji lists, then keeps those lists current
 * through the package install receiver. startScan runs only while a three-state flag held by
 * ThemeAppWatcher is NONE; it registers the listeners and hands scanPackages to a background
 * worker.
 */
package push;

import android.content.pm.PackageInfo;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.modularization.Sound;
import com.bralerix.receiver.ApkMonitorReceiver;

import app.process.DeviceUtils;

import app.theme.ThemeHelper;

import keyboard.extras.EmojiPackageCache;
import keyboard.extras.ThemeAppWatcher;

import app.soundlist.ThemeSoundProvider;

import java.util.List;

public class PackageScanner {
    private static void notifyScanResult(String packageName, Boolean isEmojiApp) {
        if (isEmojiApp) {
            EmojiPackageCache.getInstance().addPackage(packageName);
        }
    }

    private static void scanPackages(Class scaner) {
        List<PackageInfo> list = DeviceUtils.getInstalledPackages(AppContext.getInstance().getContext());
        for (PackageInfo info : list) {
            if (info == null) {
                continue;
            }
            String packageName = info.packageName;
            if (packageName == null) {
                continue;
            }
            // Each package lands in one list at most: the theme check comes first, then sound
            // packs when sound is supported, and only the rest get the emoji check.
            if (ThemeHelper.isThemePackage(packageName)) {
                ThemeAppWatcher.getInstance().addThemePackage(packageName);
            } else if(Sound.isSupport() && ThemeSoundProvider.isSupported(packageName)){
                Sound.getInstance().onScanOne(packageName);
            }else {
                // The emoji check runs as a separate IO job whose result goes to notifyScanResult,
                // which adds the package only on true.
                WorkMan.getInstance().obtain(packageName).next(WorkMode.IO(), new WorkMan.WorkNextCallback<Boolean, String>() {
                    @Override
                    public Boolean work(String input) {
                        return EmojiPackageCache.isAppInstalled(packageName);
                    }
                }).submit(WorkMode.IO(), result -> notifyScanResult(packageName, result));
            }
        }
        // Set once the loop has queued its jobs, so emoji checks may still be running after DONE.
        ThemeAppWatcher.getInstance().setScanState(ScanState.DONE);
    }

    public static void startScan() {
        // Only a call made while the state is NONE proceeds; calls during or after a scan return
        // at once.
        if(ThemeAppWatcher.getInstance().getScanState()!= ScanState.NONE) {
            return;
        }
        ThemeAppWatcher.getInstance().setScanState(ScanState.SCANNING);
        // from here the installed theme, sound-pack and emoji-style lists follow the packages installed and removed
        ApkMonitorReceiver.addListener(ThemeAppWatcher.getInstance());
        ApkMonitorReceiver.addListener(Sound.getInstance());
        ApkMonitorReceiver.addListener(EmojiPackageCache.getInstance());
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), scaner-> scanPackages(scaner));
    }

    public static enum ScanState {
        NONE, SCANNING, DONE
    }
}

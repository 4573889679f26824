package app.soundlist;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bralerix.application.AppContext;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.ThemeAppWatcher;
import push.PackageScanner;

/**
 * Key-sound packs that come as apps of their own: those the package scan found and those installed
 * since (com.bralerix.modularization.Sound).
 */
public class ThemeSoundProvider {

    private static final ThemeSoundProvider INSTANCE = new ThemeSoundProvider();

    public static ThemeSoundProvider getInstance() {
        return INSTANCE;
    }

    /** The scanned sound-pack apps still installed (type 3, by package, named by the app's label). */
    public List<Sound> getSounds() {
        List<Sound> sounds = new ArrayList<>();
        PackageManager pm = AppContext.getInstance().getContext().getPackageManager();
        for (String packageName : scannedPackages()) {
            try {
                Sound sound = new Sound(3);
                sound.pkgName = packageName;
                sound.name = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
                sounds.add(sound);
            } catch (PackageManager.NameNotFoundException e) {
                // removed since the scan
            }
        }
        return sounds;
    }

    /** A sound-pack app the scan found. */
    public static boolean hasSound(String packageName) {
        return scannedPackages().contains(packageName);
    }

    /**
     * The sound-pack apps the package scan found. The scan runs once a process; when nothing has
     * started it yet it starts here, and it is waited for (at most a second), as the theme scan does.
     */
    private static List<String> scannedPackages() {
        if (ThemeAppWatcher.getInstance().getScanState() == PackageScanner.ScanState.NONE) {
            PackageScanner.startScan();
        }
        try {
            for (int i = 0; i < 100 && ThemeAppWatcher.getInstance().getScanState() != PackageScanner.ScanState.DONE; i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException ignore) {
        }
        return com.bralerix.modularization.Sound.getInstance().getScannedPackages();
    }

    /** A sound-pack app has a "sound" part in its package name. */
    public static boolean isSupported(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains(".sound.");
    }
}

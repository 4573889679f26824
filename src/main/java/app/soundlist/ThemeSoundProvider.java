package app.soundlist;

import android.text.TextUtils;

/**
 * Key-sound packs that come as apps of their own.
 */
public class ThemeSoundProvider {

    /** A sound-pack app has a "sound" part in its package name. */
    public static boolean isSupported(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains(".sound.");
    }
}

package app.soundlist;

import android.text.TextUtils;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;
import java.util.List;

import app.sound2.SoundManager;

/**
 * Key-sound packs that come as apps of their own.
 */
public class ThemeSoundProvider {

    private static final ThemeSoundProvider INSTANCE = new ThemeSoundProvider();

    public static ThemeSoundProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The system entries ("Default" and "Sound Off", type 1, each with its own worded picture), then the downloaded sounds, newest
     * first.
     */
    public List<Sound> getSounds() {
        List<Sound> sounds = new ArrayList<>();
        sounds.add(systemSound("Default"));
        sounds.add(systemSound("Sound Off"));
        List<String> keys = SoundManager.getInstance().getRecentKeys();
        if (keys != null) {
            for (String key : keys) {
                Sound sound = SoundManager.getInstance().loadSound(key);
                if (sound != null) {
                    sounds.add(sound);
                }
            }
        }
        return sounds;
    }

    private static Sound systemSound(String name) {
        Sound sound = new Sound();
        sound.type = 1;
        sound.name = name;
        sound.pkgName = name;
        sound.icon = "Default".equals(name) ? "sound_item_default" : "sound_item_off";
        return sound;
    }

    /** A sound-pack app has a "sound" part in its package name. */
    public static boolean isSupported(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains(".sound.");
    }
}

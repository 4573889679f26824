package com.kika.kikaguide.moduleBussiness.sound;

import android.content.Context;
import android.content.SharedPreferences;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;

/**
 * The key-sound settings: whether keys sound and which sound they play, kept in their own
 * preferences file.
 */
public class SoundService {

    private final SharedPreferences prefs;

    public SoundService(Context context) {
        prefs = context.getSharedPreferences("kika_sound", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The built-in sounds (type 1): the system's default key click. A new list on every call. */
    public ArrayList<Sound> querySoundsFromLocal() {
        ArrayList<Sound> sounds = new ArrayList<>();
        Sound sound = new Sound();
        sound.type = 1;
        sound.name = "Default";
        sound.pkgName = "Default";
        sound.icon = "sound_item_default";
        sounds.add(sound);
        return sounds;
    }
}

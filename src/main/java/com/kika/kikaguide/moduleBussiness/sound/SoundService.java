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

    /**
     * The built-in sounds (type 1): the system's default key click and "Sound Off", each with its own
     * worded picture. A new list on every call.
     */
    public ArrayList<Sound> querySoundsFromLocal() {
        ArrayList<Sound> sounds = new ArrayList<>();
        for (String name : new String[]{"Default", "Sound Off"}) {
            Sound sound = new Sound();
            sound.type = 1;
            sound.name = name;
            sound.pkgName = name;
            sound.icon = "Default".equals(name) ? "sound_item_default" : "sound_item_off";
            sounds.add(sound);
        }
        return sounds;
    }
}

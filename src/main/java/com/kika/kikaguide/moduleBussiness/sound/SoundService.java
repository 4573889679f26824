package com.kika.kikaguide.moduleBussiness.sound;

import android.content.Context;
import android.content.SharedPreferences;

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
}

package com.bralerix.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.keyboard.emoji.KeyboardSettings
import com.bralerix.event.app.EventLogger
import com.bralerix.ui.SettingsActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The keyboard's advanced settings (gesture typing, emoji suggestions), opened in SettingsActivity
 * through the show-fragment extra. A change is logged and the keyboard rereads its settings.
 */
class SettingsAdvancedFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.prefs_advanced)
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        val activity = activity ?: return
        val value = if (prefs.getBoolean(key, true)) "on" else "off"
        EventLogger.logEventWithKey(activity, "settings_adv_settings", key, "item", "n", value)
        if (key == "pref_emoji_prediction") {
            KeyboardSettings.refreshEmojiPrediction()
        }
        (activity as? SettingsActivity)?.refreshKeyboard()
    }
}

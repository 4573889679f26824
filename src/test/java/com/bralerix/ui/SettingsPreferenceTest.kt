package com.bralerix.ui

import android.os.Looper
import androidx.preference.CheckBoxPreference
import app.keyboard.emoji.KeyboardSettings
import com.bralerix.ui.fragment.SettingsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsPreferenceTest {

    @Test
    fun keySoundRowWritesWhatKeyboardSettingsReads() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as SettingsFragment
        val sound = fragment.findPreference<CheckBoxPreference>("sound_on")!!
        assertFalse(KeyboardSettings.isSoundEnabledPref())

        sound.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(KeyboardSettings.isSoundEnabledPref())
    }
}

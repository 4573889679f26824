package com.bralerix.ui

import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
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

    @Test
    fun vibrationDurationRowOpensItsSliderAndKeepsThePickedValue() {
        // Key vibration on: the row is enabled only then.
        (ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings).setVibrateOn(true)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as SettingsFragment
        val duration = fragment.findPreference<Preference>("pref_vibration_duration_settings")!!

        duration.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findSeekBar(dialog.window!!.decorView)!!.progress = 31
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(30, KeyboardSettings.readVibrationDuration(prefs, activity.resources))
        assertEquals(activity.getString(R.string.abbreviation_unit_milliseconds, "30"), duration.summary)
    }

    private fun findSeekBar(view: View): SeekBar? = view as? SeekBar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findSeekBar(group.getChildAt(it)) } }
}

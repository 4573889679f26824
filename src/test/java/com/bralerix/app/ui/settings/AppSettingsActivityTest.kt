package com.bralerix.app.ui.settings

import android.content.Intent
import android.os.Looper
import androidx.preference.CheckBoxPreference
import app.keyboard.emoji.KeyboardSettings
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsAdvancedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSettingsActivityTest {

    @Test
    fun emojiSuggestionsTurnedOffOnTheAdvancedPageAreOffForTheKeyboard() {
        // The intent the recommend page's buzzword entry builds.
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java)
            .putExtra(":android:show_fragment", SettingsAdvancedFragment::class.java.name)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.single() as SettingsAdvancedFragment
        assertTrue(KeyboardSettings.isEmojiPredictionEnabled())

        page.findPreference<CheckBoxPreference>("pref_emoji_prediction")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(KeyboardSettings.isEmojiPredictionEnabled())
    }

    @Test
    fun keyboardPreferencesAskForKeyboardSetupWhileTheKeyboardIsNotActive() {
        val activity = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(
            coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.btn_preference
        ).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetupKeyboardActivity::class.java.name, next.component!!.className)
    }
}

package com.bralerix.app.ui.settings

import android.content.Intent
import android.os.Looper
import androidx.preference.CheckBoxPreference
import app.keyboard.emoji.KeyboardSettings
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.ui.SettingsActivity
import android.view.View
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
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
    fun mineSettingsRouteEachButtonToItsTarget() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.findViewById<View>(R.id.settingsIV).performClick()
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        fun tap(id: Int): Intent {
            settings.findViewById<View>(id).performClick()
            return shadowOf(settings).nextStartedActivity
        }

        // Keyboard preferences ask for keyboard setup while the keyboard is not active.
        assertEquals(SetupKeyboardActivity::class.java.name, tap(R.id.btn_preference).component!!.className)
        assertEquals(ThemePackGuideActivity::class.java.name, tap(R.id.btn_use_guid).component!!.className)
        assertEquals("mailto:feedback@app-support.example", tap(R.id.btn_feedback).dataString)
        assertEquals("https://app-policy.example/privacy_policy", tap(R.id.btn_privacy).dataString)
        assertTrue(tap(R.id.btn_update).dataString!!.startsWith("market://details?id="))
    }
}

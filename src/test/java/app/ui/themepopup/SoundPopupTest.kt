package app.ui.themepopup

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.keyboard.emoji.KeyboardSettings
import app.process.RemoteConfig
import app.sound2.ResourceSound
import com.android.inputmethod.latin.InputController
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.widget.UltimateRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.chooseThisKeyboard
import testutil.installSoundApp
import testutil.installThemeApp
import testutil.themeApp

/** The keyboard's sound popup, over the running keyboard service, with the keyboard set up and chosen. */
@RunWith(RobolectricTestRunner::class)
class SoundPopupTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun resetConfig() {
        RemoteConfig.getInstance().setValues(emptyMap())
    }

    @Test
    fun anAppWithoutAScoreGivenAsTheKeySoundLeavesTheKeyboardRunning() {
        chooseThisKeyboard()
        installThemeApp()
        Robolectric.buildService(LatinIME::class.java).create()
        // as the sound popup and an app's apply broadcast hand a package's sound to the keyboard
        InputController.getInstance().updateSound(ResourceSound(themeApp))
        assertTrue(InputController.getInstance().keySound is ResourceSound)
    }

    /** The popup over the keyboard, with the sound-pack apps [apps] installed; the row at [position] is clicked. */
    private fun clickRow(apps: List<String>, position: Int): UltimateRecyclerView {
        chooseThisKeyboard()
        apps.forEach { installSoundApp("com.example.sound.$it", it) }
        Robolectric.buildService(LatinIME::class.java).create()
        KeyboardSettings.setKeyPressSoundName(context, "Sound Off")

        val view = SoundPopup.create(LatinIME.getInstance()).view as UltimateRecyclerView
        val list = view.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // the built-in Default and Sound Off, then the sound-pack apps
        assertEquals(2 + apps.size, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun aSoundPickedInThePopupBecomesTheKeySound() {
        InputController.getInstance().keySound = null
        // three sounds: none is locked
        clickRow(listOf("rain"), 2)
        assertEquals("com.example.sound.rain", KeyboardSettings.getKeyboardSoundName(context, ""))
        assertTrue(InputController.getInstance().keySound is ResourceSound)
    }

    @Test
    fun aVipSoundOpensSubscribeForANonPayer() {
        // all sounds past the first three are VIP
        RemoteConfig.getInstance().setValues(mapOf("sound_lock_percent" to "100"))
        clickRow(listOf("rain", "wind"), 3)
        assertEquals("Sound Off", KeyboardSettings.getKeyboardSoundName(context, ""))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component?.className)
        val target = started.getParcelableExtra<Intent>(NavigationActivity.EXTRA_TARGET)!!
        assertEquals(SubscribeActivity::class.java.name, target.component?.className)
    }
}

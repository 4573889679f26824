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
import app.sound2.SoundManager
import com.android.inputmethod.latin.InputController
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.widget.UltimateRecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testutil.chooseThisKeyboard

/** The keyboard's sound popup, over the running keyboard service, with the keyboard set up and chosen. */
@RunWith(RobolectricTestRunner::class)
class SoundPopupTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun resetConfig() {
        RemoteConfig.getInstance().setValues(emptyMap())
    }

    /** The popup over the keyboard, with a downloaded sound "Rain"; the row of "Rain" is clicked. */
    private fun clickRain(): UltimateRecyclerView {
        chooseThisKeyboard()
        Robolectric.buildService(LatinIME::class.java).create()
        val rain = Sound().apply { name = "Rain"; type = 5 }
        File(SoundManager.getInstance().getSoundPath(rain), "click_other.ogg").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        SoundManager.getInstance().saveSound(rain)
        KeyboardSettings.setKeyPressSoundName(context, "Sound Off")

        val view = SoundPopup.create(LatinIME.getInstance()).view as UltimateRecyclerView
        val list = view.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // the built-in Default first, then the keyboard's sound list
        val position = 1 + SoundManager.getInstance().soundList.indexOfFirst { it.name == "Rain" }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun aSoundPickedInThePopupBecomesTheKeySound() {
        InputController.getInstance().keySound = null
        clickRain()
        assertEquals("Rain", KeyboardSettings.getKeyboardSoundName(context, ""))
        assertEquals(5, InputController.getInstance().keySound.type)
    }

    @Test
    fun aVipSoundOpensSubscribeForANonPayer() {
        // all sounds past the first three are VIP
        RemoteConfig.getInstance().setValues(mapOf("sound_lock_percent" to "100"))
        clickRain()
        assertEquals("Sound Off", KeyboardSettings.getKeyboardSoundName(context, ""))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component?.className)
        val target = started.getParcelableExtra<Intent>(NavigationActivity.EXTRA_TARGET)!!
        assertEquals(SubscribeActivity::class.java.name, target.component?.className)
    }
}

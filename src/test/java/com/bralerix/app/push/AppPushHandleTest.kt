package com.bralerix.app.push

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bralerix.app.main.MainActivity
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push with a push_type extra opens the main screen on its tab with its dialog. */
@RunWith(RobolectricTestRunner::class)
class AppPushHandleTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The dialog the push opens: its fragment once its content is loaded, or null. */
    private fun open(type: String, key: String?, tag: String, millis: Long = 5000): DialogFragment? {
        ContentServer.start()
        val intent = Intent(app, MainActivity::class.java).putExtra("push_type", type)
        if (key != null) intent.putExtra("resource_key", key)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + millis
        var dialog: DialogFragment? = null
        while (System.currentTimeMillis() < end && dialog?.view?.findViewById<View>(R.id.llGetNow)?.isShown != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        }
        return dialog
    }

    @Test
    fun eachPushTypeOpensItsDialog() {
        val keyboard = open("1", "kb_hot_1", "ThemeDialog") as PushKeyboardDialogFragment
        assertEquals("Neon Night", keyboard.binding.tvTitle.text.toString())
        assertTrue(open("2", "pack_calm_1", "ThemePackDialog") is PushThemePackDialogFragment)
        assertTrue(open("3", "cf_popular_1", "FontDialog") is PushFontDialogFragment)
    }

    @Test
    fun anUnknownTypeOrAMissingKeyOpensNoDialog() {
        assertNull(open("9", "kb_hot_1", "ThemeDialog", 500))
        assertNull(open("1", null, "ThemeDialog", 500))
    }
}

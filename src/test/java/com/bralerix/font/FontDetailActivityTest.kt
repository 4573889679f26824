package com.bralerix.font

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.bralerix.font.ui.FontDetailActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.xinmei365.fontsdk.FontCenter
import com.xinmei365.fontsdk.bean.Font
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.bralerix.modularization.Font as FontSettings
import testutil.chooseThisKeyboard

/** The online font's detail page downloads the font from the content server and applies it. */
@RunWith(RobolectricTestRunner::class)
class FontDetailActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start()

    @Before
    fun keyboardChosen() {
        chooseThisKeyboard()
    }

    private fun font(key: String, url: String) = Font().apply {
        fontKey = key
        fontName = "Round"
        downloadUr = url
        previewUrl = server.baseUrl() + "img/blue.png"
    }

    private fun open(font: Font) = Robolectric.buildActivity(FontDetailActivity::class.java,
        FontDetailActivity.newIntent(context, font, "font")).setup().get()

    private fun waitUntilProgressEnds(activity: FontDetailActivity) {
        val progress = activity.findViewById<View>(R.id.download_progress_circle)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (progress.visibility != View.VISIBLE) return
            Thread.sleep(10)
        }
        throw AssertionError("download did not end")
    }

    @Test
    fun downloadsThenAppliesTheFont() {
        val font = font("font_round", server.baseUrl() + "font/arvo.ttf")
        val activity = open(font)
        val button = activity.findViewById<TextView>(R.id.button_download)

        button.performClick()
        waitUntilProgressEnds(activity)
        assertEquals(context.getString(R.string.action_apply_title), button.text.toString())
        assertTrue(FontCenter.getInstance().downloadedFonts.contains(font))

        button.performClick()
        assertEquals("Round", FontSettings.readFontSettingName(null))
        assertEquals(TryoutKeyboardActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedDownloadKeepsTheDownloadButton() {
        val font = font("font_missing", server.baseUrl() + "img/missing_font.png")
        val activity = open(font)
        val button = activity.findViewById<TextView>(R.id.button_download)

        button.performClick()
        waitUntilProgressEnds(activity)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(context.getString(R.string.download), button.text.toString())
        assertFalse(FontCenter.getInstance().downloadedFonts.contains(font))
    }
}

package com.bralerix.handwriting.other

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.other.FontOtherItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testutil.drawnFonts
import testutil.waitWhileTimePasses
import java.time.Duration

/** A locked ready-made font, opened as the keyboard opens it: the first tap asks to unlock. */
@RunWith(RobolectricTestRunner::class)
class FontOtherActivityTest {

    @Test
    fun lockedOtherFontAsksToUnlockFirst() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        SubscribeManager.onSubscribedChanged(false)
        FontOtherManager.selectedFont = runBlocking { FontOtherManager.getFontLocalList() }[0] as FontOtherItem
        val intent = FontOtherManager.getIntent(app, TrackSpec())
        val activity = Robolectric.buildActivity(FontOtherActivity::class.java, intent).setup().get()
        val action = activity.findViewById<TextView>(R.id.btnAction)
        repeat(100) { if (action.text != activity.getString(R.string.unlock)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(activity.getString(R.string.unlock), action.text)
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().size)
        FontOtherManager.selectedFont = null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun theBundledFontsAreListedAndOneOpensWithTheKeysInIt() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        val fonts = runBlocking { FontOtherManager.getFontLocalList() }.map { it as FontOtherItem }
        assertEquals(listOf("Default", "Mono", "Condensed"), fonts.map { it.fontKey })
        FontOtherManager.selectedFont = fonts[1]
        val intent = FontOtherManager.getIntent(app, TrackSpec())
        val activity = Robolectric.buildActivity(FontOtherActivity::class.java, intent).setup().visible().get()
        val keys = activity.findViewById<View>(R.id.keyboardView)
        assertEquals(setOf("Mono.ttf"), drawnFonts(keys::draw).toSet())
        FontOtherManager.selectedFont = null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewsWhiteLettersLieOnABackground() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        FontOtherManager.selectedFont = runBlocking { FontOtherManager.getFontLocalList() }[1] as FontOtherItem
        val activity = Robolectric.buildActivity(FontOtherActivity::class.java, FontOtherManager.getIntent(app, TrackSpec())).setup().visible().get()
        val keys = activity.findViewById<View>(R.id.keyboardView)
        val corner = { Bitmap.createBitmap(keys.width, keys.height, Bitmap.Config.ARGB_8888).also { keys.draw(Canvas(it)) }.getPixel(1, 1) }
        waitWhileTimePasses { Color.alpha(corner()) == 255 && corner() != Color.WHITE }
        FontOtherManager.selectedFont = null
    }
}

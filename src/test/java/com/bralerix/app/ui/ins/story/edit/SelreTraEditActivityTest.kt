package com.bralerix.app.ui.ins.story.edit

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerFragment
import com.bralerix.app.ui.ins.story.edit.sticker.StoryStickerViewModel
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.ins.story.unlock.SelreTraUnlockActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import drawing.NamedTool
import drawing.TextStoryLayer
import org.robolectric.annotation.GraphicsMode
import testutil.drawnFonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The story editor from the highlights tab's banner: the template of the served remote config, text and stickers
 * stacked as layers and moved by touch, and the saved story handed to the unlock page.
 * (An emoji is not picked here: without native graphics, which lack fonts on this machine, its text
 * has no size to draw it at.)
 */
@RunWith(RobolectricTestRunner::class)
class SelreTraEditActivityTest {

    private fun waitFor(ok: () -> Boolean) {
        repeat(300) {
            if (ok()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", ok())
    }

    private fun editor(intent: Intent = Intent()) =
        Robolectric.buildActivity(SelreTraEditActivity::class.java, intent).setup().visible().get()

    /** The template's background and its one picture are in place. */
    private fun loaded(maker: PhotoMakerView) = maker.storyRecord?.layers?.size == 2

    /** The first item on the first page of a picker's pager. */
    private fun firstItem(pager: View): View? =
        ((pager as? androidx.viewpager2.widget.ViewPager2)?.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(0)?.itemView
            ?.let { it as? RecyclerView }?.findViewHolderForAdapterPosition(0)?.itemView

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun theBannerOpensTheEditorWhereTextAndStickersStackAndATouchMovesOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<View>(R.id.naviHighlight).performClick()
        waitFor { main.findViewById<View>(R.id.ivBanner)?.isShown == true }
        main.findViewById<View>(R.id.ivBanner).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SelreTraEditActivity::class.java.name, started.component?.className)

        val editor = editor(started)
        val maker = editor.findViewById<PhotoMakerView>(R.id.photoMaker)
        waitFor { loaded(maker) }
        editor.findViewById<View>(R.id.btnText).performClick()
        editor.findViewById<View>(R.id.btnSticker).performClick()
        val stickerGroups = ViewModelProvider(editor)[StoryStickerViewModel::class.java].stickerGroupList
        // A sticker is picked once its picture has loaded; the first one is placed twice.
        waitFor { stickerGroups.value?.first()?.stickers?.first()?.isDownloaded == true }
        val stickers = editor.supportFragmentManager.findFragmentById(R.id.stickerPanel) as StoryStickerFragment
        firstItem(stickers.binding.pager)!!.performClick()
        waitFor { maker.layersCount == 4 }
        firstItem(stickers.binding.pager)!!.performClick()
        waitFor { maker.layersCount == 5 }

        val layers = maker.storyRecord!!.layers
        assertEquals(listOf("PlaceholderLayer", "BitmapLayer", "TextStoryLayer", "StickerTool", "StickerTool"),
            layers.map { (it.tool as? NamedTool ?: it).javaClass.simpleName })
        assertEquals("Smiles", (layers[4].tool as NamedTool).name)
        val (lower, upper) = layers.takeLast(2)
        assertEquals(upper, maker.selectedLayer)

        // The sticker added last lies on top in the middle; dragged down, it uncovers the one
        // below, which a tap there selects. Neither moves in the stacking order.
        val x = maker.width / 2f
        val y = maker.height / 2f
        touch(maker, MotionEvent.ACTION_DOWN, x, y)
        touch(maker, MotionEvent.ACTION_MOVE, x, y + maker.height / 6f)
        touch(maker, MotionEvent.ACTION_MOVE, x, y + maker.height / 3f)
        touch(maker, MotionEvent.ACTION_UP, x, y + maker.height / 3f)
        touch(maker, MotionEvent.ACTION_DOWN, x, y)
        touch(maker, MotionEvent.ACTION_UP, x, y)
        assertEquals(lower, maker.selectedLayer)
        assertEquals(listOf(lower, upper), layers.takeLast(2))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aServerFontTappedOnTheFontPageIsFetchedAndSetOnTheText() {
        val editor = editor()
        val maker = editor.findViewById<PhotoMakerView>(R.id.photoMaker)
        waitFor { loaded(maker) }
        editor.findViewById<View>(R.id.btnText).performClick()
        editor.findViewById<View>(R.id.btnFont).performClick()
        val pager = editor.findViewById<ViewPager2>(R.id.fontPager)
        var round: View? = null
        waitFor {
            val styles = (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView as? RecyclerView
            round = styles?.let { (0 until it.childCount).map(it::getChildAt) }?.firstOrNull { (it as TextView).text == "Round" }
            round != null
        }
        // tapped where the open panel lies over the picture
        val at = IntArray(2).also(round!!::getLocationInWindow)
        touch(editor.window.decorView, MotionEvent.ACTION_DOWN, at[0] + 10f, at[1] + 10f)
        touch(editor.window.decorView, MotionEvent.ACTION_UP, at[0] + 10f, at[1] + 10f)
        val text = maker.storyRecord!!.layers.filterIsInstance<TextStoryLayer>().single()
        val file = File(editor.filesDir, "story_font/diy_font_1.ttf")
        waitFor { drawnFonts(text::draw) == listOf(file.name) }
        assertTrue(file.length() > 0)
    }

    @Test
    fun saveHandsTheRenderedStoryToTheUnlockPage() {
        val editor = editor()
        val maker = editor.findViewById<PhotoMakerView>(R.id.photoMaker)
        waitFor { loaded(maker) }
        editor.findViewById<View>(R.id.btnSave).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(SelreTraUnlockActivity::class.java.name, next!!.component?.className)
        val story = next!!.getParcelableExtra<Uri>("extra_story_image")!!
        assertTrue(File(story.path!!).length() > 0)
    }
}

package com.bralerix.app.ui.ins.story

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import com.bralerix.app.ui.ins.story.edit.StoryRecorder
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import drawing.BitmapLayer
import drawing.EmojiTool
import drawing.StickerTool
import drawing.ToolStroke
import gesture.LayerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Layers stack in the order added, move down one step at a time above the background, and follow a drag. */
@RunWith(RobolectricTestRunner::class)
class PhotoMakerViewTest {

    private fun bitmap() = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)

    private fun touch(view: PhotoMakerView, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun layersStackMoveAndFollowADrag() {
        val view = PhotoMakerView(RuntimeEnvironment.getApplication())
        view.measure(0, 0)
        view.layout(0, 0, 540, 960)
        val background = LayerFactory.wrap(BitmapLayer(bitmap(), android.widget.ImageView.ScaleType.CENTER_CROP, PhotoMakerView.fullRect, null))
        view.setStoryRecord(StoryRecorder(background))
        val text = StoryRecorder.createTextLayer("hi", -1, 40f, null, RectF())
        assertNotNull(text)
        val emoji = ToolStroke(bitmap(), EmojiTool("smile"))
        val sticker = ToolStroke(bitmap(), StickerTool("star"))
        view.addLayer(text!!)
        view.addLayer(emoji)
        view.addLayer(sticker)
        val layers = view.storyRecord!!.layers
        assertEquals(listOf(background, text, emoji, sticker), layers)
        assertEquals(sticker, view.selectedLayer)

        view.moveBackward()
        view.moveBackward()
        assertEquals(listOf(background, sticker, text, emoji), layers)
        assertFalse(view.canMoveBackward())
        view.moveBackward()
        assertEquals(1, layers.indexOf(sticker))

        // Dragging the selected sticker by (+100, +50) moves its corners with it.
        val before = sticker.points.clone()
        val x = (before[0] + before[4]) / 2
        val y = (before[1] + before[5]) / 2
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_MOVE, x + 50, y + 25)
        touch(view, MotionEvent.ACTION_MOVE, x + 100, y + 50)
        touch(view, MotionEvent.ACTION_UP, x + 100, y + 50)
        assertEquals(sticker, view.selectedLayer)
        assertEquals(before[0] + 100, sticker.points[0], 1f)
        assertEquals(before[1] + 50, sticker.points[1], 1f)
    }
}

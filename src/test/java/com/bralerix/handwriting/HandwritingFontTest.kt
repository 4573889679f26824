package com.bralerix.handwriting

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bralerix.application.AppContext
import com.bralerix.handwriting.complete.FontCompleteViewModel
import com.bralerix.handwriting.create.CreateFontViewModel
import com.bralerix.handwriting.model.path.getCharacterCompleteCount
import com.bralerix.handwriting.view.DrawCharacterView
import fonts.FontFileStorage
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Drawing, saving, completing and editing a handwritten font through its view models and canvas. */
@RunWith(RobolectricTestRunner::class)
class HandwritingFontTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(check: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun canvas() = DrawCharacterView(app).apply {
        measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 200, 200)
    }

    private fun stroke(view: DrawCharacterView, vararg xy: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0))
        var i = 2
        while (i < xy.size) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0))
            i += 2
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, xy[i - 2], xy[i - 1], 0))
    }

    /** Draws one character on the canvas and completes it the way the create screen does. */
    private fun drawAndComplete(vm: CreateFontViewModel, view: DrawCharacterView, char: String) {
        view.setCharacter(char, emptyList(), vm.queryCharInfoPath(char))
        stroke(view, 40f, 40f, 100f, 160f, 160f, 40f)
        vm.createSvgForBitmap(view.generateBitmap(view.currentKey))
        vm.addCharInfo(view.charInfo)
    }

    @Test
    fun drawnFontIsSavedCompletedAndOneCharacterEdited() {
        AppContext.getInstance().init(app)
        val view = canvas()
        var actions = 0
        view.setOnActionListener { actions++ }
        stroke(view, 10f, 10f, 50f, 50f)
        stroke(view, 20f, 180f, 180f, 20f)
        view.undo()
        assertTrue(view.canRedo() && view.isDrawn && actions == 3)
        view.clear()
        assertFalse(view.isDrawn)

        // create: draw "a" and "b", then save (the rest is auto-filled from the standard glyphs)
        val create = CreateFontViewModel()
        create.attach("", 0)
        waitFor { create.characterList.value != null }
        assertEquals(26, create.characterList.value!!.size)
        drawAndComplete(create, view, "a")
        drawAndComplete(create, view, "b")
        create.createFont(true)
        waitFor { create.saveFontResult.value == true }
        val key = create.fontKey
        assertTrue(File(FontFileStorage.ttfDir, "$key.ttf").length() > 0)
        val saved = runBlocking { FontRepository.getFontInfo(key) }!!
        assertEquals(2, saved.getCharacterCompleteCount().lowerCaseLetters)
        assertEquals(1, runBlocking { FontRepository.getFontSize() })

        // complete: the drawn letters come back as strokes, the others as plain text
        val complete = FontCompleteViewModel(app)
        complete.attach(key)
        waitFor { complete.contentResult.value != null }
        val result = complete.contentResult.value!!
        assertEquals("Font", result.name)
        assertEquals(listOf(true, true, false), result.lowerList.take(3).map { it.paths.isNotEmpty() })
        assertEquals("c", result.lowerList[2].charText)

        // edit: reopen the font, clear "a" and draw "c"
        val edit = CreateFontViewModel()
        edit.attach(key, 0)
        waitFor { edit.characterList.value != null }
        assertEquals(2, edit.characterList.value!!.count { it.hasComplete })
        edit.deleteCharInfo("a")
        drawAndComplete(edit, view, "c")
        edit.createFont(false)
        waitFor { edit.saveFontResult.value == true }
        val edited = runBlocking { FontRepository.getFontInfo(key) }!!
        assertEquals(listOf("b", "c"), edited.fonts.map { it.key }.sorted())
    }
}

package com.bralerix.handwriting.create

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.application.AppContext
import com.bralerix.handwriting.result.CreateFontResultActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the DIY tab: draw a character, move on, save with characters left (auto fill), see the result. */
@RunWith(RobolectricTestRunner::class)
class CreateFontActivityTest {

    private fun waitFor(check: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun drawnCharacterMovesOnAndUnfinishedSaveAsksThenAutoFillsAndSaves() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
        val before = runBlocking { FontRepository.getFontInfoList() }.map { it.key }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<View>(R.id.ivNaviDiy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.diyFont).performClick()
        val started = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(CreateFontActivity::class.java, started).setup().get()
        val binding = activity.binding
        val canvas = binding.drawCharacter
        waitFor { canvas.currentKey == "a" }

        val t = SystemClock.uptimeMillis()
        canvas.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.onTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 60f, 90f, 0))
        canvas.onTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 60f, 90f, 0))
        assertTrue(canvas.isDrawn)
        // clicks closer than 800 ms to the last one are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.ivComplete.performClick()
        waitFor { canvas.currentKey == "b" }
        assertTrue(binding.ivStepDelete.isEnabled.not())
        waitFor { binding.tvProgress.text == "1/26" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.tvSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NotFinishDialog") as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.tvDialogPositive).performClick()
        waitFor { activity.isFinishing }
        val added = runBlocking { FontRepository.getFontInfoList() }.map { it.key } - before.toSet()
        assertEquals(1, added.size)
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(CreateFontResultActivity::class.java.name, result.component?.className)
        assertEquals(added[0], result.getStringExtra("key_font_id"))
        val page = Robolectric.buildActivity(CreateFontResultActivity::class.java, result).setup().visible().get()
        waitFor { (page.binding.recyclerList.adapter?.itemCount ?: 0) >= 4 }
        // the colour tip stands above the list ("Your font is ready"), and a tap on its close hides it
        val tip = page.binding.ivColorPop
        assertTrue(tip.isShown && tip.bottom <= page.binding.recyclerList.top)
        val close = IntArray(2).also { page.binding.ivColorPopClose.getLocationInWindow(it) }
        val (x, y) = close[0] + 12f * page.resources.displayMetrics.density to close[1] + 12f * page.resources.displayMetrics.density
        val now = SystemClock.uptimeMillis()
        page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShown)
        // the store is shared by the tests in this run
        runBlocking { FontRepository.deleteFont(added[0]) }
    }
}

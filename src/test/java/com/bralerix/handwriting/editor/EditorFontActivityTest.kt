package com.bralerix.handwriting.editor

import android.content.Intent
import android.os.Looper
import com.bralerix.application.AppContext
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The font editor lists the saved font's parts; adding a part opens the maker on that part. */
@RunWith(RobolectricTestRunner::class)
class EditorFontActivityTest {

    @Test
    fun savedFontPartsListedAndAddOpensMakerOnThatPart() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        runBlocking { FontRepository.insertFontInfo(FontInfo("editor_test", "Mine", 1L, mutableListOf())) }
        val intent = Intent(app, EditorFontActivity::class.java).putExtra("key_font_id", "editor_test")
        val activity = Robolectric.buildActivity(EditorFontActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerList
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if ((list.adapter?.itemCount ?: 0) >= 4) return@repeat
            Thread.sleep(10)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val names = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<android.widget.TextView>(
                coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tvName
            )?.text?.toString()
        }
        assertEquals("Lowercase letters", names.first())

        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CreateFontActivity::class.java.name, next.component?.className)
        assertEquals("editor_test", next.getStringExtra("key_font_id"))
        assertEquals(0, next.getIntExtra("font_character_part_type", -1))
        assertTrue(activity.isFinishing)
        runBlocking { FontRepository.deleteFont("editor_test") }
    }
}

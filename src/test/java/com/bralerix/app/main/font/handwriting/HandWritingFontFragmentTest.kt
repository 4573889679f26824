package com.bralerix.app.main.font.handwriting

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.handwriting.model.path.FontInfo
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DIY tab's handwriting page lists the user's fonts; "Use" opens the sticker design page. */
@RunWith(RobolectricTestRunner::class)
class HandWritingFontFragmentTest {

    private fun waitFor(check: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theDiyTabListsTheUsersFontAndUseOpensStickerDesign() {
        runBlocking { FontRepository.insertFontInfo(FontInfo("f1", "Mine", 1L, mutableListOf())) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<View>(R.id.ivNaviDiy).performClick()
        // The font's row comes first; a feed ad, once one has loaded, follows it.
        waitFor { main.findViewById<RecyclerView>(R.id.recyclerFontList)?.getChildAt(0) != null }
        val row = main.findViewById<RecyclerView>(R.id.recyclerFontList).getChildAt(0)
        row.findViewById<TextView>(R.id.tvUse).performClick()
        assertEquals(StickerDesignActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}

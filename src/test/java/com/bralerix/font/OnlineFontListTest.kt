package com.bralerix.font

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.font.ui.FontDetailActivity
import com.bralerix.modularization.Font as FontSettings
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.AutoMoreRecyclerView
import com.xinmei365.fontsdk.bean.Font
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testutil.chooseThisKeyboard

/** The content store's font tab lists the font server's online fonts; a tap opens or applies one. */
@RunWith(RobolectricTestRunner::class)
class OnlineFontListTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start()

    @Before
    fun keyboardChosen() {
        chooseThisKeyboard()
    }

    /** The store's font tab (as Font.getBaseCategoryFragment gives it) with its rows laid out. */
    private fun openFontTab(): Pair<FragmentActivity, List<View>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FontSettings.getInstance().baseCategoryFragment).commitNow()
        val list: RecyclerView = activity.findViewById<AutoMoreRecyclerView>(R.id.recycler_view).recyclerView
        val end = System.currentTimeMillis() + 10000
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return activity to (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.text_font_name).text.toString() }

    @Test
    fun listsTheOnlineFontsAndATapOpensTheFontsPage() {
        val (activity, rows) = openFontTab()
        assertEquals(listOf("Round", "Script", "Pixel"), names(rows))

        rows[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FontDetailActivity::class.java.name, started.component?.className)
        assertEquals("font_script", (started.getSerializableExtra("key_font") as Font).fontKey)
    }

    @Test
    fun aDownloadedFontComesFirstAndATapAppliesIt() {
        val file = File(context.filesDir, "hifont/font_pixel/Pixel.ttf")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        val (activity, rows) = openFontTab()
        assertEquals(listOf("Pixel", "Round", "Script"), names(rows))
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.action_download).visibility)

        rows[0].performClick()
        assertEquals("Pixel", FontSettings.readFontSettingName(null))
        assertEquals(file.absolutePath, FontSettings.readFontSettingPath(null))
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}

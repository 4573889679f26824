package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.AutoMoreRecyclerView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ThemeSearchActivityTest {

    private val server = ContentServer.start()
    private val context = RuntimeEnvironment.getApplication()

    private fun search(keyword: String): ThemeSearchActivity {
        val activity = Robolectric.buildActivity(ThemeSearchActivity::class.java,
            ThemeSearchActivity.newInstance(context)).setup().get()
        val input = activity.findViewById<EditText>(R.id.et_theme_search)
        input.setText(keyword)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return activity
    }

    /** The stand-in's VIP theme is found, tagged VIP, and opens its detail as a VIP item (locked there for a non-payer). */
    @Test
    fun aFoundVipThemeOpensItsDetailAsVip() {
        val activity = search("neon")
        val list = activity.findViewById<AutoMoreRecyclerView>(R.id.rv_theme_search).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        assertEquals(1, list.adapter!!.itemCount)
        val cell = list.getChildAt(0)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.vip_tag).visibility)
        cell.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("key_for_vip", false))
    }

    @Test
    fun aSearchWithNoResultsShowsTheEmptyState() {
        val activity = search("nothing like this")
        val empty = activity.findViewById<View>(R.id.tv_theme_search_no_results)
        waitFor { empty.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_theme_search).visibility)
    }
}

package com.bralerix.app.ui.ins.list

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class HighlightListFragmentTest {

    private val server = ContentServer.start()

    /** The highlights tab lists its cover sets; scrolled to the end again after the last page, no loading row stays. */
    @Test
    fun noLoadingRowStaysOnceTheCoverSetsRunOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<View>(R.id.naviHighlight).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun inside(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + inside(it.childFragmentManager.fragments) }
        val pages = { inside(main.supportFragmentManager.fragments).filterIsInstance<HighlightListFragment>() }
        val root = main.window.decorView
        // the tab's pager builds its first page when it is laid out
        waitFor {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            pages().any { it.view != null }
        }
        val list = pages().first { it.view != null }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val count = list.adapter!!.itemCount
        val toTheEnd = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
            list.scrollBy(0, -100000)
            list.scrollBy(0, 100000)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the first time the next page is asked for and comes back empty; the second time there is none to ask for
        val asked = { server.requests().count { it.contains("/highlight/category/") } }
        val before = asked()
        toTheEnd()
        waitFor { asked() > before && list.adapter!!.itemCount == count }
        toTheEnd()
        assertEquals(count, list.adapter!!.itemCount)
    }
}

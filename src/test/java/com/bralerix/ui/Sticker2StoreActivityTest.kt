package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.fragment.Sticker2StoreAllFragment
import com.bralerix.widget.AutoMoreRecyclerView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class Sticker2StoreActivityTest {

    private val server = ContentServer.start()
    private val context = RuntimeEnvironment.getApplication()

    /** The all tab's list, as the store opens on it. */
    private fun openAllTab(): AutoMoreRecyclerView {
        val activity = Robolectric.buildActivity(Sticker2StoreActivity::class.java,
            Sticker2StoreActivity.newIntent(context, 29)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<Sticker2StoreAllFragment>().single()
        return tab.requireView().findViewById(R.id.recycler_view)
    }

    private fun rowTitles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    @Test
    fun theAllTabListsTheServersStickerGroups() {
        val list = openAllTab()
        waitFor { (list.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Smiles", "Animals", "Food", "Party"), rowTitles(list.recyclerView))
    }

    @Test
    fun aFailedFirstPageShowsTheEmptyMessage() {
        val search = ".*/open/stickers/search"
        server.routeFirst(search) { ContentServer.Response(500, "application/json", "{}".toByteArray()) }
        try {
            val list = openAllTab()
            val message = { (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>().single() }
            waitFor { message().visibility == View.VISIBLE }
            assertEquals(context.getString(R.string.sticker2_store_empty), message().text.toString())
            assertEquals(0, list.recyclerView.adapter!!.itemCount)
        } finally {
            server.unroute(search)
        }
    }
}

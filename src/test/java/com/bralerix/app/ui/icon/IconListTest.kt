package com.bralerix.app.ui.icon

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconListTest {

    private val server = ContentServer.start()

    /** A07: the icon tab's first page comes from the content server and fills the list's rows. */
    @Test
    fun openingTheListLoadsIconPacks() {
        val viewModel = IconListViewModel()
        val adapter = IconListAdapter(RuntimeEnvironment.getApplication()) {}
        viewModel.items.observeForever { adapter.submitList(it) }
        viewModel.loadInitial()
        val end = System.currentTimeMillis() + 5000
        while (viewModel.initialLoading.value != false && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val packs = viewModel.items.value!!.map { it as ThemePackItem }
        assertEquals(listOf("Line Art", "Glass", "Pixel"), packs.take(3).map { it.title })
        assertEquals(packs.size, adapter.itemCount)
        // The loading row is shown while the next page loads.
        adapter.showItemLoading()
        assertEquals(packs.size + 1, adapter.itemCount)
    }
}

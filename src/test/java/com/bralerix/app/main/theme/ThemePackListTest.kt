package com.bralerix.app.main.theme

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.application.AppContext
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemePackListTest {

    private val server = ContentServer.start()

    @Test
    fun categoryPacksLoadWithAnAdSlotAfterTheSecond() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
        val viewModel = ThemePackListViewModel()
        var items: List<Item>? = null
        viewModel.items.observeForever { items = it }
        viewModel.initKeyAndLoadInitial("pack_trend")

        val end = System.currentTimeMillis() + 5000
        while (items == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(server.requests().any { it.startsWith("/v1/api/pack/category/pack_trend") })
        val list = items!!
        assertEquals(listOf("pack_trend_1", "pack_trend_2"), list.take(2).map { (it as ThemePackItem).key })
        assertTrue(list[2] is NativeAdItem)
        assertEquals(5, list.size)
    }
}

package app.data.source

import android.os.Looper
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataSetRemoteDataSourceTest {

    private val server = ContentServer.start()

    /** Retrofit answers on the main looper, so it is run while waiting. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("DEPRECATION_ERROR", "OPT_IN_USAGE")
        return job.getCompleted()
    }

    @Test
    fun categoryItemsPageByOffset() {
        val categories = call { DataSetRemoteDataSource.getCategories("theme", "kbtheme") }
        assertEquals(listOf("Hot", "New"), categories.map { it.name })

        val first = call { DataSetRemoteDataSource.getPageSectionData(categories[0].key, 0, 4) }
        assertEquals(4, first?.items?.size)
        val next = call { DataSetRemoteDataSource.getPageSectionData(categories[0].key, 4, 4) }
        assertEquals(listOf("kb_hot_5", "kb_hot_6"), next?.items?.map { it.key })
        assertTrue(next!!.items!![0].thumbUrl!!.startsWith(server.baseUrl() + "img/"))
    }

    @Test
    fun themePackItemsCarryTheirSectionAndKnownWidgetTypes() {
        val data = call { DataSetRemoteDataSource.getThemePackData("pack_calm", 0, 2) }
        val item = data.sections!![0].items!![0]
        assertEquals("Calm", item.sectionItem?.title)
        // A listed pack's weather widget (6) is not shown as such: it becomes a picture widget (5).
        assertEquals(listOf(1, 5, 4, 5), item.widgetContent?.widgetConfigs?.map { it.type })
        assertEquals(2, data.offset)
    }

    @Test
    fun unknownKeyComesBackEmpty() {
        assertNull(call { DataSetRemoteDataSource.getPageSectionData("no_such_key", 0) })
        assertEquals(emptyList<Any>(), call { DataSetRemoteDataSource.getCategories("theme", "no_such_page") })
        assertNull(call { DataSetRemoteDataSource.getResourceData("no_such_key") })
    }
}

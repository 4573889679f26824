package com.bralerix.coolfont

import android.os.Looper
import app.download.StatusItem
import app.download.TextItem
import com.bralerix.application.AppContext
import com.bralerix.coolfont.model.CoolFontResourceItem
import com.bralerix.coolfont.ui.viewmodel.CoolFontContentViewModel
import com.bralerix.coolfont.ui.viewmodel.CoolFontListViewModel
import contentserver.ContentServer
import fontstatus.CoolFontStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoolFontBrowseTest {

    private val server = ContentServer.start()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun categoryFontsLoadAndAFontsDetailShowsItsLettersAndLock() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        val list = CoolFontListViewModel()
        var items: List<Any>? = null
        list.items.observeForever { items = it }
        list.attach("cf_popular", "Popular")
        waitFor { items != null }
        assertTrue(server.requests().any { it.startsWith("/v1/api/coolFont/category/cf_popular") })
        val fonts = items!!.filterIsInstance<CoolFontResourceItem>().associateBy { it.resource.preview }

        // The free font shows its letters "A" + "a" styled, then its status; the VIP one is locked.
        val detail = CoolFontContentViewModel(app)
        var contents: List<Any>? = null
        detail.coolFontContents.observeForever { contents = it }
        detail.attachResource(fonts.getValue("Bold Serif").resource)
        waitFor { contents != null }
        assertEquals(TextItem("𝐀𝐚"), contents!!.first())
        assertEquals(StatusItem(CoolFontStatus.ADD), contents!!.last())

        contents = null
        detail.attachResource(fonts.getValue("Bubble").resource)
        waitFor { contents != null }
        assertEquals(StatusItem(CoolFontStatus.LOCKED), contents!!.last())
    }
}

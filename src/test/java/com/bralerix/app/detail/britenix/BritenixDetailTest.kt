package com.bralerix.app.detail.britenix

import android.os.Looper
import app.britenix.BritenixType
import com.bralerix.app.main.britenix.detail.BritenixPreviewItem
import com.bralerix.application.AppContext
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BritenixDetailTest {

    init {
        ContentServer.start()
    }

    private fun fetch(key: String): BritenixDetailViewModel {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
        val viewModel = BritenixDetailViewModel()
        viewModel.resStatus.observeForever { }
        viewModel.fetchDetail(key, BritenixType.TEXT_ART.value)
        val end = System.currentTimeMillis() + 5000
        while (viewModel.loading.value == true && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel
    }

    @Test
    fun textArtDetailShowsItsItemsAndTheLockedOneStaysLocked() {
        val free = fetch("ta_love_1")
        // Not stored yet: free to download, not to apply.
        assertEquals(BritenixDetailViewModel.RES_STATUS_LOCKED, free.resStatus.value)
        assertTrue(free.isResFreeUnlock())
        assertEquals("♥‿♥", (free.getPreviewItems()[1] as BritenixPreviewItem).content.content)
        assertEquals(3, free.getPreviewItems().size)

        val locked = fetch("ta_love_2")
        assertEquals(BritenixDetailViewModel.RES_STATUS_LOCKED, locked.resStatus.value)
        assertFalse(locked.isResFreeUnlock())
    }

    @Test
    fun unknownResourceIsAnError() {
        val viewModel = fetch("ta_missing")
        assertTrue(viewModel.error.value == true)
        assertNull(viewModel.detailItem.value)
    }
}

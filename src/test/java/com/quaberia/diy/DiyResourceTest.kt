package com.quaberia.diy

import android.os.Looper
import com.quaberia.diy.theme.res.button.DiyButtonViewModel
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class DiyResourceTest {

    init {
        ContentServer.start()
    }

    @Test
    fun serverButtonIsListedThenDownloadedAndUnpacked() {
        val viewModel = DiyButtonViewModel(RuntimeEnvironment.getApplication())
        waitFor { viewModel.buttons.value != null }
        val buttons = viewModel.buttons.value!!
        assertEquals(listOf("0", "1", "btn_round", "btn_glow"), buttons.map { it.key })
        assertEquals(listOf(1, 1, 0, 0), buttons.map { it.status })

        viewModel.downloadButton(buttons[2])
        waitFor { viewModel.downloadItems.value != null }
        val result = viewModel.downloadItems.value!!
        assertTrue(result.hasSuccess)
        assertTrue(result.info!!.keyImage!!.isFile)
        assertEquals(result.info, buttons[2].buttonInfo)
    }
}

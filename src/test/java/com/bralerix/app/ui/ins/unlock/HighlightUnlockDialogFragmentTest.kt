package com.bralerix.app.ui.ins.unlock

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.highlight.HighlightDataSetKt
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The per-cover unlock dialog on the highlight details page lists the chosen covers and counts the ones unlocked by an ad. */
@RunWith(RobolectricTestRunner::class)
class HighlightUnlockDialogFragmentTest {

    private val server = ContentServer.start()

    @Test
    fun listsTheCoversAndCountsAnUnlockedOne() {
        val data = runBlocking { DataSetRemoteDataSource.getHighlightData("hl_daily", 0) }
        val item = HighlightDataSetKt.getAllItems(data).first()
        val intent = HighlightDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), item, TrackSpec())
        // The dialog is shown over the running page.
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[HighlightDetailViewModel::class.java]
        viewModel.highlightItem = item
        val options = viewModel.getOptionList()
        viewModel.setSelectList(activity, options)
        HighlightUnlockDialogFragment().show(activity.supportFragmentManager, "unlock")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("unlock") as HighlightUnlockDialogFragment
        assertEquals(options.size, dialog.binding.recyclerList.adapter!!.itemCount)
        assertEquals("Unlock all", dialog.binding.llUnlockNext.content)

        dialog.binding.llUnlockNext.performClick()
        assertEquals(options[0].url, viewModel.unlockByItemEvent.value!!.peekContent().url)
        viewModel.onAdRewardResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1/${options.size}", dialog.binding.llUnlockNext.content)
    }
}

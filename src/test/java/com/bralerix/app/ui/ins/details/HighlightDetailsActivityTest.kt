package com.bralerix.app.ui.ins.details

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.highlight.HighlightDataSetKt
import com.bralerix.app.track.TrackSpec
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A cover set from the content server opens with its covers as options. */
@RunWith(RobolectricTestRunner::class)
class HighlightDetailsActivityTest {

    private val server = ContentServer.start()

    @Test
    fun opensWithTheCoverSetsOptions() {
        val data = runBlocking { DataSetRemoteDataSource.getHighlightData("hl_daily", 0) }
        val item = HighlightDataSetKt.getAllItems(data).first()
        val intent = HighlightDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), item, TrackSpec())
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val options = activity.findViewById<RecyclerView>(R.id.optionList)
        assertEquals(item.highlightContent!!.hlConfigs!!.size, options.adapter!!.itemCount)
    }
}

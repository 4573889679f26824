package com.bralerix.app.report

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.application.AppContext
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {

    private val server = ContentServer.start()

    @Test
    fun chosenReasonIsSentToTheServer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppContext.getInstance().init(activity.application)
        activity.setTheme(R.style.AppTheme)
        val dialog = ReportDialogFragment.newInstance(ReportDialogFragment.RESOURCE_TYPE_CHARGE_PACK, "pack_trend_1")
        dialog.show(activity.supportFragmentManager, "report")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.binding.recyclerList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.binding.tvReport.performClick()

        val end = System.currentTimeMillis() + 5000
        while (dialog.isAdded && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(server.requests().contains("/v1/api/user/report"))
        assertEquals(activity.getString(R.string.report_item_toast), ShadowToast.getTextOfLatestToast())
    }
}

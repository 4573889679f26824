package com.bralerix.app.report

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.application.AppContext
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {

    private val server = ContentServer.start()

    /** The preview's report opens the dialog; the chosen reason is sent to the content server. */
    @Test
    fun chosenReasonIsSentToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        val intent = ThemePackPreviewActivity.createIntent(app, "test", ThemePackItem(key = "pack_trend_1", title = "Sunset Drive"))
        val activity = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.reportLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ReportDialogFragment>().single()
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

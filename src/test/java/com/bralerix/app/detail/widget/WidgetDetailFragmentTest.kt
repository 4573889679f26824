package com.bralerix.app.detail.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.main.theme.ThemePackListViewModel
import com.bralerix.application.AppContext
import com.kk.widget.manager.WidgetManager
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

/** The widget page of a theme pack, fed with packs from the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WidgetDetailFragmentTest {

    private val server = ContentServer.start()

    private fun loadPacks(): List<ThemePackItem> {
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
        return items!!.filterIsInstance<ThemePackItem>()
    }

    private fun openWidgetPage(pack: ThemePackItem): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProvider(activity)[ThemePackDetailViewModel::class.java].themePackItem = pack
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WidgetDetailFragment()).commitNow()
        val end = System.currentTimeMillis() + 5000
        val list = activity.findViewById<RecyclerView>(R.id.widgetsRV)
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    private fun ctaAt(list: RecyclerView, position: Int): String =
        list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<TextView>(R.id.ctaTV).text.toString()

    @Test
    fun lockedPackShowsItsWidgetsLockedWithTheAdSlotThird() {
        val pack = loadPacks().first { it.key == "pack_trend_2" }
        val list = openWidgetPage(pack)

        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(listOf(0, 0, 1, 0), (0 until 4).map { list.adapter!!.getItemViewType(it) })
        val unlock = RuntimeEnvironment.getApplication().getString(R.string.unlock)
        assertEquals(listOf(unlock, unlock, unlock), listOf(0, 1, 3).map { ctaAt(list, it) })
    }

    @Test
    fun freePackLockTypeZeroShowsEveryWidgetInstallable() {
        val pack = loadPacks().first { it.key == "pack_trend_1" }
        val list = openWidgetPage(pack)

        val install = RuntimeEnvironment.getApplication().getString(R.string.install)
        assertEquals(listOf(install, install, install), listOf(0, 1, 3).map { ctaAt(list, it) })
    }

    /** A served widget added from the page is placed and its renderer's drawing (its text over its background) pushed. */
    @Test
    fun aWidgetAddedFromThePageIsDrawnOnTheHomeScreen() {
        val awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())
        shadowOf(awm).setRequestPinAppWidgetSupported(true)
        WidgetManager.getWidgetLibrary().clear()
        val list = openWidgetPage(loadPacks().first { it.key == "pack_trend_1" })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = list.context as FragmentActivity
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WidgetInstallFragment>().single()
        sheet.requireView().findViewById<View>(R.id.tvSave).performClick()

        val drawn = {
            val id = WidgetManager.getWidgetLibrary().values.flatten().firstOrNull()?.widgetId ?: 0
            id != 0 && shadowOf(awm).getViewFor(id)?.findViewById<ImageView>(com.kk.widget.R.id.l)?.drawable != null
        }
        val end = System.currentTimeMillis() + 10000
        while (!drawn() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(drawn())
    }
}

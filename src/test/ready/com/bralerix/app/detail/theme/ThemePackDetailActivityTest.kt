package com.bralerix.app.detail.theme

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackListViewModel
import com.bralerix.application.AppContext
import com.google.android.material.tabs.TabLayout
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

/** A pack from the content-server stand-in opened in its detail page. */
@RunWith(RobolectricTestRunner::class)
class ThemePackDetailActivityTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(pack: ThemePackItem): ThemePackDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ThemePackDetailActivity.launch(host, pack, "test")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ThemePackDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun packShowsATabPerContentAndItsWidgetList() {
        AppContext.getInstance().init(app)
        val viewModel = ThemePackListViewModel()
        var items: List<Item>? = null
        viewModel.items.observeForever { items = it }
        viewModel.initKeyAndLoadInitial("pack_trend")
        idleUntil { items != null }
        val pack = items!!.filterIsInstance<ThemePackItem>().first { it.key == "pack_trend_1" }

        val activity = open(pack)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Icons count only with https addresses; the stand-in serves http ones, so the pack shows two tabs.
        assertEquals(listOf("Wallpaper", "Widgets"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        var list: RecyclerView? = null
        idleUntil {
            list = activity.findViewById(R.id.widgetsRV)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(4, list!!.adapter!!.itemCount)
    }

    @Test
    fun packWithoutContentClosesThePage() {
        val activity = open(ThemePackItem(key = "empty"))
        assertTrue(activity.isFinishing)
    }
}

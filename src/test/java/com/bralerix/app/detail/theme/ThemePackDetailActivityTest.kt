package com.bralerix.app.detail.theme

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemeTab
import com.google.android.material.tabs.TabLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A pack's detail page shows only the pages its pack has. */
@RunWith(RobolectricTestRunner::class)
class ThemePackDetailActivityTest {

    private fun open(pack: ThemePackItem): ThemePackDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ThemePackDetailActivity.launch(host, pack, "test")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ThemePackDetailActivity::class.java, intent).setup().get()
    }

    /** From the Themes tab: a pack's preview downloads it and opens its detail with a tab per content it has. */
    @Test
    fun packFromTheTabShowsOnlyItsPages() {
        val activity = ThemeTab.openFirstPackDetail()
        assertEquals("pack_trend_1", ViewModelProvider(activity)[ThemePackDetailViewModel::class.java].themePackItem!!.key)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Icons count only with https addresses, which the pack's icons have.
        assertEquals(listOf("Wallpaper", "Icons", "Widgets"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        var list: RecyclerView? = null
        ThemeTab.idleUntil {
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

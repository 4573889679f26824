package com.bralerix.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.model.Sticker2
import com.bralerix.ui.fragment.Sticker2ManagementFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.StickerGroupTasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The downloads page's sticker tab lists the user's sticker groups and removes one in edit mode. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class StickerManagementTest {

    private val app: Context = RuntimeEnvironment.getApplication()

    private fun row(list: RecyclerView, name: String): View? =
        (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }

    @Test
    fun anAddedGroupIsListedAndRemovedInEditMode() {
        StickerGroupTasks.getInstance().saveGroups(app, mutableListOf(
            Sticker2.StickerGroup().apply { key = "cats"; name = "Cats" },
            Sticker2.StickerGroup().apply { key = "dogs"; name = "Dogs" }))

        val nav = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "theme_more")).setup().visible().get()
        nav.findViewById<View>(R.id.user_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        nav.findViewById<View>(R.id.ll_download_new).performClick()
        val downloads = Robolectric.buildActivity(MyDownloadsActivity::class.java,
            shadowOf(nav).nextStartedActivity).setup().visible().get()
        downloads.findViewById<ViewPager>(R.id.view_pager).currentItem = MyDownloadsActivity.PAGE_KEYS.indexOf("sticker")

        val page = downloads.supportFragmentManager.fragments.first { it is Sticker2ManagementFragment }
        val list = page.requireView().findViewById<View>(R.id.recycler_view)
            .let { (it as com.bralerix.widget.AutoMoreRecyclerView).recyclerView }
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (row(list, "Cats") != null) return@repeat
            Thread.sleep(10)
        }
        assertNotNull(row(list, "Dogs"))
        // not editing: no remove buttons
        assertEquals(View.GONE, row(list, "Cats")!!.findViewById<View>(R.id.icon2).visibility)

        downloads.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit, 0)
        shadowOf(Looper.getMainLooper()).idle()
        row(list, "Cats")!!.findViewById<View>(R.id.icon2).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNull(row(list, "Cats"))
        assertNotNull(row(list, "Dogs"))
        assertTrue(StickerGroupTasks.getInstance().loadGroups(app).map { it.key } == listOf("dogs"))
    }
}

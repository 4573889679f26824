package com.bralerix.app.detail.icon

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.IconContent
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.keyboard.unlock.BatchUnlockBottomSheetFragment
import com.bralerix.app.main.theme.ThemeTab
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IconBatchUnlockTest {

    /** Checks two icons of a locked pack and opens the batch unlock sheet over them. */
    private fun openSheet(): ActivityController<IconsDetailActivity> {
        val app = RuntimeEnvironment.getApplication()
        ThemeTab.loadAds()
        // Only https icons are listed; these are never loaded here (nothing answers on that port).
        val icons = listOf("red", "blue").map { Icon("https://127.0.0.1:9/img/$it.png", it, "com.example.$it") }
        val pack = ThemePackItem(key = "icons", lock = Lock.VIDEO, iconContent = IconContent(icons))
        val controller = Robolectric.buildActivity(IconsDetailActivity::class.java, IconsDetailActivity.newIntent(app, pack)).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.iconsRV)
        ThemeTab.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.checkCB) }.forEach { it.performClick() }
        activity.findViewById<View>(R.id.batchUnlockTV).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun sheets(activity: IconsDetailActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<IconsDetailFragment>().single().childFragmentManager.fragments.filterIsInstance<BatchUnlockBottomSheetFragment>()

    /** Two checked icons of a locked pack unlock one rewarded ad each; the sheet counts them, then offers apply. */
    @Test
    fun batchUnlockCountsEachReward() {
        val activity = openSheet().get()
        val list = activity.findViewById<RecyclerView>(R.id.iconsRV)
        val sheet = sheets(activity).single().requireView()
        val title = sheet.findViewById<TextView>(R.id.tvUnlockTitle)
        sheet.findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.ads_unlock_icon, 1), title.text)
        assertTrue((list.adapter as IconsAdapter).hasLockedIcons())
        sheet.findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.batch_unlock_icon_successfully, 2), title.text)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btnApply).visibility)
        assertFalse((list.adapter as IconsAdapter).hasLockedIcons())
    }

    /** The system recreates the page under the open sheet: the sheet, with no owner left to unlock for, closes. */
    @Test
    fun aRecreatedPageClosesTheSheet() {
        val controller = openSheet()
        assertEquals(1, sheets(controller.get()).size)
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheets(controller.get()).isEmpty())
    }
}

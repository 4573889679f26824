package com.bralerix.app.ui.icon

import adstore.AdConfigStore
import ads.admob.AdMobAdSource
import ads.admob.AdMobConfig
import adstyle.PanelStyle
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.icon.IconsDetailFragment
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.theme.ThemeTab
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import nativeads.AdMobNativeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IconListTest {

    /**
     * From the Themes tab: the Icon page lists icon packs; a locked pack's icon is refused until a rewarded ad
     * unlocks it, then it is installed as a pinned shortcut for its app.
     */
    @Test
    fun lockedIconFromTheTabInstallsAfterUnlock() {
        val main = ThemeTab.open()
        main.findViewById<ViewPager2>(R.id.pagerThemes).currentItem = 1
        val detail = Robolectric.buildActivity(IconsDetailActivity::class.java, ThemeTab.tap(main, IconListAdapter::class.java, 1)).setup().get()
        assertEquals("Glass", ViewModelProvider(detail)[ThemePackDetailViewModel::class.java].themePackItem!!.title)
        // The pack's first icon is for this app, the one launcher app installed here.
        val list = detail.findViewById<RecyclerView>(R.id.iconsRV)
        ThemeTab.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.actionTV).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shortcuts = detail.getSystemService(ShortcutManager::class.java)
        assertEquals(0, shortcuts.pinnedShortcuts.size)

        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<IconsDetailFragment>().single()
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single().requireView()
        sheet.findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        sheet.findViewById<View>(R.id.btnApply).performClick()
        ThemeTab.idleUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        assertEquals(1, shortcuts.pinnedShortcuts.size)
    }

    /**
     * With native ads loading (the launcher's set-up of the list's feed ad), a pack opens again and again; a feed ad
     * already loaded when the list binds its empty ad slot fills it once the list is laid out.
     */
    @Test
    fun aPackOpensWhileItsFeedAdIsAlreadyLoaded() {
        val main = ThemeTab.open()
        val panel = object : AdMobNativeManager { override fun createViewHolder(parent: ViewGroup) = PanelStyle.create(parent) }
        AdConfigStore.setSources(listOf(AdMobAdSource(AdMobConfig(mapOf("ic_list_nab" to panel), null))))
        try {
            main.findViewById<ViewPager2>(R.id.pagerThemes).currentItem = 1
            repeat(3) {
                val detail = Robolectric.buildActivity(IconsDetailActivity::class.java, ThemeTab.tap(main, IconListAdapter::class.java, 1)).setup().visible().get()
                val list = detail.findViewById<RecyclerView>(R.id.iconsRV)
                ThemeTab.idleUntil { list.findViewById<View>(R.id.cardAdContainer)?.isShown == true }
                assertTrue(list.findViewById<View>(R.id.cardAdContainer).isShown)
            }
        } finally {
            ThemeTab.loadAds()
        }
    }
}

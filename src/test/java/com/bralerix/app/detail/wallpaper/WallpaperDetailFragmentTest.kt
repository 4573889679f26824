package com.bralerix.app.detail.wallpaper

import android.app.WallpaperManager
import android.view.View
import com.bralerix.app.detail.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.app.main.theme.ThemeTab
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailFragmentTest {

    /** A08 from the Themes tab: a free pack's wallpaper is applied and set as the home-screen wallpaper. */
    @Test
    fun freePackWallpaperIsSetFromTheTab() {
        val detail = ThemeTab.openFirstPackDetail()
        val apply = detail.findViewById<View>(R.id.applyTV)
        ThemeTab.idleUntil { apply.visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnUnlock).visibility)
        apply.performClick()
        var sheet: WallpaperSetAsFragment? = null
        ThemeTab.idleUntil {
            sheet = detail.supportFragmentManager.fragments.filterIsInstance<WallpaperSetAsFragment>().firstOrNull()
            sheet?.view != null
        }
        sheet!!.requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()

        val manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
        ThemeTab.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(detail.getString(R.string.wallpaper_set_success_msg), ShadowToast.getTextOfLatestToast())
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}

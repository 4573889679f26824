package com.bralerix.app.detail.wallpaper

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailFragmentTest {

    private val server = ContentServer.start()

    private fun open(index: Int): Pair<ThemePackItem, View> {
        val packs = runBlocking { DataSetRemoteDataSource.getThemePackData("pack_trend", 0) }.sections!!.toItems()
        val item = packs[index]
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProvider(activity)[ThemePackDetailViewModel::class.java].themePackItem = item
        val fragment = WallpaperDetailFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end &&
            server.requests().none { it.endsWith(item.wallContent!!.imageUrl!!.substringAfterLast("/")) }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return item to fragment.requireView()
    }

    /** A08: the detail page loads the pack's wallpaper from the content server; a free pack can be applied at once. */
    @Test
    fun freePackShowsItsWallpaperReadyToApply() {
        val (item, view) = open(0)
        assertTrue(server.requests().any { it.endsWith("img/" + item.wallContent!!.imageUrl!!.substringAfterLast("/")) })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.applyTV).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnUnlock).visibility)
    }
}

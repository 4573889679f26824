package com.bralerix.app.detail.wallpaper.set

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import app.wallpaper.WallpaperHelper
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.theme.ThemeTab
import com.bralerix.app.track.TrackSpec
import com.wallo.videowallpaper.VideoWallpaperService
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperSetAsFragmentTest {

    private lateinit var activity: FragmentActivity

    private fun open(wallpaper: WallContent): View {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = WallpaperSetAsFragment.create(wallpaper, TrackSpec())
        sheet.show(activity.supportFragmentManager, "set_as")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView()
    }

    /** A still wallpaper can be set as home, lock screen or both. */
    @Test
    fun stillWallpaperOffersEveryTarget() {
        val view = open(WallContent(key = "w1", imageUrl = "http://127.0.0.1/img/red.png"))
        val ids = listOf(R.id.setAsWallpaperTV, R.id.setAsLockscreenTV, R.id.setAsBothTV)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), ids.map { view.findViewById<View>(it).visibility })
    }

    /** A live wallpaper goes through the system chooser, so only the wallpaper target is offered. */
    @Test
    fun liveWallpaperOffersOnlyTheWallpaperTarget() {
        val view = open(WallContent(key = "w2", videoUrl = "http://127.0.0.1/v.mp4"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.setAsWallpaperTV).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.setAsBothTV).visibility)
    }

    /** A failed wallpaper download ends applying: the choices come back and no wallpaper is set. */
    @Test
    fun failedDownloadSetsNoWallpaper() {
        val server = ContentServer.start()
        val view = open(WallContent(key = "w3", imageUrl = server.baseUrl() + "img/missing.png"))
        view.findViewById<View>(R.id.setAsWallpaperTV).performClick()
        val progress = view.findViewById<View>(R.id.progressBar)
        assertEquals(View.VISIBLE, progress.visibility)
        ThemeTab.idleUntil { progress.visibility == View.GONE }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.setAsWallpaperTV).visibility)
        assertTrue(server.requests().any { it.endsWith("img/missing.png") })
        val manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /** A photo whose tag turns it a quarter is set cropped to the screen's shape, upright. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTaggedAsTurnedIsSetUprightAndCropped() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.filesDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()
        assertTrue(WallpaperHelper.setWallpaper(app, photo, 1))
        val set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(200, set.width)
        assertTrue(set.height > set.width)
    }

    /** A video wallpaper is downloaded, then the system's live-wallpaper chooser is asked for the app's video service. */
    @Test
    fun videoWallpaperGoesToTheLiveWallpaperChooser() {
        val server = ContentServer.start()
        val view = open(WallContent(key = "w4", videoUrl = server.baseUrl() + "video/fog.mp4"))
        view.findViewById<View>(R.id.setAsWallpaperTV).performClick()
        var chooser: Intent? = null
        ThemeTab.idleUntil {
            chooser = shadowOf(activity).nextStartedActivityForResult?.intent
            chooser != null
        }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser!!.action)
        val service = chooser!!.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        assertEquals(VideoWallpaperService::class.java.name, service.className)
        assertTrue(server.requests().any { it.endsWith("video/fog.mp4") })
    }
}

package com.bralerix.app.detail.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bralerix.app.detail.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.app.main.theme.ThemeTab
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import com.wallo.jbox2d.BoxView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailFragmentTest {

    /** From the Themes tab: a free pack's wallpaper is applied and set as the home-screen wallpaper. */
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

    /** A gravity pack's wallpaper page (the list's fourth row, after an ad slot): its element falls the way the device is tilted. */
    @Test
    fun tiltingMovesTheGravityWallpapersElements() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val detail = ThemeTab.openPackDetail(3)
        var box: BoxView? = null
        ThemeTab.idleUntil {
            box = findBoxView(detail.window.decorView)
            box?.elements?.isNotEmpty() == true
        }
        box!!.layout(0, 0, 1000, 1600)
        val canvas = Canvas(Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888))
        box!!.draw(canvas)
        val element = box!!.elements[0].drawable
        val start = element.bounds.centerX()
        // Right side down (the accelerometer reads -x).
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(-9f, 0f, 3f)).build())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        box!!.draw(canvas)
        assertTrue("${element.bounds.centerX()} > $start", element.bounds.centerX() > start)
    }

    private fun findBoxView(view: View): BoxView? = when (view) {
        is BoxView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findBoxView(view.getChildAt(it)) }
        else -> null
    }
}

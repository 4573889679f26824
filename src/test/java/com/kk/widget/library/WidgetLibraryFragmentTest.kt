package com.kk.widget.library

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.application.AppContext
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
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

/** The library page lists the widgets installed through WidgetManager, marked as added. */
@RunWith(RobolectricTestRunner::class)
class WidgetLibraryFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!ok()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun listsTheInstalledWidget() {
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }
            .set(AppContext.getInstance(), app)
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        WidgetManager.getWidgetLibrary().clear()
        val widget = Widget(key = "w1", title = "t1", type = 1, textColor = "#ffffff", dailyQuote = "hi")
        WidgetManager.saveWidgetLibrary(WidgetSize.SMALL, widget)
        WidgetReceiver.setRequestPending(true)
        assertTrue(WidgetManager.requestPinWidget(app, WidgetSize.SMALL, widget))
        waitFor("bound") { WidgetManager.getWidgetLibrary()[0]!!.first().widgetId != 0 }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WidgetLibraryFragment.newInstance(WidgetSize.SMALL.ordinal, "widget", 0))
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rvWidgets)
        waitFor("listed") { list.adapter?.itemCount == 1 && list.childCount == 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.statusPage).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.addedIV).visibility)
    }

    /** On Android 10 and later: a denied fine-location answer opens the location settings; a granted background one does not. */
    @Test
    fun onlyADeniedFineLocationOpensTheLocationSettings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WidgetLibraryFragment.newInstance(WidgetSize.SMALL.ordinal, "widget", 0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val requestCode = { name: String -> WidgetLibraryFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.getInt(null) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        fragment.onRequestPermissionsResult(requestCode("REQUEST_BACKGROUND_LOCATION"),
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fragment.onRequestPermissionsResult(requestCode("REQUEST_LOCATION"),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}

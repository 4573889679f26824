package com.kk.widget.library

import android.appwidget.AppWidgetManager
import android.os.Looper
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
}

package com.kk.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.weather.widget.WidgetHandlerRegistry
import com.bralerix.application.AppContext
import com.kk.widget.manager.WeatherManager
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.EpReceiver
import com.kk.widget.receiver.WidgetReceiver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** A widget pinned through WidgetManager, bound by its provider and drawn by its renderer. */
@RunWith(RobolectricTestRunner::class)
class WidgetInstallTest {

    private val app = RuntimeEnvironment.getApplication()
    private val awm = AppWidgetManager.getInstance(app)

    @Before
    fun setUp() {
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }
            .set(AppContext.getInstance(), app)
        shadowOf(awm).setRequestPinAppWidgetSupported(true)
        // widget ids restart with each test, the library and renderers live for the process
        WidgetManager.getWidgetLibrary().clear()
        WidgetHandlerRegistry.handlers().clear()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25)
        WeatherManager.currentWeather = WeatherBean().apply { lat = "1.0"; lon = "2.0"; countryName = "Here" }
    }

    private fun background(): String {
        val file = File(app.cacheDir, "bg.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun widget(type: Int) = background().let {
        Widget(key = "w$type", title = "t$type", type = type, textColor = "#ffffff", dailyQuote = "hi", bgS = it, bgM = it, bgL = it)
    }

    private fun waitFor(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!ok()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lets the broadcasts of the last step reach every provider (Robolectric hands each to all three). */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Pins widget as WidgetInstallFragment does; Robolectric places it and calls back like a launcher. */
    private fun install(widget: Widget, size: WidgetSize): Int {
        settle()
        WidgetManager.saveWidgetLibrary(size, widget)
        WidgetReceiver.setRequestPending(true)
        assertTrue(WidgetManager.requestPinWidget(app, size, widget))
        var id = 0
        waitFor("bound ${widget.type}") {
            id = WidgetManager.getWidgetLibrary()[size.ordinal]!!.first { it == widget }.widgetId
            id != 0
        }
        assertTrue(awm.getAppWidgetIds(ComponentName(app, WidgetManager.getProviderClass(size.ordinal))).contains(id))
        settle()
        assertFalse(AppContext.isReady())
        return id
    }

    private fun view(id: Int): View? = shadowOf(awm).getViewFor(id)

    private fun drawn(id: Int, viewId: Int) = (view(id)?.findViewById<ImageView>(viewId))?.drawable != null

    @Test
    fun eachKindInstallsInItsSizeAndDraws() {
        val sizes = WidgetSize.values()
        // 1 text, 3 digital clock, 4 calendar, 6 weather: drawn into a bitmap; 5 picture: background only
        listOf(1, 3, 4, 6, 5).forEachIndexed { i, type ->
            val size = sizes[i % sizes.size]
            val id = install(widget(type), size)
            waitFor("drawn $type") { drawn(id, if (type == 5) R.id.f else R.id.l) }
        }
    }

    @Test
    fun statusWidgetRefreshesOnBatteryChange() {
        val id = install(widget(9), WidgetSize.SMALL)
        waitFor("status drawn") { view(id)?.findViewById<TextView>(R.id.C)?.text?.isNotEmpty() == true }
        EpReceiver().onReceive(app, Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37))
        waitFor("battery 37") { view(id)?.findViewById<TextView>(R.id.C)?.text.toString() == "37%" }
    }
}

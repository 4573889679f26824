package com.kk.widget

import android.location.Location
import android.os.Looper
import com.bralerix.application.AppContext
import com.kk.widget.library.StartLocationCallback
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.GsonHolder

/** The widget library's location callback and the widget's loadWeather on the timed-out-LocationManager path. */
@RunWith(RobolectricTestRunner::class)
class WeatherPiecesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContentServer.start()
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }
            .set(AppContext.getInstance(), app)
        WeatherManager.locationFlow.value = null
        WeatherManager.currentWeather = null
        WeatherManager.lastTime = -1L
    }

    private fun await(start: ((WeatherBean?) -> Unit) -> Unit): Array<Any?> {
        val got = arrayOf<Any?>(Unit)
        start { got[0] = it }
        val end = System.currentTimeMillis() + 5000
        while (got[0] == Unit && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return got
    }

    @Test
    fun libraryFixFetchesAndCaches() {
        val fix = Location("fused").apply { latitude = 40.4; longitude = -3.7 }
        val bean = await { StartLocationCallback(it).invoke(fix) }[0] as WeatherBean
        assertEquals("40.4,-3.7", bean.countryName)
        assertEquals(fix, WeatherManager.locationFlow.value)
        WeatherManager.currentWeather = null
        assertEquals("40.4", WeatherManager.getWeatherAtLastTime()!!.lat)
    }

    @Test
    fun noLocationAndNoCacheGivesEmptyWeather() {
        GsonHolder.putBoolean("location_lm_timeout", true)
        assertNull(await { WeatherManager.loadWeather(null, it) }[0])
        assertNull(WeatherManager.currentWeather)
    }

    @Test
    fun searchForCachedCityIsSaved() {
        GsonHolder.putBoolean("location_lm_timeout", true)
        WeatherManager.currentWeather = WeatherBean().apply { lat = "35.7"; lon = "139.7" }
        val bean = await { WeatherManager.loadWeather(null, it) }[0] as WeatherBean
        assertEquals("35.7,139.7", bean.countryName)
        assertEquals("35.7", bean.lat)
        WeatherManager.currentWeather = null
        assertEquals("35.7,139.7", WeatherManager.getWeatherAtLastTime()!!.countryName)
    }
}

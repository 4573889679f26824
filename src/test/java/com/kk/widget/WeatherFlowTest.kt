package com.kk.widget

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.bralerix.application.AppContext
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.GsonHolder

/** WeatherManager.loadWeather: locate, fetch from the content server, cache, report on main. */
@RunWith(RobolectricTestRunner::class)
class WeatherFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContentServer.start()
        // AppContext keeps the first test's application for the whole run; point it at this one
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }
            .set(AppContext.getInstance(), app)
        WeatherManager.locationFlow.value = null
        WeatherManager.currentWeather = null
        WeatherManager.lastTime = -1L
    }

    private fun load(location: Location?, waitMs: Long = 5000): Array<Any?> {
        val got = arrayOf<Any?>(Unit)
        WeatherManager.loadWeather(location) { got[0] = it }
        val end = System.currentTimeMillis() + waitMs
        while (got[0] == Unit && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return got
    }

    private fun at(lat: Double, lon: Double) = Location("fused").apply { latitude = lat; longitude = lon }

    @Test
    fun locationFetchesCachesAndReports() {
        val bean = load(at(48.1, 11.6))[0] as WeatherBean
        assertEquals("48.1", bean.lat)
        assertEquals("48.1,11.6", bean.countryName)
        assertEquals(5, bean.day!!.size)
        assertTrue(System.currentTimeMillis() - GsonHolder.getLong(WeatherManager.lastTimeKey, 0) < 60_000)
        // the cache file is read back once memory is cleared
        WeatherManager.currentWeather = null
        assertEquals("48.1", WeatherManager.getWeatherAtLastTime()!!.lat)
    }

    @Test
    fun noFixWithinTimeoutUsesCachedPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertTrue(lm.getProviders(true).contains(LocationManager.NETWORK_PROVIDER))
        WeatherManager.currentWeather = WeatherBean().apply { lat = "-33.9"; lon = "151.2" }
        val bean = load(null, 20_000)[0] as WeatherBean
        assertEquals("-33.9,151.2", bean.countryName)
        assertTrue(GsonHolder.getBoolean("location_lm_timeout", false))
    }

    @Test
    fun serverErrorReportsNullAndKeepsCache() {
        val cached = WeatherBean().apply { lat = "1.0"; lon = "2.0" }
        WeatherManager.currentWeather = cached
        val got = load(at(95.0, 2.0))
        assertNull(got[0])
        assertEquals(cached, WeatherManager.currentWeather)
    }
}

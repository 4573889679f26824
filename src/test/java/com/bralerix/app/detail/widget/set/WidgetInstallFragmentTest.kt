package com.bralerix.app.detail.widget.set

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import com.kk.widget.manager.WeatherManager
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The size sheet: location for weather widgets, and the cached weather's hourly validity. */
@RunWith(RobolectricTestRunner::class)
class WidgetInstallFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val weather = Widget(key = "weather", title = "w", type = 6, textColor = "#ffffff")

    @Before
    fun setUp() {
        AppContext::class.java.getDeclaredField("context").apply { isAccessible = true }
            .set(AppContext.getInstance(), app)
        WidgetManager.getWidgetLibrary().clear()
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
    }

    private fun openSheetAndSave(): Pair<FragmentActivity, WidgetInstallFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = WidgetInstallFragment.newInstance(weather, 0, TrackSpec())
        sheet.show(activity.supportFragmentManager, "install")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<android.view.View>(
            coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tvSave
        ).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    private fun installed() = WidgetManager.getWidgetLibrary().values.flatten()

    @Test
    fun withoutLocationPermissionAsksThenSendsToSettingsAndAddsNothing() {
        val (activity, sheet) = openSheetAndSave()
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(rationale)
        rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        sheet.onRequestPermissionsResult(1111, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertTrue(installed().isEmpty())
    }

    @Test
    fun weatherFetchedThisHourIsReusedAndAnOlderOneIsFetchedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        WeatherManager.currentWeather = WeatherBean().apply { lat = "1.0"; lon = "2.0" }
        WeatherManager.lastTime = System.currentTimeMillis()
        openSheetAndSave()
        assertEquals(listOf(weather), installed())

        WidgetManager.getWidgetLibrary().clear()
        WeatherManager.lastTime = System.currentTimeMillis() - 2 * 60 * 60 * 1000L
        openSheetAndSave()
        // no cached weather to reuse: a new fix is asked for, and the test device has none
        assertTrue(installed().isEmpty())
    }
}

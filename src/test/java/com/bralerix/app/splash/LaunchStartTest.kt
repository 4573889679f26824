package com.bralerix.app.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.MainActivity
import contentserver.ContentServer
import adstore.AdConfigStore
import app.support.IntentKeyHelper
import com.bralerix.utils.IntentPack
import com.kk.adpack.config.AdConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import lorveno.AdConfigParser
import lorveno.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import splashad.SplashStateHolder
import java.time.Duration

/**
 * The start from the launcher: the splash, its ad and network rules, and the way on to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreAdConfig() {
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().use { it.readText() }
        AdConfigStore.save(AdConfigParser.parseAdConfig(AdManager.gson, json)!!)
    }

    private fun launch(): Activity =
        Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun splashShowsItsViewsThenItsLogoShadow() {
        val activity = launch()
        assertNotNull(activity.findViewById<View>(R.id.progressBar))
        assertNotNull(activity.findViewById<View>(R.id.lottieLogo))
        idle(300)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logoShadow).visibility)
    }

    @Test
    fun withoutNetworkItToastsAndGoesToMainAfterTheQuickProgress() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = launch()
        assertEquals(app.getString(R.string.no_network_connected_toast), ShadowToast.getTextOfLatestToast())
        idle(3100)
        assertEquals("com.bralerix.app.main.MainActivity", started(activity))
    }

    @Test
    fun whenNoSplashAdLoadsItGoesToMainAfterEightSeconds() {
        runBlocking { AdManager.init(app) }
        AdConfigStore.save(AdConfig.createDefault())
        // The main screen loads the splash ad ahead; one an earlier test's main screen loaded is shown off first.
        SplashStateHolder.hasShown(Robolectric.buildActivity(Activity::class.java).setup().get())
        idle(2500)
        val activity = launch()
        idle(7000)
        assertNull(started(activity))
        idle(1500)
        assertEquals("com.bralerix.app.main.MainActivity", started(activity))
    }

    /** Some list under the view is on screen and holds items. */
    private fun showsItems(view: View): Boolean = view.isShown &&
        (view is RecyclerView && (view.adapter?.itemCount ?: 0) > 0 ||
            view is ViewGroup && (0 until view.childCount).any { showsItems(view.getChildAt(it)) })

    private fun waitFor(ok: () -> Boolean) {
        repeat(300) { if (ok()) return; idle(100); Thread.sleep(10) }
        assertTrue("timed out", ok())
    }

    @Test
    fun fromTheLauncherToMainWhereEachTabShowsItsContent() {
        ContentServer.start()
        val splash = launch()
        var next: Intent? = null
        waitFor { next = next ?: shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        waitFor { showsItems(main.findViewById(R.id.viewPager)) }
        listOf(R.id.naviKeyboard to R.id.pagerKeyboards, R.id.naviThemes to R.id.pagerThemes,
            R.id.naviHighlight to R.id.insContent).forEach { (tab, page) ->
            main.findViewById<View>(tab).performClick()
            waitFor { showsItems(main.findViewById(page)) }
        }
        main.findViewById<View>(R.id.ivNaviDiy).performClick()
        waitFor { main.findViewById<View>(R.id.diyFont)?.isShown == true }
    }

    @Test
    fun aKeyTargetExtraPicksTheTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("key_target", 3)).setup().visible().get()
        idle(300)
        assertTrue(main.findViewById<View>(R.id.diyFont).isShown)
    }

    @Test
    fun aPackedIntentComesBackWithItsTargetAndExtras() {
        val target = Intent().setClassName(app, "com.bralerix.app.main.MainActivity").putExtra("key_target", 5)
        val carrier = Intent().putExtra("key_intent", IntentKeyHelper.saveIntent(target))
        val parcel = android.os.Parcel.obtain()
        carrier.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val pack = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(IntentPack::class.java.classLoader) }
            .getParcelableExtra<IntentPack>("key_intent")!!
        val rebuilt = IntentKeyHelper.buildIntent(app, pack)
        assertEquals("com.bralerix.app.main.MainActivity", rebuilt.component?.className)
        assertEquals(5, rebuilt.getIntExtra("key_target", 0))
    }
}

package ads.cache

import ads.admob.AdMobAdSource
import ads.source.AdSourceRegistry
import android.app.Activity
import android.os.Looper
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import lorveno.AdConfigParser
import lorveno.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdSceneManagerTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val json = activity.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdSceneManager.updateConfig(AdConfigParser.parseAdConfig(AdManager.gson, json)!!)
        AdSourceRegistry.setSources(listOf(AdMobAdSource(null)))
    }

    @Test
    fun loadedInterstitialIsShownFromItsScene() {
        val oid = "kb_detail_enter_i"
        assertTrue(AdSceneManager.show(activity, oid))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdSceneManager.hasCache(oid, "AdMob"))

        val unit = AdSceneManager.getAdUnit(activity, oid, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ca-app-pub-3940256099942544/1033173712", unit?.value)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(AdSceneManager.hasCache(oid, null))
    }

    @Test
    fun unknownOidGivesNothing() {
        assertFalse(AdSceneManager.show(activity, "no_such_oid"))
        assertNull(AdSceneManager.getAdUnit(activity, "no_such_oid", null))
    }
}

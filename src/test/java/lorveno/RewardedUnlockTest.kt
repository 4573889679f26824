package lorveno

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import diy.config.DiyUnlockRewarded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardedUnlockTest {
    private val events = ArrayList<String>()
    private val listener = object : AnalyticsRewardAd() {
        override fun onAdLoaded(oid: String) { events += "loaded" }
        override fun onAdFailed(oid: String, errorMsg: String) { events += "failed: $errorMsg" }
        override fun onAdRewarded(oid: String) { events += "rewarded" }
        override fun onAdClosed(oid: String) { events += "closed ${isRewarded()}" }
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = activity.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(gson, json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))
        DiyUnlockRewarded.INSTANCE.addListener(listener)
    }

    @Test
    fun rewardedUnlockReportsRewardThenClose() {
        DiyUnlockRewarded.INSTANCE.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)

        assertTrue(DiyUnlockRewarded.INSTANCE.show(activity))
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(listOf("loaded", "rewarded", "closed true"), events)
    }

    @Test
    fun offlineLoadFailureReachesTheListener() {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        DiyUnlockRewarded.INSTANCE.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)
        assertTrue(events[0], events[0].startsWith("failed: ") && events[0].contains("Network error"))
    }
}

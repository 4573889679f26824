package com.bralerix.app.main.keyboard.detail

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import lorveno.AdConfigParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A locked keyboard from the content server: the sheet offers the rewarded ad; its reward starts the download. */
@RunWith(RobolectricTestRunner::class)
class KeyboardDetailUnlockTest {

    private val server = ContentServer.start()

    @Test
    fun rewardedAdUnlocksAndDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(gson, json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))

        val intent = KeyboardDetailActivity.newIntent(app, "test", "kb_hot_2")
        val activity = Robolectric.buildActivity(KeyboardDetailActivity::class.java, intent).setup().get()
        val action = activity.findViewById<TextView>(R.id.btnAction)
        val end = System.currentTimeMillis() + 8000
        while (action.text != activity.getString(R.string.keyboards_unlock) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()
        val adButton = sheet.requireView().findViewById<View>(R.id.btnUnlockAd)
        assertEquals(View.VISIBLE, adButton.visibility)
        adButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val started = shadowOf(app).nextStartedService
        assertTrue(started.getStringExtra("url")!!.endsWith("theme/zip/kb_hot_2.zip"))
        assertEquals(activity.getString(R.string.keyboards_downloading), action.text)
    }
}

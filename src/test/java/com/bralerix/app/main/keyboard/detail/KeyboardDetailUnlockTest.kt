package com.bralerix.app.main.keyboard.detail

import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.service.PackThemeDownloadService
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

/** From the Keyboards tab: a locked theme is unlocked by a rewarded ad, downloaded and applied. */
@RunWith(RobolectricTestRunner::class)
class KeyboardDetailUnlockTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun fromTheTabARewardedAdUnlocksDownloadsAndApplies() {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(gson, json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.naviKeyboard).performClick()
        var list: RecyclerView? = null
        idleUntil {
            list = main.findViewById(R.id.rvThemeList)
            (list?.adapter?.itemCount ?: 0) > 2
        }
        // The second theme of the "Hot" category, kb_hot_2, is locked.
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgThemeItem).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(KeyboardDetailActivity::class.java, intent).setup().get()
        val action = activity.findViewById<TextView>(R.id.btnAction)
        idleUntil { action.text == activity.getString(R.string.keyboards_unlock) }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()
        sheet.requireView().findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PackThemeDownloadService::class.java.name }
        assertTrue(started.getStringExtra("url")!!.endsWith("theme/zip/kb_hot_2.zip"))
        Robolectric.buildService(PackThemeDownloadService::class.java, started).create().startCommand(0, 1)
        val apply = sheet.requireView().findViewById<View>(R.id.btnApply)
        idleUntil { apply.visibility == View.VISIBLE }
        apply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ThemeManager.getInstance().isThemeApplied("com.bralerix.theme.kb_hot_2"))
        assertEquals(activity.getString(R.string.keyboards_applied), action.text)
    }

    /** A subscribers-only theme stays locked for a non-subscriber, even when the subscription state is re-read. */
    @Test
    fun lockedThemeStaysLockedWithoutSubscription() {
        val model = KeyboardDetailViewModel()
        model.fetchThemeDetail(null, KeyboardDetail("k", "K", null, "com.bralerix.theme.k", "u", Lock.VIDEO))
        model.onSubscribeChange()
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_LOCKED, model.unlockState.value)
    }
}

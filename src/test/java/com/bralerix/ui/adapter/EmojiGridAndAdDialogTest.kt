package com.bralerix.ui.adapter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.emoji.EmojiLoader
import app.service.ServiceRouter
import app.service.ServiceType
import com.afollestad.materialdialogs.MaterialDialog
import com.android.inputmethod.latin.LatinIME
import com.bralerix.ad.RewardedVideoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The emoji grid adapter's rows over the loaded emoji, and the rewarded-ad dialog's load timeout. */
@RunWith(RobolectricTestRunner::class)
class EmojiGridAndAdDialogTest {

    @Test
    fun theGapClosingACategoryTakesAWholeGridRowAfterItsEmoji() {
        Robolectric.buildService(LatinIME::class.java).create()
        val loader = ServiceRouter.get<EmojiLoader>(ServiceType.SERVICE_EMOJI)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loader.isLoaded) break
            Thread.sleep(20)
        }
        val faces = loader.categoryEmojis.first { it.size > 1 }
        val adapter = EmojiRecycleAdapter().apply { setColumnNum(7); setList(faces) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val grid = RecyclerView(activity)
        grid.layoutManager = GridLayoutManager(activity, 7).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
            }
        }
        grid.adapter = adapter
        grid.measure(View.MeasureSpec.makeMeasureSpec(840, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 840, 100000)

        assertEquals(1, adapter.getSpanSize(0))
        assertEquals(7, adapter.getSpanSize(faces.size - 1))
        assertEquals(EmojiLoader.getKeyText(faces[0]), (grid.getChildAt(0) as TextView).text.toString())
        val gap = grid.getChildAt(grid.childCount - 1)
        assertFalse(gap is TextView)
        assertEquals(0, gap.left)
    }

    class AdDialog : RewardedVideoDialogFragment<String>() {
        override fun onClick(v: View?) {}
        fun watch() {
            setObject("theme-1")
            startRewardedAd()
        }
    }

    @Test
    fun anAdThatDoesNotLoadIn8SecondsFailsOnceAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val failed = mutableListOf<String>()
        val callback = RewardedVideoDialogFragment.AdLoadCallback<String> { failed.add(it); true }
        val dialog = AdDialog().apply { setCallback(callback) }
        dialog.show(activity.supportFragmentManager, "ad")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.watch()
        val progress = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(progress.isShowing)
        assertFalse(shadowOf(progress).isCancelable)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        dialog.onRewardedAdFailedToLoad(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("theme-1"), failed)
        assertFalse(progress.isShowing)
        assertFalse(dialog.isAdded)
    }
}

package com.bralerix.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.model.Sticker2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.StickerGroupTasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Sticker2ContentActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun group() = Sticker2.StickerGroup().apply {
        key = "st_fun_1"
        name = "Smiles"
        stickers = List(3) { i -> Sticker2().apply { key = "s$i"; image = Sticker2.Image().apply { url = "http://127.0.0.1/$i.png" } } }
    }

    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheGroupsStickersAndDownloadSavesItAndReturnsIt() {
        val intent = Sticker2ContentActivity.newIntent(context, group(), false)
        val activity = Robolectric.buildActivity(Sticker2ContentActivity::class.java, intent).setup().get()

        assertEquals("Smiles", activity.findViewById<TextView>(R.id.tvSticker2Name).text.toString())
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvSticker2List).adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.tvSticker2Action).performClick()
        idleFor(1500)
        val result = shadowOf(activity)
        assertEquals(32768, result.resultCode)
        assertEquals("st_fun_1", result.resultIntent.getParcelableExtra<Sticker2.StickerGroup>("group")!!.key)
        assertEquals(listOf("st_fun_1"), StickerGroupTasks.getInstance().loadGroups(context).map { it.key })
    }

    @Test
    fun withoutAGroupThePageCloses() {
        val intent = Intent(context, Sticker2ContentActivity::class.java)
        val activity = Robolectric.buildActivity(Sticker2ContentActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}

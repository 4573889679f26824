package com.bralerix.recommend

import android.os.Looper
import app.process.RemoteConfig
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.coolfont.CoolFontContentActivity
import com.google.gson.JsonObject
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class RecommendActivityTest {

    private val server = ContentServer.start()

    /** Taps the Fonts tab's recommend button. */
    private fun launch(): RecommendActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        main.findViewById<View>(R.id.fbRecommend).performClick()
        return Robolectric.buildActivity(RecommendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun RecommendActivity.count(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** The item at [position] of the list [id], laid out and tapped: the screen it starts. */
    private fun RecommendActivity.tap(id: Int, position: Int = 0): String {
        val list = findViewById<RecyclerView>(id)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(this).nextStartedActivity.component!!.className
    }

    @Test
    fun showsTheSectionsOfTheRecommendPageAndATapOpensTheItemsPage() {
        val activity = launch()
        waitFor { activity.findViewById<View>(R.id.content).isShown && activity.count(R.id.rvTheme) > 0 && activity.count(R.id.rvThemePack) > 0 && activity.count(R.id.rvCoolFont) > 0 && activity.count(R.id.rvSticker) > 0 }

        assertTrue(activity.findViewById<View>(R.id.content).isShown)
        assertEquals("Recommended", activity.findViewById<TextView>(R.id.tvTheme).text.toString())
        assertEquals("Wallpapers", activity.findViewById<TextView>(R.id.tvWallPaper).text.toString())
        assertTrue(activity.count(R.id.rvTheme) <= 6 && activity.count(R.id.rvCoolFont) <= 6)
        // The highlights of the served remote config (highlight_list).
        assertEquals(2, activity.count(R.id.rvSticker))

        assertEquals(ThemePackPreviewActivity::class.java.name, activity.tap(R.id.rvThemePack))
        assertEquals(KeyboardDetailActivity::class.java.name, activity.tap(R.id.rvTheme))
        assertEquals(CoolFontContentActivity::class.java.name, activity.tap(R.id.rvCoolFont))
        assertEquals(HighlightDetailsActivity::class.java.name, activity.tap(R.id.rvSticker))
    }

    @Test
    fun anEmptyRecommendPageShowsTheErrorPage() {
        val page = ".*/theme/page/recommend"
        server.routeFirst(page) { ContentServer.Response.json(ContentServer.result(JsonObject().apply { add("sections", com.google.gson.JsonArray()) })) }
        try {
            val activity = launch()
            waitFor { activity.findViewById<View>(R.id.errorGroup).isShown }

            assertTrue(activity.findViewById<View>(R.id.errorGroup).isShown)
            assertFalse(activity.findViewById<View>(R.id.content).isShown)
            assertEquals(0, activity.count(R.id.rvTheme))
        } finally {
            server.unroute(page)
        }
    }
}

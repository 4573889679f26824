package com.bralerix.ikeyboarduirestruct

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.ThemeContentActivity
import com.google.gson.JsonObject
import com.bralerix.ui.LikedThemesActivity
import com.bralerix.ui.WebPageActivity
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drametec.ThemeLikeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A wrapped screen (as the keyboard's toolbar link builds it) opens above the store, in its task. */
    @Test
    fun wrappedTargetOpensAboveTheStore() {
        val target = WebPageActivity.newIntent(app, "http://127.0.0.1/help", "Help", "kb_toolbar")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, target)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1/help", started.getStringExtra(WebPageActivity.EXTRA_URL))
        assertEquals(0, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.store_tab_indicator).visibility)
        assertFalse(activity.findViewById<View>(R.id.user_tab).isSelected)
    }

    /** The store tab opens on the home page, which lists the stand-in's themes; a theme opens its detail page. */
    @Test
    fun theStoreListsThemesAndATapOpensTheDetail() {
        ContentServer.start()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "kb_toolbar")).setup().visible().get()
        val list = homeList(activity)

        val card = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<View>(R.id.likeLayout) != null }
        card.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, started.component!!.className)
        assertEquals("lt_neon", (started.getSerializableExtra("key_theme") as Theme).key)
    }

    /** The VIP tab shows the VIP themes (the store's VIP category) from the stand-in. */
    @Test
    fun theVipTabListsTheVipThemes() {
        ContentServer.start()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "kb_toolbar")).setup().visible().get()
        activity.findViewById<View>(R.id.vip_tab).performClick()
        val page = activity.supportFragmentManager.fragments.single { it is CategoryBrandedNewFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.contentContainer)
        val end = System.currentTimeMillis() + 10000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        assertTrue(list.isShown && list.adapter!!.itemCount > 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vip_tab_indicator).visibility)
    }

    /** A theme's heart tapped on the store's home page is written out when the page hides: after a restart the liked themes list it. */
    @Test
    fun aLikedThemeIsListedAfterARestart() {
        ContentServer.start()
        restart()
        val store = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "kb_toolbar")).setup().visible()
        val list = homeList(store.get())
        (0 until list.childCount).map(list::getChildAt).first { it.findViewById<View>(R.id.likeLayout) != null }
            .findViewById<View>(R.id.likeLayout).performClick()
        store.pause()
        val saved = File(app.filesDir, "theme_likes")
        waitFor { saved.exists() }

        restart()
        try {
            val liked = Robolectric.buildActivity(LikedThemesActivity::class.java).setup().get()
            val grid = liked.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
            waitFor { grid.adapter!!.itemCount > 0 }
            assertEquals(1, grid.adapter!!.itemCount)
        } finally {
            restart()
        }
    }

    /** A new process: the likes' singletons start again from the saved file (later tests start with no likes). */
    private fun restart() = listOf(ThemeLikeManager::class.java, Class.forName("drametec.LocalThemeLikeStore"))
        .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }

    /** A home page the stand-in answers without sections shows the empty message, not the list. */
    @Test
    fun aStoreHomeWithoutThemesSaysSo() {
        val server = ContentServer.start()
        server.routeFirst(".*/home/page") { ContentServer.Response.json(ContentServer.result(JsonObject())) }
        try {
            val activity = Robolectric.buildActivity(NavigationActivity::class.java,
                NavigationActivity.newIntent(app, "kb_toolbar")).setup().visible().get()
            val empty = app.getString(R.string.empty_data)
            val page = homePage(activity) { it.findViewById<TextView>(R.id.empty_title)?.text == empty }
            assertTrue(page.findViewById<View>(R.id.empty_title).isShown)
            assertFalse(page.findViewById<View>(R.id.contentContainer).isShown)
        } finally {
            server.unroute(".*/home/page")
        }
    }

    /** The store's home page list, once it has rows, laid out. */
    private fun homeList(activity: NavigationActivity): RecyclerView {
        val list = homePage(activity) { (it.findViewById<RecyclerView>(R.id.contentContainer).adapter?.itemCount ?: 0) > 0 }
            .findViewById<RecyclerView>(R.id.contentContainer)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** The store's home page view, once [done] holds for it (at most 10 s). */
    private fun homePage(activity: NavigationActivity, done: (View) -> Boolean): View {
        val store = activity.supportFragmentManager.fragments.first { it is StoreFragment }
        var page: View? = null
        val end = System.currentTimeMillis() + 10000
        while ((page == null || !done(page)) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            page = store.childFragmentManager.fragments.firstOrNull { it is CategoryHomeNewFragment }?.view
        }
        return page!!
    }
}

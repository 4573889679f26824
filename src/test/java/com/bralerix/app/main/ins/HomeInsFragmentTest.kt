package com.bralerix.app.main.ins

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.support.IntentKeyHelper
import com.bralerix.app.main.MainActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** Tab 5 shows the highlight groups of the content server as tabs and the first group's cover sets. */
@RunWith(RobolectricTestRunner::class)
class HomeInsFragmentTest {

    private val server = ContentServer.start()

    @Test
    fun groupsAndCoverSetsFromTheServer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeInsFragment.create()).commitNow()
        var list: RecyclerView? = null
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.findViewById(R.id.recyclerView)
            if ((list?.adapter?.itemCount ?: 0) > 1) break
            Thread.sleep(20)
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        assertEquals("Daily", tabs.getTabAt(0)?.text)
        // The story banner, then the Daily cover sets.
        assertTrue("${list?.adapter?.itemCount}", (list?.adapter?.itemCount ?: 0) > 2)
        assertEquals(1, list!!.adapter!!.getItemViewType(0))
    }

    /** A link to the highlights' second group (the keyboard banner's packed main-screen intent) opens the tab on it. */
    @Test
    fun aLaunchNamingAGroupOpensTheTabOnIt() {
        val target = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("key_target", 5).putExtra("position", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("key_intent", IntentKeyHelper.saveIntent(target))).setup().visible().get()
        val tabs = { main.findViewById<View>(R.id.insContent).findViewById<TabLayout>(R.id.tabLayout) }
        waitFor { tabs()?.isShown == true && tabs().tabCount == 2 && tabs().selectedTabPosition == 1 }
        assertTrue(tabs().isShown)
        assertEquals("Travel", tabs().getTabAt(tabs().selectedTabPosition)?.text)
    }
}

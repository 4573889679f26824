package com.bralerix.app.detail.britenix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import com.bralerix.app.db.AppDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import testutil.chooseThisKeyboard
import testutil.startKeyboard
import testutil.waitWhileTimePasses

/** The Fonts tab's text-art page: a group opens its texts, a text its page, whose Apply sends it to the try-out. */
@RunWith(RobolectricTestRunner::class)
class KaoMjiQTContentActivityTest {

    init {
        ContentServer.start()
    }

    /** The group the test downloads is not left stored for later tests (the database outlives a test). */
    @After
    fun forgetStoredGroups() = runBlocking(Dispatchers.IO) { AppDbHelper.getDatabase().clearAllTables() }

    private fun RecyclerView.row(text: String): View? =
        (0 until childCount).map(::getChildAt).firstOrNull { (it as? TextView)?.text == text }

    private fun tapRow(activity: Activity, text: String): Intent {
        var row: View? = null
        waitWhileTimePasses {
            row = activity.findViewById<RecyclerView>(R.id.recyclerList)?.row(text)
                ?: activity.findViewById<RecyclerView>(R.id.recyclerView)?.row(text)
            row != null
        }
        row!!.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theTextArtTabOpensAGroupAndATextWhoseDownloadAndApplyShowTheGroupOnTheTryoutKeyboard() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        waitWhileTimePasses { tabs.tabCount > 1 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Love" }.select()

        val group = tapRow(main, "(づ｡◕‿‿◕｡)づ")
        assertEquals(KaoMjiQTContentActivity::class.java.name, group.component?.className)
        val page = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, group).setup().visible().get()
        val text = tapRow(page, "♥‿♥")
        assertEquals("♥‿♥", text.getStringExtra("res_content"))

        val child = Robolectric.buildActivity(BriteNixChildActivity::class.java, text).setup().visible().get()
        waitWhileTimePasses { child.findViewById<View>(R.id.btnUnlock).isShown }
        child.findViewById<View>(R.id.btnUnlock).performClick()
        waitWhileTimePasses { child.findViewById<View>(R.id.btnApply).isShown }
        child.findViewById<View>(R.id.btnApply).performClick()
        val tryout = shadowOf(child).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)

        // The try-out page's keyboard opens on the text-art tab with the group, whose text it sends.
        chooseThisKeyboard()
        val tryoutPage = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, tryout).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val field = tryoutPage.findViewById<EditText>(R.id.et_keyboard_try)
        val root = startKeyboard(activity = tryoutPage, editor = field).ime.viewManager.rootView
        waitWhileTimePasses { root.shownText("Hearts") != null && root.shownText("♥‿♥") != null }
        root.shownText("♥‿♥")!!.performClick()
        waitWhileTimePasses { field.text.toString() == "♥‿♥" }
    }

    private fun View.shownText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .firstOrNull { it.isShown && (it as? TextView)?.text == text }
}

package com.bralerix.app.detail.britenix

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.inputmethod.latin.LatinIME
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
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testutil.chooseThisKeyboard
import testutil.startKeyboard
import testutil.waitWhileTimePasses

/** The Fonts tab's text-art page: a group opens its texts, a text its page, whose Apply sends it to the try-out. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, on which the keyboard's view (1200 px tall, the keys at its bottom) lies whole.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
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

    /** Opens the group whose row shows [row] on the Love tab and its text [text], downloads it and applies it; the try-out page's intent. */
    private fun downloadAndApply(main: Activity, row: String, text: String): Intent {
        val group = tapRow(main, row)
        assertEquals(KaoMjiQTContentActivity::class.java.name, group.component?.className)
        val page = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, group).setup().visible().get()
        val textIntent = tapRow(page, text)
        assertEquals(text, textIntent.getStringExtra("res_content"))

        val child = Robolectric.buildActivity(BriteNixChildActivity::class.java, textIntent).setup().visible().get()
        waitWhileTimePasses { child.findViewById<View>(R.id.btnUnlock).isShown }
        child.findViewById<View>(R.id.btnUnlock).performClick()
        waitWhileTimePasses { child.findViewById<View>(R.id.btnApply).isShown }
        child.findViewById<View>(R.id.btnApply).performClick()
        val tryout = shadowOf(child).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
        return tryout
    }

    /** The try-out page's keyboard ([shown]'s, hidden and shown again, when given) opens on the text-art tab with [group], whose [text] it sends. */
    private fun sendOnTryout(tryout: Intent, group: String, text: String, shown: LatinIME? = null): LatinIME {
        chooseThisKeyboard()
        val tryoutPage = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, tryout).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val field = tryoutPage.findViewById<EditText>(R.id.et_keyboard_try)
        shown?.run { onFinishInputView(true); onWindowHidden() }
        val ime = startKeyboard(tryoutPage.packageName, tryoutPage, field, shown).ime
        val root = ime.viewManager.rootView
        waitWhileTimePasses { root.shownText(group) != null && root.shownText(text) != null }
        root.shownText(text)!!.performClick()
        waitWhileTimePasses { field.text.toString() == text }
        return ime
    }

    @Test
    fun theTextArtTabOpensAGroupAndATextWhoseDownloadAndApplyShowTheGroupOnTheTryoutKeyboardAndASecondGroupsTryoutOpensOnIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        waitWhileTimePasses { tabs.tabCount > 1 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Love" }.select()

        val ime = sendOnTryout(downloadAndApply(main, "(づ｡◕‿‿◕｡)づ", "♥‿♥"), "Hearts", "♥‿♥")
        // The same keyboard, shown again for a second group's try-out, opens on that group: its first text is on screen.
        sendOnTryout(downloadAndApply(main, "⊂(◉‿◉)つ", "⊂(◉‿◉)つ"), "Hugs", "⊂(◉‿◉)つ", ime)
        // Its more button, tapped while typing in the try-out, opens the home page with the text-art tab to show.
        ime.viewManager.rootView.findViewById<View>(R.id.fun_content_britenix_more).performClick()
        val more = shadowOf(main.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, more.component?.className)
        assertTrue(more.hasExtra("key_intent"))
    }

    private fun View.shownText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) && (it as? TextView)?.text == text }
}

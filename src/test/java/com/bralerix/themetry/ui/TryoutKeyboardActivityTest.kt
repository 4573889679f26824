package com.bralerix.themetry.ui

import android.os.Looper
import android.view.View
import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.theme.pack.PackTheme
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.themetry.ui.chat.ChatEditText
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
import testutil.chooseThisKeyboard
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** A downloaded theme tapped in Mine is applied and tried out: its keyboard shows, and a sent line joins the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class TryoutKeyboardActivityTest {

    private val server = ContentServer.start()
    private val pkg = "com.bralerix.theme.tryout_test"

    /** The first shown [id] view of the keyboard page's "Downloaded" group. */
    private fun inDownloaded(mine: Activity, id: Int): View? {
        val list = mine.findViewById<RecyclerView>(R.id.rvKeyboardList)
        val rows = (0 until list.childCount).map(list::getChildAt)
        val header = rows.indexOfFirst { row -> ArrayList<View>().also { row.findViewsWithText(it, "Downloaded", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        if (header < 0) return null
        return rows.drop(header + 1).firstNotNullOfOrNull { row -> row.findViewById<View>(id)?.takeIf { it.isShown } }
    }

    @Test
    fun theFieldAsksToActivateTheKeyboardUntilItIsChosen() {
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(TryoutKeyboardActivity::class.java,
            TryoutKeyboardActivity.buildTryoutIntent(app, 1, "")).setup().visible()
        val field = page.get().findViewById<ChatEditText>(R.id.et_keyboard_try)
        assertEquals("Activate the keyboard to try it out", field.hint.toString())
        chooseThisKeyboard()
        page.pause().resume()
        assertEquals("Type something…", field.hint.toString())
    }

    @Test
    fun aMineThemeOpensTheTryoutWithItsKeyboardAndSendsTypedLines() {
        val themes = ThemeManager.getInstance()
        themes.themeDir(pkg).apply { mkdirs(); resolve("theme.json").writeText("{}") }
        themes.refreshLocalThemes()
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().visible().get()
        mine.findViewById<TabLayout>(R.id.tabDownload).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        inDownloaded(mine, R.id.imgThemeItem)!!.performClick()
        assertEquals(pkg, (themes.currentTheme as PackTheme).packageName)

        val intent = shadowOf(mine).nextStartedActivity
        val activity = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(activity.findViewById<View>(R.id.keyboardView).isShown)

        val edit = activity.findViewById<ChatEditText>(R.id.et_keyboard_try)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        val before = list.adapter!!.itemCount
        edit.setText("hello")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 1600)
        val sent = list.findViewHolderForAdapterPosition(before)!!.itemView.findViewById<TextView>(R.id.tvMessage)
        assertEquals("hello", sent.text.toString())
        assertEquals("", edit.text.toString())
    }
}

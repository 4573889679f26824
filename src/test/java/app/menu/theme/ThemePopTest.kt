package app.menu.theme

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.theme.pack.PackTheme
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard

@RunWith(RobolectricTestRunner::class)
class ThemePopTest {

    private lateinit var ime: LatinIME

    init {
        // the page asks the content server for recommended themes
        ContentServer.start()
    }

    @After
    fun restore() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.blue").deleteRecursively()
        manager.refreshLocalThemes()
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** The menu's Theme item opens the theme page in the menu; a tapped downloaded theme is applied and the menu closes. */
    @Test
    fun aThemeTappedOnTheMenusThemePageIsApplied() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.blue").mkdirs()
        manager.refreshLocalThemes()
        ime = startKeyboard().ime
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.recycler_view)
        grid.layout(0, 0, 1080, 800)
        // the items in menu order: theme first
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val myThemes = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.rvMyTheme)
        myThemes.layout(0, 0, 1080, 200)
        // the create tile leads, then the downloaded theme
        assertEquals(2, myThemes.adapter!!.itemCount)
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        shadowOf(keys).clearWasInvalidated()
        myThemes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.example.theme.blue", (manager.currentTheme as PackTheme).packageName)
        assertTrue(shadowOf(keys).wasInvalidated())
        assertNull(ime.viewManager.getPanel<app.module.Panel>(BoardModule.BOARD_MENU))
    }
}

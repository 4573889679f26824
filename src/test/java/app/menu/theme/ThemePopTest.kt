package app.menu.theme

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeHelper
import app.theme.ThemeManager
import app.theme.pack.PackTheme
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.model.CustomTheme2
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.installThemeApp
import testutil.startKeyboard
import testutil.themeApp
import testutil.waitWhileTimePasses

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
        manager.customThemes.toList().forEach(manager::deleteThemeItem)
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** The menu's Theme item opens the theme page in the menu: its "my themes" row. */
    private fun openThemePage(): RecyclerView {
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.recycler_view)
        grid.layout(0, 0, 1080, 800)
        // the items in menu order: theme first
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ime.viewManager.rootView.findViewById<RecyclerView>(R.id.rvMyTheme).apply { layout(0, 0, 1080, 200) }
    }

    /** A tapped downloaded theme is applied and the menu closes. */
    @Test
    fun aThemeTappedOnTheMenusThemePageIsApplied() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.blue").mkdirs()
        manager.refreshLocalThemes()
        ime = startKeyboard().ime
        val myThemes = openThemePage()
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

    /** In a new process, the keyboard shown first: the page lists the saved DIY theme and the installed theme app. */
    @Test
    fun theThemePageListsASavedDiyThemeAndAThemeAppRightAfterTheKeyboardStarts() {
        val manager = ThemeManager.getInstance()
        ThemeHelper.saveCustomThemes(listOf(manager.createCustomTheme(CustomTheme2().apply { timeStamp = 1 })))
        installThemeApp()
        ime = startKeyboard().ime
        waitWhileTimePasses { !manager.isScanning }

        // the create tile, the DIY theme, the theme app
        assertEquals(3, openThemePage().adapter!!.itemCount)
    }

    /** The applied theme app removed: the keyboard falls back to the default theme and the page drops the app. */
    @Test
    fun aRemovedAppliedThemeAppFallsBackAndLeavesTheThemePage() {
        val manager = ThemeManager.getInstance()
        installThemeApp()
        ime = startKeyboard().ime
        waitWhileTimePasses { !manager.isScanning }
        openThemePage().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(themeApp, manager.currentTheme.packageName)

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).removePackage(themeApp)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$themeApp")))
        waitWhileTimePasses { manager.currentTheme == manager.getDefaultTheme(0) && !manager.isScanning }

        assertEquals(1, openThemePage().adapter!!.itemCount)
    }
}

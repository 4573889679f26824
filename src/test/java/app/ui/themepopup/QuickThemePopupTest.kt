package app.ui.themepopup

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import app.theme.ThemeManager
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.ui.MyDownloadsActivity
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
import java.time.Duration

/** The quick theme popup as the keyboard's theme board shows it. */
@RunWith(RobolectricTestRunner::class)
class QuickThemePopupTest {

    private lateinit var ime: LatinIME

    @After
    fun restore() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.red").deleteRecursively()
        manager.refreshLocalThemes()
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** Opens the theme board as the theme guide does once a theme is picked; its page comes a moment later. */
    private fun openThemeBoard() {
        ime = startKeyboard().ime
        BannerEventSender.openBoard(BoardModule.BOARD_THEME)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun aThemeTappedInTheThemeBoardsPopupIsAppliedAndTheKeysRedraw() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.red").mkdirs()
        manager.refreshLocalThemes()
        openThemeBoard()

        val myThemes = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.myThemesRV)
        myThemes.layout(0, 0, 1080, 200)
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        shadowOf(keys).clearWasInvalidated()
        // the store card leads, then the downloaded theme
        myThemes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // the card's check mark animates before the theme is applied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(manager.isThemeApplied("com.example.theme.red"))
        assertTrue(shadowOf(keys).wasInvalidated())
    }

    @Test
    fun theThemeBoardsManageButtonOpensTheDownloadsScreen() {
        openThemeBoard()
        ime.viewManager.rootView.findViewById<View>(R.id.theme_btn).performClick()

        val started = shadowOf(ime.application).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component!!.className)
        val target = started.getParcelableExtra<Intent>(NavigationActivity.EXTRA_TARGET)!!
        assertEquals(MyDownloadsActivity::class.java.name, target.component!!.className)
        assertNull(ime.viewManager.getPanel<app.module.Panel>(BoardModule.BOARD_THEME))
    }
}

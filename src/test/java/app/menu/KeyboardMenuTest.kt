package app.menu

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.board.BoardMenuModule
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.startKeyboard
import testutil.startKeyboardWindow

/** The keyboard menu as the running keyboard opens it from its toolbar entry. */
@RunWith(RobolectricTestRunner::class)
class KeyboardMenuTest {

    private lateinit var ime: LatinIME

    private fun showKeyboard() {
        ime = startKeyboard().ime
    }

    @Test
    fun theMenuOpensFromItsEntryAndItsVibrateSwitchTurnsVibrationOff() {
        showKeyboard()
        val settings = ServiceRouter.get<KeyboardSettings>(ServiceType.SERVICE_SETTING)
        settings.setVibrateOn(true)
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ime.viewManager.getPanel<BoardMenuModule>(BoardModule.BOARD_MENU)!!.isAvailable)

        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.recycler_view)
        grid.layout(0, 0, 1080, 800)
        // the items in menu order: theme, vibrate, language...
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(settings.isVibrateOn)
    }

    @Test
    fun theMenuOpensAgainAfterItsCloseButtonClosedIt() {
        showKeyboard()
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        val menu = { ime.viewManager.getPanel<BoardMenuModule>(BoardModule.BOARD_MENU) }
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ime.viewManager.rootView.findViewById<android.view.View>(R.id.dismiss_btn).performClick()
        assertNull(menu())

        // the closed menu is kept and shown again, with its items
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu()!!.isAvailable)
        assertTrue(ime.viewManager.rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0)
    }

    /** In the keyboard's own window on a phone the menu takes the keys' area at the bottom; the app above stays in sight and takes touches. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun inTheKeyboardsWindowTheMenuTakesTheKeysAreaAndLeavesTheAppAbove() {
        ime = startKeyboardWindow("com.whatsapp").ime
        val top = { view: android.view.View -> IntArray(2).also(view::getLocationOnScreen)[1] }
        val keys = ime.viewManager.rootView.findViewById<android.view.View>(R.id.keyboard_container)
        val keysTop = top(keys)
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_MENU)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = ime.viewManager.getPanel<BoardMenuModule>(BoardModule.BOARD_MENU)!!.view
        assertEquals(keysTop, top(menu))
        assertEquals(top(keys) + keys.height, top(menu) + menu.height)
        val insets = android.inputmethodservice.InputMethodService.Insets().also(ime::onComputeInsets)
        assertFalse(insets.touchableRegion.contains(540, keysTop / 2))
    }
}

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard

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
}

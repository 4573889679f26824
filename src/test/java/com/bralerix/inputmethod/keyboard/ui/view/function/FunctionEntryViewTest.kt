package com.bralerix.inputmethod.keyboard.ui.view.function

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.module.Panel
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunctionEntryViewTest {

    private lateinit var ime: LatinIME

    private fun showStrip(): FunctionStripView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        val info = EditorInfo()
        val connection = edit.onCreateInputConnection(info)
        ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(connection, info)
        activity.addContentView(ime.onCreateInputView(), ViewGroup.LayoutParams(1080, 1200))
        ime.onStartInputView(info, false)
        shadowOf(Looper.getMainLooper()).idle()
        return ime.viewManager.rootView.findViewById(R.id.function_strip_view)
    }

    @Test
    fun theInputViewShowsTheToolbarAndItsLayoutEntryOpensTheLayoutPanel() {
        val toolbar = showStrip().funEntryView
        assertTrue(toolbar.isAttachedToWindow)
        assertEquals(8, toolbar.childCount)
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_LAYOUT)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ime.viewManager.getPanel<Panel>(BoardModule.BOARD_LAYOUT)!!.isAvailable)
    }

    @Test
    fun theCoolFontAndClipboardEntriesOpenTheirBoards() {
        // Popups held back by an earlier test would turn the taps away.
        keyboard.extras.PopupState.setKillPopupPending(false)
        keyboard.extras.PopupState.setPopupLocked(false)
        val toolbar = showStrip().funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_COOL_FONT)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ime.viewManager.getPanel<Panel>(BoardModule.BOARD_COOLFONT)!!.isAvailable)
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_CLIPBOARD)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ime.viewManager.getPanel<Panel>(BoardModule.BOARD_CLIPBOARD)!!.isAvailable)
    }

    @Test
    fun suggestionsTakeTheToolbarsPlaceUntilThereAreNone() {
        val strip = showStrip()
        strip.showSuggestions(listOf("hello"), {})
        assertEquals(-1, strip.indexOfChild(strip.funEntryView))
        strip.showSuggestions(emptyList(), {})
        assertEquals(0, strip.indexOfChild(strip.funEntryView))
    }
}

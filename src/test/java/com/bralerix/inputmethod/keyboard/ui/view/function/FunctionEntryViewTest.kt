package com.bralerix.inputmethod.keyboard.ui.view.function

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.module.Panel
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.utils.IntentPack
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel.FunType
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard

@RunWith(RobolectricTestRunner::class)
class FunctionEntryViewTest {

    private lateinit var ime: LatinIME

    private fun showStrip(): FunctionStripView {
        ime = startKeyboard().ime
        return ime.viewManager.rootView.findViewById(R.id.function_strip_view)
    }

    @Test
    fun theInputViewShowsTheToolbarAndItsLayoutEntryOpensTheLayoutPanel() {
        val toolbar = showStrip().funEntryView
        assertTrue(toolbar.isAttachedToWindow)
        assertEquals(10, toolbar.childCount)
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
    fun theStickerEntryOpensTheFunPanelOnItsStickerTab() {
        val toolbar = showStrip().funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_STICKER)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ime.viewManager.getPanel<Panel>(BoardModule.BOARD_EMOJI)!!.isAvailable)
        val container = ime.viewManager.rootView.findViewById<FunContainerView>(R.id.container_view)
        assertEquals(FunType.FUN_TYPE_STICKER, container.currentFunType)
    }

    @Test
    fun theThemeEntryOpensTheAppOnItsKeyboardThemesTab() {
        keyboard.extras.PopupState.setKillPopupPending(false)
        keyboard.extras.PopupState.setPopupLocked(false)
        val toolbar = showStrip().funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_THEME)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the app starts through its launch screen, which then shows the main screen's tab
        val started = shadowOf(ime.application).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(MainActivity::class.java.name, target.className)
        assertEquals(1, target.extras!!.getInt("key_target"))
    }

    @Test
    fun theThemeEntryIgnoresTapsWhilePopupsAreHeldBack() {
        keyboard.extras.PopupState.setPopupLocked(true)
        try {
            val toolbar = showStrip().funEntryView
            toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_THEME)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(ime.application).nextStartedActivity)
        } finally {
            keyboard.extras.PopupState.setPopupLocked(false)
        }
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

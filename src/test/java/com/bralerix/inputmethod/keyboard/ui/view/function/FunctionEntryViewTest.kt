package com.bralerix.inputmethod.keyboard.ui.view.function

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.module.Panel
import app.theme.ThemeManager
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel.FunType
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.ui.WebPageActivity
import com.bralerix.utils.IntentPack
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.event.KeyEventHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.keys
import testutil.startKeyboard
import testutil.startKeyboardWindow
import testutil.tap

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
        assertEquals(12, toolbar.childCount)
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
    fun theHideEntryHidesTheKeyboardShownInItsOwnWindow() {
        ime = startKeyboardWindow("com.whatsapp").ime
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_HIDE)).performClick()
        assertFalse(ime.isInputViewShown)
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

    /** Touches [view] at its top left corner: down and up. */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachToolbarEntryDrawsAnIconOfItsOwn() {
        val toolbar = showStrip().funEntryView
        // the image each entry shows (the search entry puts its mask under it)
        val icons = (0 until toolbar.childCount).map { index ->
            val item = toolbar.getChildAt(index) as ViewGroup
            (0 until item.childCount).map { item.getChildAt(it) }.filterIsInstance<ImageView>().last().drawable.constantState
        }
        assertEquals(icons.size, icons.toSet().size)
    }

    @Test
    fun theVoiceAndSearchEntriesShowExceptInANumberPasswordFieldAndSearchAsksForTheSearch() {
        keyboard.extras.PopupState.setKillPopupPending(false)
        keyboard.extras.PopupState.setPopupLocked(false)
        val shown = startKeyboard()
        ime = shown.ime
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        val voice = toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_VOICE))
        val search = toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_SEARCH))
        assertEquals(View.VISIBLE, voice.visibility)
        assertEquals(View.VISIBLE, search.visibility)
        val asked = mutableListOf<KeyEventHolder.EventType>()
        val listener = object {
            @Subscribe
            fun onEvent(event: KeyEventHolder) {
                asked.add(event.type)
            }
        }
        EventBus.getDefault().register(listener)
        search.findViewById<View>(R.id.entry_image_button).performClick()
        EventBus.getDefault().unregister(listener)
        assertTrue(KeyEventHolder.EventType.FUNCTION_SWITCH_SEARCH in asked)

        shown.editor.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        val info = EditorInfo()
        ime.inputMethodImpl.restartInput(shown.editor.onCreateInputConnection(info), info)
        ime.onStartInputView(info, true)
        assertEquals(View.GONE, voice.visibility)
        assertEquals(View.GONE, search.visibility)
    }

    @Test
    fun aThemeAppsThemeBringsItsEntryWhichOpensTheThemesPage() {
        val app = RuntimeEnvironment.getApplication()
        val base = app.resources
        // a theme app's resources: its toolbar page, the page's title and the entry's image
        val resources = object : Resources(base.assets, base.displayMetrics, base.configuration) {
            override fun getIdentifier(name: String, type: String, pkg: String?) =
                listOf("keyboard_toolbar_ad_url", "keyboard_toolbar_ad_title", "keyboard_toolbar_ad_image").indexOf(name) + 1
            override fun getString(id: Int) = if (id == 1) "https://themes.example/page" else "Our themes"
            override fun getDrawable(id: Int, theme: Resources.Theme?): Drawable = ColorDrawable(Color.GREEN)
        }
        val themeApp = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.themeapp"
            override fun getResources() = resources
        }
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().loadApkThemes(themeApp).second, false)
        try {
            val toolbar = showStrip().funEntryView
            val entry = toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_AD))
            assertEquals(Color.GREEN, (entry.findViewById<ImageView>(R.id.entry_image_button).drawable as ColorDrawable).color)
            entry.performClick()

            val started = shadowOf(ime.application).nextStartedActivity
            assertEquals(WebPageActivity::class.java.name, started.component!!.className)
            assertEquals("Our themes", started.getStringExtra("title"))
        } finally {
            ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getDefaultTheme(0), false)
        }
    }

    /**
     * While a word is typed the strip shows its suggestions in the theme's colour, with the flash,
     * voice and close entries; a touched word is typed in place of the typed one. Closed, the strip
     * shows the toolbar again and the word stays as typed.
     */
    @Test
    fun theSuggestionStripTypesATouchedWordAndItsCloseEntryBringsTheToolbarBack() {
        val shown = startKeyboard()
        ime = shown.ime
        val strip = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view)
        "hel".forEach { shown.keys.tap(it.code) }
        val words = (0 until strip.childCount).map { strip.getChildAt(it) }.filterIsInstance<TextView>()
        val hello = words.first { it.text == "hello" }
        assertEquals(Color.WHITE, hello.currentTextColor)
        assertEquals(words.size + 3, strip.childCount)
        assertEquals("ENTRY_FLASH_POP", strip.getChildAt(words.size).contentDescription)
        touch(hello)
        assertEquals("hello", shown.editor.text.toString())
        assertEquals(0, strip.indexOfChild(strip.funEntryView))

        shown.keys.tap(KeyboardLayoutSet.CODE_SPACE)
        "hel".forEach { shown.keys.tap(it.code) }
        strip.getChildAt(strip.childCount - 1).performClick()
        assertEquals(0, strip.indexOfChild(strip.funEntryView))
        shown.keys.tap('p'.code)
        assertEquals("hello help", shown.editor.text.toString())
    }
}

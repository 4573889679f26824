package zalvanor.search

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.pop.flash.view.FlashPopPanelView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bumptech.glide.Glide
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.extras.FlashPopManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import popup.PopupManager
import testutil.startKeyboard
import testutil.startKeyboardWindow
import testutil.keys
import testutil.tap

@RunWith(RobolectricTestRunner::class)
class FlashPopTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    /** The chat app is one the served remote config lets stickers pop up in; the tags come from the content server. */
    @Before
    fun setUp() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        Glide.tearDown()
        // as in a new process, the popup is made anew for this test's keyboard
        (PopupManager::class.java.getDeclaredField("popups").apply { isAccessible = true }.get(PopupManager.getInstance()) as MutableMap<*, *>).clear()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = CHAT })
        val config = FlashPopManager.getInstance().panelView
        config.onViewHidden()
        waitFor { "cat" in config.tags }
    }

    @After
    fun tearDown() {
        PopupManager.getInstance().dismiss()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Shows the keyboard for an EditText of the chat app and types the word on its keys. */
    private fun type(word: String): KeyboardView {
        val keys = startKeyboard(CHAT).keys
        word.forEach { keys.tap(it.code) }
        return keys
    }

    private fun strip(): RecyclerView? = LatinIME.getInstance().viewManager.rootView.findViewById(R.id.content_list)

    @Test
    fun aTypedWordWithStickersShowsTheStripAndATappedStickerIsSentToTheEditorsApp() {
        type("cat")
        waitFor { PopupManager.getInstance().isShowing(FlashPopPanelView::class.java) && strip()!!.childCount > 0 }
        assertTrue(PopupManager.getInstance().isShowing(FlashPopPanelView::class.java))
        assertTrue(strip()!!.adapter!!.itemCount > 0)

        strip()!!.getChildAt(0).performClick()
        var sent: Intent? = null
        waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
        assertEquals("image/gif", sent!!.type)
        assertEquals(CHAT, sent!!.`package`)
        assertFalse(PopupManager.getInstance().isShowing(FlashPopPanelView::class.java))
    }

    @Test
    fun aWordWithoutStickersShowsNoStrip() {
        type("dog")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(PopupManager.getInstance().isShowing(FlashPopPanelView::class.java))
    }

    /** Types the word, closes its strip and taps the toolbar's flash entry (shown with kika_gif_test "1"). */
    private fun tapFlashEntry(word: String = "cat", beforeTap: () -> Unit = {}): KeyboardView {
        val keys = type(word)
        beforeTap()
        PopupManager.getInstance().dismiss()
        // The entry drops a tap within 500 ms of the clock's start (Robolectric's starts near 0).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500))
        // Popups held back by an earlier test would turn the tap away.
        keyboard.extras.PopupState.setKillPopupPending(false)
        keyboard.extras.PopupState.setPopupLocked(false)
        val toolbar = LatinIME.getInstance().viewManager.rootView
            .findViewById<com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType.ENTRY_FLASH_POP)).performClick()
        return keys
    }

    @Test
    fun theToolbarsFlashEntryOpensTheGifSearch() {
        tapFlashEntry()
        waitFor { (strip()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PopupManager.getInstance().isShowing(FlashPopPanelView::class.java))
        assertTrue(strip()!!.adapter!!.itemCount > 0)
    }

    /** A finger's tap on the view where it shows in the keyboard's window. */
    private fun LatinIME.tapOnScreen(view: View) {
        val at = IntArray(2).also(view::getLocationOnScreen)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On a phone the keyboard stands at the bottom of its window, which fills the screen; the search stands over the app above it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theGifSearchStandsAboveTheToolbarInTheKeyboardsWindowAndATappedGifIsSent() {
        val ime = startKeyboardWindow(CHAT).ime
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        fun top(view: View) = IntArray(2).also(view::getLocationOnScreen)[1]
        val keysTop = top(keys)
        val panelHeight = BannerEventSender.getLayout()!!.height
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500))
        val toolbar = BannerEventSender.getFunctionStrip()!!.funEntryView
        ime.tapOnScreen(toolbar.getChildAt(toolbar.getEntryIndex(com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType.ENTRY_FLASH_POP)))
        "cat".forEach { keys.tap(it.code) }
        waitFor { (strip()?.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val gif = strip()!!.getChildAt(0)
        assertTrue(top(gif) > 0 && top(gif) + gif.height <= top(BannerEventSender.getFunctionStripLayout()!!))
        assertEquals(keysTop, top(keys))
        assertEquals(panelHeight, BannerEventSender.getLayout()!!.height)
        // the app and touch are told where the keyboard and the search stand
        val insets = InputMethodService.Insets().also(ime::onComputeInsets)
        assertEquals(top(ime.viewManager.rootView.findViewById(R.id.input_frame)), insets.contentTopInsets)
        val at = IntArray(2).also(gif::getLocationOnScreen)
        assertTrue(insets.touchableRegion.contains(at[0] + gif.width / 2, at[1] + gif.height / 2))

        ime.tapOnScreen(gif)
        var sent: Intent? = null
        waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
        assertEquals("image/gif", sent!!.type)
        assertEquals(CHAT, sent!!.`package`)
    }

    @Test
    fun theKeysTypeIntoTheOpenedGifSearchWhichStaysOpen() {
        val keys = tapFlashEntry()
        waitFor { (strip()?.adapter?.itemCount ?: 0) > 0 }
        val search = LatinIME.getInstance().viewManager.rootView.findViewById<android.widget.EditText>(R.id.edit_text_search)
        val before = search.text.length
        keys.tap('d'.code)
        // Past the GIF show time: an opened search stays until it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertTrue(PopupManager.getInstance().isShowing(FlashPopPanelView::class.java))
        assertEquals(before + 1, search.text.length)
        assertTrue(search.text.contains("d"))
    }

    @Test
    fun theGifSearchOpenedWithNothingTypedShowsTrendingGifs() {
        tapFlashEntry("")
        waitFor { (strip()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(strip()!!.adapter!!.itemCount > 0)
    }

    @Test
    fun theSearchPrefilledWithTheWordBeingTypedHasItsCursorAtTheEnd() {
        val keys = tapFlashEntry("see you")
        val search = LatinIME.getInstance().viewManager.rootView.findViewById<android.widget.EditText>(R.id.edit_text_search)
        waitFor { search.text.toString() == "you" }
        keys.tap(com.bralerix.inputmethod.keyboard.KeyboardLayoutSet.CODE_DELETE)
        assertEquals("yo", search.text.toString())
    }

    @Test
    fun theSuggestionStripsFlashOpensTheGifSearchOnTheWordBeingTypedAndLeavesTheFieldAsTyped() {
        val keys = type("see you")
        val suggestions = BannerEventSender.getFunctionStrip()!!
        // the strip's own entries follow the words; its Flash is the first of them
        val flash = { suggestions.findViewById<View>(R.id.entry_image_button)?.parent as View? }
        waitFor { flash() != null }
        flash()!!.performClick()
        val search = { LatinIME.getInstance().viewManager.rootView.findViewById<EditText>(R.id.edit_text_search)?.text?.toString() }
        waitFor { search() == "you" }
        assertEquals("you", search())
        val chat = keys.rootView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        assertEquals("see you", chat.text.toString())
    }

    /** In the keyboard's window the strip's Flash lines up with its Mic; the search it opens has its icon's picture, and a chip tapped with text in the field searches that chip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun inTheKeyboardsWindowAChipTappedWithTextInTheFieldSearchesIt() {
        val ime = startKeyboardWindow(CHAT).ime
        val root = ime.viewManager.rootView
        "dog".forEach { root.findViewById<KeyboardView>(R.id.keyboard_view).tap(it.code) }
        val suggestions = BannerEventSender.getFunctionStrip()!!
        val flash = { suggestions.findViewById<View>(R.id.entry_image_button)?.parent as View? }
        // the words stand in the toolbar's place
        waitFor { suggestions.funEntryView.parent == null && flash() != null }
        val mic = suggestions.getChildAt(suggestions.indexOfChild(flash()) + 1)
        assertEquals(listOf(mic.top, mic.height), listOf(flash()!!.top, flash()!!.height))
        ime.tapOnScreen(flash()!!)
        val search = { root.findViewById<EditText>(R.id.edit_text_search)?.text?.toString() }
        fun word(chip: View) = chip.findViewById<android.widget.TextView>(R.id.text)?.text?.toString().orEmpty()
        val chip = { root.findViewById<RecyclerView>(R.id.list_keyword)?.let { chips -> (0 until chips.childCount).map(chips::getChildAt).firstOrNull { word(it).isNotEmpty() } } }
        waitFor { chip() != null && search() == "dog" }
        assertTrue(root.findViewById<android.widget.ImageView>(R.id.search_icon).drawable != null)
        ime.tapOnScreen(chip()!!)
        assertEquals(word(chip()!!), search())
    }

    @Test
    fun aFailedGifSearchShowsTheNoInternetTip() {
        val search = "/(giphy/v1/gifs|gif)/search"
        try {
            tapFlashEntry {
                // The strip for the typed word has come; the GIF search after the tap fails.
                waitFor { PopupManager.getInstance().isShowing(FlashPopPanelView::class.java) }
                server.routeFirst(search) { ContentServer.Response(500, "application/json", "{}".toByteArray()) }
            }
            val tips = { LatinIME.getInstance().viewManager.rootView.findViewById<android.widget.TextView>(R.id.tv_search_res_tips) }
            waitFor { tips()?.visibility == android.view.View.VISIBLE }
            assertEquals(app.getString(R.string.error_internet), tips()!!.text.toString())
            // The empty result list stays hidden under the tip.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(android.view.View.GONE, strip()!!.visibility)
        } finally {
            server.unroute(search)
        }
    }

    private companion object {
        const val CHAT = "com.whatsapp"
    }
}

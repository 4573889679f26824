package app.board

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.effect.BannerEventSender
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.utils.IntentPack
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import fonts.FontFileStorage
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import ads.admob.AdMobAdSource
import adstore.AdConfigStore
import android.content.Intent
import android.widget.TextView
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.handwriting.other.FontOtherActivity
import com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
import com.google.gson.GsonBuilder
import lorveno.AdConfigParser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyTypeface
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import testutil.waitWhileTimePasses
import testutil.startKeyboard
import testutil.startKeyboardWindow
import testutil.keys
import testutil.tap

/** Typing in the user's own handwriting font from the keyboard's own-font entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class OwnFontKeyboardTest {

    private val server = ContentServer.start()
    private lateinit var host: EditText
    private lateinit var ime: LatinIME

    /** No handwriting font is kept from an earlier test, nor left for a later one. */
    @Before
    fun deleteFonts() {
        runBlocking { FontRepository.getFontInfoList().forEach { FontRepository.deleteFont(it.key) } }
    }

    /** The keyboard's process forgets the unlocked fonts it holds, as when it starts again; the stored fonts stay. */
    private fun restartFonts() {
        FontOtherManager.fontList.clear()
        FontOtherManager::class.java.getDeclaredField("lockedListInitialized").apply { isAccessible = true }.set(FontOtherManager, false)
    }

    @After
    fun tearDown() {
        deleteFonts()
        restartFonts()
        SubscribeManager.onSubscribedChanged(false)
        // The state's live data posts to the main looper: a post left undone would hold back its later ones.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The keyboard for a test activity's editor, or in its own window over a chat app's. */
    private fun showKeyboard(window: Boolean = false): KeyboardView {
        val shown = if (window) startKeyboardWindow("com.whatsapp") else startKeyboard()
        host = shown.editor
        ime = shown.ime
        return shown.keys
    }

    /** Taps the toolbar's own-font entry and returns the own-font board's editor. */
    private fun openOwnFont(): EditText {
        val toolbar = BannerEventSender.getFunctionStrip().funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_OWN_FONT)).performClick()
        waitWhileTimePasses { BannerEventSender.getBoard<BoardOwnFontExtraModule>(BoardModule.BOARD_OWN_FONT_EXTRA) != null }
        return BannerEventSender.getBoard<BoardOwnFontExtraModule>(BoardModule.BOARD_OWN_FONT_EXTRA)!!.view.findViewById(R.id.et_content)
    }

    /** The strip's font tabs, shown once the keyboard starts on the board's editor (as it does while shown). */
    private fun fontTabs(): TabLayout {
        ime.onStartInputView(ime.currentInputEditorInfo, true)
        val tabs = BannerEventSender.getFunctionStrip().findViewById<View>(R.id.entry_extra_container)
        waitWhileTimePasses { tabs.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0 > 1 }
        return tabs.findViewById(R.id.tab_layout)
    }

    @Test
    fun aSubscribersKeysTypeIntoTheOwnFontBoardInTheirHandwritingFont() {
        SubscribeManager.onSubscribedChanged(true)
        runBlocking { FontRepository.insertFontInfo(FontInfo("own_test", "Mine", 1L, mutableListOf())) }
        File(FontFileStorage.ttfDir, "own_test.ttf").writeBytes(byteArrayOf(0))
        val keyboard = showKeyboard()
        val editor = openOwnFont()
        keyboard.tap('h'.code)
        keyboard.tap('i'.code)
        assertEquals("hi", editor.text.toString())
        assertEquals("", host.text.toString())
        val font = Shadow.extract<ShadowLegacyTypeface>(editor.typeface).fontDescription.familyName
        assertEquals("own_test.ttf", File(font).name)
        val tabs = fontTabs()
        assertEquals("My Font", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }

    @Test
    fun aPaidFontTabIsLockedForANonSubscriberAndOpenForASubscriber() {
        // The bundled paid font Mono: its tab follows "My Font" and "Default".
        showKeyboard()
        val editor = openOwnFont()
        val design = (editor.parent as View).findViewById<View>(R.id.iv_design)
        val tabs = fontTabs()
        editor.setText("hello")
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, design.visibility)
        assertEquals("", editor.text.toString())

        SubscribeManager.onSubscribedChanged(true)
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, design.visibility)
    }

    @Test
    fun theOwnFontTextIsSentToAnEditorThatTakesPictures() {
        runBlocking { FontRepository.insertFontInfo(FontInfo("own_test", "Mine", 1L, mutableListOf())) }
        File(FontFileStorage.ttfDir, "own_test.ttf").writeBytes(byteArrayOf(0))
        val keyboard = showKeyboard()
        androidx.core.view.inputmethod.EditorInfoCompat.setContentMimeTypes(ime.currentInputEditorInfo, arrayOf("image/png"))
        var received: android.view.ContentInfo? = null
        host.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; null }
        val editor = openOwnFont()
        keyboard.tap('h'.code)
        keyboard.tap('i'.code)
        (editor.parent as View).findViewById<View>(R.id.iv_send).performClick()
        waitWhileTimePasses { received != null }
        val uri = received!!.clip.getItemAt(0).uri
        assertEquals("content", uri.scheme)
        assertEquals("share_font.png", uri.lastPathSegment)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "fonts/share/share_font.png").length() > 0)
    }

    /** In the keyboard's own window the board sends its picture into the chat app; hiding the keyboard gives the app its keys back. */
    @Test
    fun inTheKeyboardsWindowTheOwnFontIsSentIntoTheChatAndHidingTheKeyboardHandsTheKeysBack() {
        runBlocking { FontRepository.insertFontInfo(FontInfo("own_test", "Mine", 1L, mutableListOf())) }
        File(FontFileStorage.ttfDir, "own_test.ttf").writeBytes(byteArrayOf(0))
        val keyboard = showKeyboard(window = true)
        androidx.core.view.inputmethod.EditorInfoCompat.setContentMimeTypes(ime.currentInputEditorInfo, arrayOf("image/png"))
        var received: android.view.ContentInfo? = null
        host.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; null }
        val editor = openOwnFont()
        keyboard.tap('h'.code)
        (editor.parent as View).findViewById<View>(R.id.iv_send).performClick()
        waitWhileTimePasses { received != null }
        openOwnFont()
        ime.hideWindow()
        assertFalse(ime.isInputViewShown)
        assertEquals("com.whatsapp", ime.currentInputEditorInfo.packageName)
        assertEquals(null, BannerEventSender.getBoard<BoardOwnFontExtraModule>(BoardModule.BOARD_OWN_FONT_EXTRA))
    }

    @Test
    fun aLockedFontOffersItsUnlockPageAndOnceUnlockedWithTheAdGoesOnTheBoardAlsoAfterARestart() {
        showKeyboard()
        val editor = openOwnFont()
        fontTabs().getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val unlock = BannerEventSender.getBoard<floating.FloatFontUnlockModule>(BoardModule.FLOAT_FONT_UNLOCK)!!
        assertFalse(BannerEventSender.isModuleActive(BoardModule.STICKER_DESIGN_POP))
        unlock.view.findViewById<View>(R.id.tv_unlock).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("DEPRECATION")
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(FontOtherActivity::class.java.name, target.className)
        assertEquals(null, BannerEventSender.getBoard<floating.FloatFontUnlockModule>(BoardModule.FLOAT_FONT_UNLOCK))

        // the page's unlock sheet, through the rewarded ad (stand-in: shows, rewards, closes)
        val app = RuntimeEnvironment.getApplication()
        val json = app.resources.openRawResource(R.raw.ad_config).bufferedReader().readText()
        AdConfigStore.save(AdConfigParser.parseAdConfig(GsonBuilder().setFieldNamingPolicy(LOWER_CASE_WITH_UNDERSCORES).create(), json)!!)
        AdConfigStore.setSources(listOf(AdMobAdSource(null)))
        val page = Robolectric.buildActivity(FontOtherActivity::class.java, Intent().setClassName(app, target.className!!).putExtras(target.extras!!)).setup().get()
        val action = page.findViewById<TextView>(R.id.btnAction)
        waitWhileTimePasses { action.text == page.getString(R.string.unlock) }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.supportFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().single()
            .requireView().findViewById<View>(R.id.btnUnlockAd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        // back on the board, the unlocked Mono leads the other fonts and goes on it; so after the keyboard starts again
        fun typesInMono(editor: EditText) {
            fontTabs().getTabAt(1)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(BannerEventSender.isModuleActive(BoardModule.FLOAT_FONT_UNLOCK))
            assertEquals("Mono.ttf", File(Shadow.extract<ShadowLegacyTypeface>(editor.typeface).fontDescription.familyName).name)
        }
        waitWhileTimePasses { FontOtherManager.fontList.any { it.fontKey == "Mono" } }
        typesInMono(editor)
        restartFonts()
        showKeyboard()
        typesInMono(openOwnFont())
    }

    @Test
    fun theStickerDesignTipShowsOverTheBoardUntilItIsTappedAway() {
        showKeyboard()
        openOwnFont()
        val tip = BannerEventSender.getBoard<popup.StickerDesignPopModule>(BoardModule.STICKER_DESIGN_POP)!!
        try {
            tip.view.performClick()
            assertFalse(BannerEventSender.isModuleActive(BoardModule.STICKER_DESIGN_POP))
            BannerEventSender.closeModule(BoardModule.BOARD_OWN_FONT_EXTRA)
            openOwnFont()
            assertFalse(BannerEventSender.isModuleActive(BoardModule.STICKER_DESIGN_POP))
        } finally {
            com.bralerix.app.sticker.StickerManager.setDesignPopEnabled(true)
        }
    }

    @Test
    fun withoutAFontOfTheirOwnTheEmptyBoardOpensTheFontMaker() {
        showKeyboard(window = true)
        openOwnFont()
        val empty = BannerEventSender.getBoard<OwnFontEmptyModule>(BoardModule.BOARD_OWN_FONT_EMPTY)!!
        empty.view.findViewById<View>(R.id.tv_add).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("DEPRECATION")
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(CreateFontActivity::class.java.name, target.className)
        assertEquals(null, BannerEventSender.getBoard<OwnFontEmptyModule>(BoardModule.BOARD_OWN_FONT_EMPTY))
    }

    /**
     * On a phone, in the keyboard's window: the empty board leaves the strip in sight, and its back arrow brings the keys
     * back, also when the start-up banner has come in over the own-font board after it opened.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun withoutAFontOfTheirOwnTheStripsBackArrowClosesTheEmptyBoard() {
        val keyboard = showKeyboard(window = true)
        openOwnFont()
        shadowOf(Looper.getMainLooper()).idle()
        BannerEventSender.send(BoardModule.EXTRA_RESOURCE_BANNER, Intent().putExtra("target_value", 1))
        val empty = BannerEventSender.getBoard<OwnFontEmptyModule>(BoardModule.BOARD_OWN_FONT_EMPTY)!!.view
        val back = BannerEventSender.getFunctionStrip().findViewById<View>(R.id.iv_back)
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        assertTrue(top(empty) >= top(back) + back.height)
        val now = SystemClock.uptimeMillis()
        val x = IntArray(2).also(back::getLocationInWindow)[0] + back.width / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            back.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, top(back) + back.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, BannerEventSender.getBoard<OwnFontEmptyModule>(BoardModule.BOARD_OWN_FONT_EMPTY))
        keyboard.tap('h'.code)
        assertEquals("h", host.text.toString())
    }

    @Test
    fun withoutAFontOfTheirOwnTheEmptyBoardStandsOverTheKeysInReadableWordsAndTakesTheirTaps() {
        val keyboard = showKeyboard()
        val editor = openOwnFont()
        val empty = BannerEventSender.getBoard<OwnFontEmptyModule>(BoardModule.BOARD_OWN_FONT_EMPTY)!!.view as ViewGroup
        val add = empty.findViewById<TextView>(R.id.tv_add)
        fun standsOut(word: Int, on: Int) = assertTrue(abs(Color.luminance(word) - Color.luminance(on)) > 0.4f)
        standsOut((empty.getChildAt(0) as TextView).currentTextColor, (empty.background as ColorDrawable).color)
        standsOut(add.currentTextColor, (add.background as GradientDrawable).color!!.defaultColor)
        // a tap on the panel where the key h lies beneath it
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        val root = host.rootView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        val at = IntArray(2).also(keyboard::getLocationInWindow)
        val key = keyboard.keyboard.findKey('h'.code)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + key.x + key.width / 2f, at[1] + key.y + key.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", editor.text.toString())
    }
}

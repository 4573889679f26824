package app.board

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import app.theme.ThemeManager
import com.bralerix.utils.IntentPack
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.CoolFontContentActivity
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import keyboard.extras.PopupState
import testutil.waitWhileTimePasses
import testutil.startKeyboard
import testutil.startKeyboardWindow
import testutil.keys
import testutil.tap

/** The keyboard's extra boards, opened in the running keyboard as their toolbar entries open them. */
@RunWith(RobolectricTestRunner::class)
class KeyboardExtrasTest {

    private val server = ContentServer.start()
    private lateinit var edit: EditText

    @After
    fun tearDown() {
        keyboard.extras.ClipboardHistory.getInstance().reset(false)
        // The font manager is a process-wide singleton: the next test types plain letters again.
        CoolFontManager::class.java.getDeclaredField("loaded").apply { isAccessible = true }.set(CoolFontManager.getInstance(), false)
        CoolFontManager::class.java.getDeclaredField("applied").apply { isAccessible = true }.set(CoolFontManager.getInstance(), null)
        (CoolFontManager::class.java.getDeclaredField("added").apply { isAccessible = true }.get(CoolFontManager.getInstance()) as MutableList<*>).clear()
    }

    private fun showKeyboard(): KeyboardView {
        val shown = startKeyboard()
        edit = shown.editor
        return shown.keys
    }

    /** Opens the cool-font board and returns its row showing [name]. */
    private fun coolFontRow(name: String): View {
        BannerEventSender.showBoard(BoardModule.BOARD_COOLFONT)
        val list = BannerEventSender.getBoard<CoolFontBoardModule>(BoardModule.BOARD_COOLFONT)!!.view
            .findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        waitWhileTimePasses {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvPreview).text == name }
            row != null
        }
        return row!!
    }

    /** A subscriber is offered to add the board's VIP fonts, as on their own page, not to unlock them. */
    @Test
    fun aSubscriberIsOfferedToAddAVipFontOnTheBoard() {
        showKeyboard()
        SubscribeManager.onSubscribedChanged(true)
        try {
            val status = coolFontRow("Bubble").findViewById<TextView>(R.id.tvStatus).text
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cool_font_add), status)
        } finally {
            SubscribeManager.onSubscribedChanged(false)
        }
    }

    @Test
    fun aCoolFontFromTheBoardTypesItsLettersUntilTheBoardsFirstEntryAndAFontNotUnlockedOpensItsUnlockPage() {
        val keyboard = showKeyboard()
        coolFontRow("Bubble").performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("DEPRECATION")
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(CoolFontContentActivity::class.java.name, target.className)

        val row = coolFontRow("Bold Serif")
        val adapter = (row.parent as RecyclerView).adapter as com.bralerix.coolfont.ui.adapter.CoolFontBoardAdapter
        CoolFontManager.getInstance().addFont(adapter.currentList.first { it.preview == "Bold Serif" })
        BannerEventSender.closeBoard(BoardModule.BOARD_COOLFONT)
        coolFontRow("Bold Serif").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        keyboard.tap('h'.code)
        keyboard.tap('i'.code)
        assertEquals("𝐡𝐢", edit.text.toString())

        // the first entry leaves letters as they are: they compose again
        val plain = coolFontRow("Normal")
        assertEquals(0, (plain.parent as RecyclerView).getChildAdapterPosition(plain))
        plain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        keyboard.tap('h'.code)
        keyboard.tap('i'.code)
        assertEquals("𝐡𝐢hi", edit.text.toString())
        assertEquals("𝐡𝐢".length, android.view.inputmethod.BaseInputConnection.getComposingSpanStart(edit.text))
    }

    @Test
    fun theCoolFontNamesStandOutFromTheBoardUnderTheDefaultThemeAndWind() {
        val themes = ThemeManager.getInstance()
        try {
            for (theme in listOf(themes.getDefaultTheme(0), themes.getDefaultTheme(1))) {
                themes.applyTheme(theme, false)
                showKeyboard()
                val name = coolFontRow("Bubble").findViewById<TextView>(R.id.tvPreview).currentTextColor
                val board = (BannerEventSender.getBoard<CoolFontBoardModule>(BoardModule.BOARD_COOLFONT)!!.view.background as ColorDrawable).color
                assertTrue(abs(Color.luminance(name) - Color.luminance(board)) > 0.4f)
                BannerEventSender.closeBoard(BoardModule.BOARD_COOLFONT)
            }
        } finally {
            themes.applyTheme(themes.getDefaultTheme(0), false)
        }
    }

    @Test
    fun theClipboardBoardListsCopiedTextsAndPastesOne() {
        showKeyboard()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "first copy"))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second copy"))
        BannerEventSender.showBoard(BoardModule.BOARD_CLIPBOARD)
        shadowOf(Looper.getMainLooper()).idle()
        val list = BannerEventSender.getBoard<ClipboardBoardModule>(BoardModule.BOARD_CLIPBOARD)!!.view
            .findViewById<LinearLayout>(R.id.clipboard_list)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("second copy", "first copy"), texts.take(2))
        list.getChildAt(1).performClick()
        assertEquals("first copy", edit.text.toString())
    }

    @Test
    fun holdingTheLanguageKeyListsTheLanguagesAndLiftingOverOneSwitchesTheLayout() {
        com.bralerix.subtype.SubtypeManager.getInstance().addSubtype(com.bralerix.subtype.KeyboardSubtype("ko_KR"))
        // A touchscreen that tells pointers apart, as phones have: the keyboard hands touches to an open language panel.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true)
        val keyboard = showKeyboard()
        val key = keyboard.keyboard.findKey(com.bralerix.inputmethod.keyboard.KeyboardLayoutSet.CODE_LANGUAGE_SWITCH)
        val now = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + 1f, key.y + 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val panel = BannerEventSender.getBoard<BoardLanguageModule>(BoardModule.BOARD_LANGUAGE)!!.view as ViewGroup
        val names = (0 until panel.childCount).map { (panel.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf(java.util.Locale.US, java.util.Locale.KOREA).map { it.getDisplayName(it) }, names)

        panel.layout(0, 0, 1080, 600)
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_UP, 1000f, key.y + 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ko_KR", com.bralerix.subtype.SubtypeManager.getInstance().currentSubtype.locale)
        assertTrue(keyboard.keyboard.keyboardId.id, keyboard.keyboard.keyboardId.id.startsWith("ko"))
    }

    /** With two languages and a banner up, a layout switch shows the language guide; it hides while popups are suppressed and comes back after. */
    @Test
    fun theLanguageGuideHidesWhilePopupsAreSuppressed() {
        // The guide shows once a process, and an earlier test's keyboard may have shown it.
        com.bralerix.widget.LanguageSwitchGuideView.shown = false
        com.bralerix.subtype.SubtypeManager.getInstance().addSubtype(com.bralerix.subtype.KeyboardSubtype("ko_KR"))
        val keyboard = showKeyboard()
        BannerEventSender.showModule(BoardModule.EXTRA_COOL_FONT_BANNER)
        val switchLayout = {
            keyboard.tap(com.bralerix.inputmethod.keyboard.KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL)
            shadowOf(Looper.getMainLooper()).idle()
        }
        switchLayout()
        val banners = BannerEventSender.getContainer() as ViewGroup
        val guide = (0 until banners.childCount).map(banners::getChildAt).single { it is com.bralerix.widget.LanguageSwitchGuideView }
        assertEquals(View.VISIBLE, guide.visibility)
        try {
            PopupState.setKillPopupPending(true)
            switchLayout()
            assertEquals(View.GONE, guide.visibility)
        } finally {
            PopupState.setKillPopupPending(false)
        }
        switchLayout()
        assertEquals(View.VISIBLE, guide.visibility)
    }

    /** Held in the keyboard's own window, the language key's list reads like the board: its words on its background, no key preview over them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theLanguageListHeldInTheKeyboardsWindowReadsLikeTheBoard() {
        com.bralerix.subtype.SubtypeManager.getInstance().addSubtype(com.bralerix.subtype.KeyboardSubtype("ko_KR"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true)
        val ime = startKeyboardWindow("com.example.chat").ime
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        val key = keys.keyboard.findKey(com.bralerix.inputmethod.keyboard.KeyboardLayoutSet.CODE_LANGUAGE_SWITCH)
        val at = IntArray(2).also(keys::getLocationOnScreen)
        val now = SystemClock.uptimeMillis()
        ime.window.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + key.x + key.width / 2f, at[1] + key.y + key.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val panel = BannerEventSender.getBoard<BoardLanguageModule>(BoardModule.BOARD_LANGUAGE)!!.view as ViewGroup
        val background = (panel.background as ColorDrawable).color
        for (name in (0 until panel.childCount).map { panel.getChildAt(it) as TextView }) {
            assertTrue(name.text.toString(), abs(Color.luminance(name.currentTextColor) - Color.luminance(background)) > 0.4f)
        }
        val content = keys.rootView.findViewById<ViewGroup>(android.R.id.content)
        val placer = (0 until content.childCount).map(content::getChildAt).filterIsInstance<PreviewPlacerView>().single()
        assertTrue((0 until placer.childCount).none { placer.getChildAt(it).visibility == View.VISIBLE })
    }

    @Test
    fun whileKoreanComposesTheLanguageKeyStillMovesToTheNextLanguage() {
        val subtypes = com.bralerix.subtype.SubtypeManager.getInstance()
        subtypes.addSubtype(com.bralerix.subtype.KeyboardSubtype("ko_KR"))
        subtypes.selectSubtype(com.bralerix.subtype.KeyboardSubtype("ko_KR"))
        val shown = startKeyboard()
        shown.keys.tap('ㅎ'.code)
        shown.keys.tap('ㅏ'.code)
        shown.keys.tap(com.bralerix.inputmethod.keyboard.KeyboardLayoutSet.CODE_LANGUAGE_SWITCH)
        assertEquals("en_US", subtypes.currentSubtype.locale)
        // The syllable stays as typed; the next letter comes after it.
        shown.keys.tap('a'.code)
        assertEquals("하a", shown.editor.text.toString())
    }

    @Test
    fun tiltingTheDeviceMovesTheThemesGravityImages() {
        // No theme package with gravity images loads yet (theme core): a default theme that carries one.
        val theme = object : app.theme.builtin.DefaultTheme(0) {
            override fun isEnabled() = true
            override fun getSuggestions() = listOf(keyboardlayout.KeyboardLayoutConfig.GravityItem().apply { name = "ball"; circle = true; density = 1f })
            override fun getDrawableByName(name: String?) = android.graphics.drawable.ColorDrawable(android.graphics.Color.RED)
        }
        app.theme.ThemeManager.getInstance().applyTheme(theme, false)
        val sensors = RuntimeEnvironment.getApplication().getSystemService(android.hardware.SensorManager::class.java)
        val accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        try {
            showKeyboard()
            val gravity = findGravityView(LatinIME.getInstance().viewManager.rootView as View)!!
            gravity.layout(0, 0, 1080, 600)
            val ball = gravity.getChildAt(0)
            // Tilted towards the bottom edge.
            shadowOf(sensors).sendSensorEventToListeners(
                org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(-3f, 0f, 9f)).build())
            assertTrue(ball.translationY > 0f)
            assertEquals(0f, ball.translationX)
        } finally {
            app.theme.ThemeManager.getInstance().applyTheme(app.theme.builtin.DefaultTheme(0), false)
        }
    }

    private fun findGravityView(view: View): com.bralerix.gravity.GravityView? = when (view) {
        is com.bralerix.gravity.GravityView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findGravityView(view.getChildAt(it)) }
        else -> null
    }
}

package com.android.inputmethod.latin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.bralerix.inputmethod.keyboard.Keyboard
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import hangul.KoreanComposer
import app.keyboard.emoji.KeyboardSettings
import app.service.ServiceRouter
import app.service.ServiceType
import app.sound2.KeySound
import app.sound2.SoundManager
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.startKeyboardWindow

@RunWith(RobolectricTestRunner::class)
class LatinIMETest {

    private lateinit var edit: EditText

    /** The service shows its input view for an EditText; the keyboard view inside it is returned. */
    private fun showKeyboard(): KeyboardView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        edit = EditText(activity)
        activity.setContentView(edit)
        val info = EditorInfo()
        val connection = edit.onCreateInputConnection(info)
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(connection, info)
        // The system puts the input view in the keyboard's window; here it goes under the editor.
        activity.addContentView(ime.onCreateInputView(), ViewGroup.LayoutParams(1080, 1200))
        ime.onStartInputView(info, false)
        shadowOf(Looper.getMainLooper()).idle()
        val view = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        assertTrue(view.isAttachedToWindow)
        view.layout(0, 0, 1080, view.keyboard.keyboardHeight)
        return view
    }

    private fun KeyboardView.tap(code: Int, holdMillis: Long = 0) {
        val key = keyboard.findKey(code)
        val x = key.x + key.width / 2f
        val y = key.y + key.height / 2f
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMillis))
        dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typingOnTheKeysPutsTextIntoTheEditorWithShiftAndDelete() {
        val keyboard = showKeyboard()
        keyboard.tap(KeyboardLayoutSet.CODE_SHIFT)
        keyboard.tap('H'.code)
        "ix".forEach { keyboard.tap(it.code) }
        keyboard.tap(KeyboardLayoutSet.CODE_DELETE)
        keyboard.tap(KeyboardLayoutSet.CODE_SPACE)
        assertEquals("Hi ", edit.text.toString())
    }

    @Test
    fun aSuggestionForTheTypedWordIsPicked() {
        val keyboard = showKeyboard()
        "hel".forEach { keyboard.tap(it.code) }
        val strip = (keyboard.rootView as android.view.View)
            .findViewById<FunctionStripView>(R.id.function_strip_view)
        // the words, then the strip's own entries
        val words = (0 until strip.childCount).mapNotNull { (strip.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(words.toString(), "hello" in words)
        strip.getChildAt(words.indexOf("hello")).performClick()
        assertEquals("hello ", edit.text.toString())
    }

    @Test
    fun koreanJamoComposeOneSyllable() {
        showKeyboard()
        val connection = edit.onCreateInputConnection(EditorInfo())
        KoreanComposer.getInstance().resetAll()
        "ㅎㅏㄴ".forEach { KoreanComposer.getInstance().processKey(it.code, connection) }
        assertEquals("한", edit.text.toString())
    }

    @Test
    fun aKeyPressPlaysTheChosenSoundUntilTheSettingTurnsItOffAndAgainAfterARestartFromSettings() {
        val keyboard = showKeyboard()
        val sample = java.io.File(SoundManager.getInstance().getPathByName("Click"), "click_other.ogg")
        sample.parentFile!!.mkdirs()
        sample.writeBytes(ByteArray(8))
        // a downloaded sound, stored as the store keeps it, is applied
        val click = Sound().apply { name = "Click"; type = 5 }
        SoundManager.getInstance().saveSound(click)
        SoundManager.apply(click)
        val field = KeySound::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        val pool = shadowOf(field.get(InputController.getInstance().keySound) as android.media.SoundPool)
        keyboard.tap('a'.code)
        assertTrue(pool.wasPathPlayed(sample.absolutePath))
        pool.clearPlayed()
        (ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings).setSoundOn(false)
        keyboard.tap('a'.code)
        assertFalse(pool.wasPathPlayed(sample.absolutePath))

        // The keyboard's process starts again (no sound in memory), the Settings switch turns key sounds on, and again with them on.
        fun heard() = shadowOf(field.get(InputController.getInstance().keySound) as android.media.SoundPool).wasPathPlayed(sample.absolutePath)
        InputController.getInstance().keySound = null
        val settings = Robolectric.buildActivity(com.bralerix.ui.SettingsActivity::class.java).setup().get()
        (settings.supportFragmentManager.fragments.single() as com.bralerix.ui.fragment.SettingsFragment)
            .findPreference<androidx.preference.CheckBoxPreference>("sound_on")!!.performClick()
        keyboard.tap('a'.code)
        assertTrue(heard())
        InputController.getInstance().keySound = null
        keyboard.tap('a'.code)
        assertTrue(heard())
        // the sound service keeps its settings for later tests
        (ServiceRouter.get(ServiceType.SERVICE_SETTING) as KeyboardSettings).setSoundOn(false)
    }

    @Test
    fun theClipboardExtraOffersCopiedTextAndTypesItOnTap() {
        showKeyboard()
        val ime = LatinIME.getInstance()
        val clipboard = ime.getSystemService(android.content.ClipboardManager::class.java)
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "copied words"))
        ime.onStartInputView(EditorInfo(), true)
        shadowOf(Looper.getMainLooper()).idle()
        val offer = ime.viewManager.rootView.findViewById<TextView>(R.id.tv_extra_clipboard)
        assertEquals("copied words", offer.text.toString())
        (offer.parent as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("copied words", edit.text.toString())
    }

    @Test
    fun withCoolFontOnTheBannerOpensTheAppThroughTheSplash() {
        app.process.PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "cool_font_enabled", true)
        showKeyboard()
        val close = LatinIME.getInstance().viewManager.rootView.findViewById<android.view.View>(R.id.ivBannerClose)
        (close.parent as android.view.View).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(com.bralerix.app.splash.LaunchActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theSymbolKeySwitchesToTheSymbolLayoutAndAbcBack() {
        val keyboard = showKeyboard()
        keyboard.tap(KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL)
        keyboard.tap('1'.code)
        keyboard.tap(KeyboardLayoutSet.CODE_SWITCH_ALPHA_SYMBOL)
        keyboard.tap('a'.code)
        assertEquals("1a", edit.text.toString())
    }

    @Test
    fun holdingDeleteRepeatsIt() {
        val keyboard = showKeyboard()
        "abcdefgh".forEach { keyboard.tap(it.code) }
        keyboard.tap(KeyboardLayoutSet.CODE_SPACE)
        keyboard.tap(KeyboardLayoutSet.CODE_DELETE, holdMillis = 1000)
        assertTrue(edit.text.toString(), edit.text.length < 7)
    }

    @Test
    fun aMessagePulledWhenTheKeyboardHidesIsNotifiedWhenTheUserUnlocks() {
        // Pulled messages are on in the served remote config (feat_pull_msg).
        val context = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        showKeyboard()
        LatinIME.getInstance().onWindowHidden()
        val end = System.currentTimeMillis() + 20_000
        while (app.push.PushMsgDao.getInstance().queryByTrigCondition(7).isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        context.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_USER_PRESENT))
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("New themes today", shadowOf(notifications.allNotifications.first()).contentTitle)
    }

    @Test
    fun aPressedKeyShowsItsLabelInAPreviewThatHidesOnceTheKeyIsUp() {
        val keyboard = showKeyboard()
        val key = keyboard.keyboard.findKey('q'.code)
        val x = key.x + key.width / 2f
        val y = key.y + key.height / 2f
        val now = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        val placer = keyboard.rootView.findViewById<ViewGroup>(android.R.id.content)
            .let { content -> (0 until content.childCount).map { content.getChildAt(it) } }
            .filterIsInstance<com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView>().single()
        val preview = placer.getChildAt(0) as TextView
        assertEquals("q", preview.text.toString())
        assertEquals(android.view.View.VISIBLE, preview.visibility)
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(android.view.View.INVISIBLE, preview.visibility)
    }

    /** On a phone the keyboard stands at the bottom of its window, which fills the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aKeyPressedInTheKeyboardsWindowShowsItsPreviewJustAboveIt() {
        val ime = startKeyboardWindow("com.example.chat").ime
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        val key = keys.keyboard.findKey('q'.code)
        val at = IntArray(2).also(keys::getLocationOnScreen)
        val keyTop = at[1] + key.y
        val now = SystemClock.uptimeMillis()
        ime.window.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + key.x + key.width / 2f, keyTop + key.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val preview = keys.rootView.findViewById<ViewGroup>(android.R.id.content)
            .let { content -> (0 until content.childCount).map { content.getChildAt(it) } }
            .filterIsInstance<com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView>().single().getChildAt(0)
        val foot = IntArray(2).also(preview::getLocationOnScreen)[1] + preview.height
        assertTrue("the preview's foot $foot, its key's top $keyTop", foot in keyTop - key.height / 2..keyTop)
    }

    /**
     * Held in the keyboard's window, "e" shows its more keys just above it and inside the screen: the one the finger
     * slides to and lifts on is typed, drawn pressed while the finger is on it; lifted without choosing, nothing is.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHeldKeyShowsItsMoreKeysJustAboveItAndTypesTheOneSlidTo() {
        val shown = startKeyboardWindow("com.example.chat")
        val keys = shown.ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        val key = keys.keyboard.findKey('e'.code)
        val at = IntArray(2).also(keys::getLocationOnScreen)
        val keyTop = at[1] + key.y
        val decor = shown.ime.window.window!!.decorView
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        for (choose in listOf(true, false)) {
            touch(MotionEvent.ACTION_DOWN, at[0] + key.x + key.width / 2f, keyTop + key.height / 2f)
            val panel = keys.rootView.findViewById<MoreKeysKeyboardView>(R.id.more_keys_keyboard_view)
            val place = IntArray(2).also(panel::getLocationOnScreen)
            assertTrue("the panel's foot ${place[1] + panel.height}, its key's top $keyTop", place[1] + panel.height in keyTop - key.height / 2..keyTop)
            assertTrue("the panel from ${place[0]} to ${place[0] + panel.width}", place[0] >= 0 && place[0] + panel.width <= decor.width && place[1] >= 0)
            val accented = panel.keyboard.findKey('é'.code)
            // Chosen: the finger slides to "é"; else it stays on "e".
            val x = if (choose) place[0] + accented.x + accented.width / 2f else at[0] + key.x + key.width / 2f
            val y = if (choose) place[1] + accented.y + accented.height / 2f else keyTop + key.height / 2f
            touch(MotionEvent.ACTION_MOVE, x, y)
            val picture = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888).also { panel.draw(Canvas(it)) }
            fun shade(k: Keyboard) = picture.getPixel(k.x + k.width / 4, k.y + k.height / 2)
            assertEquals("only é drawn pressed", choose, panel.keyboard.rows.flatten().all { it == accented || shade(it) != shade(accented) })
            touch(MotionEvent.ACTION_UP, x, y)
            assertFalse(panel.isAttachedToWindow)
            assertEquals("é", shown.editor.text.toString())
        }
    }

    /** On Robolectric's small default screen, as on a phone, each key's label is drawn no wider than its key ("?123" too). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theKeyLabelsFitTheirKeysInTheKeyboardsWindow() {
        val keys = startKeyboardWindow("com.example.chat").ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        val widths = HashMap<String, Float>()
        keys.draw(object : Canvas(Bitmap.createBitmap(keys.width, keys.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                widths[text] = paint.measureText(text)
            }
        })
        assertTrue(widths.containsKey("?123"))
        for (key in keys.keyboard.rows.flatten()) {
            widths[key.label]?.let { assertTrue("${key.label}: $it wide on a key ${key.width} wide", it <= key.width) }
        }
    }
}

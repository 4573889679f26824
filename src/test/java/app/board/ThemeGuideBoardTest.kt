package app.board

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.module.Panel
import app.process.RemoteConfig
import app.theme.ThemeManager
import app.theme.builtin.DefaultThemeIds
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.ShownKeyboard
import testutil.chooseThisKeyboard
import testutil.startKeyboard

@RunWith(RobolectricTestRunner::class)
class ThemeGuideBoardTest {

    private lateinit var ime: LatinIME

    @After
    fun restore() {
        RemoteConfig.getInstance().setValues(emptyMap())
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getDefaultTheme(0), false)
    }

    /** The colour the view draws its key labels in. */
    private fun labelColor(view: View): Int {
        var color = 0
        view.draw(object : Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                color = paint.color
            }
        })
        return color
    }

    /** The keyboard as the system shows it for another app's field, with the guide switched on. */
    private fun showKeyboardWithGuide(packageName: String = "com.example.chat"): ShownKeyboard {
        chooseThisKeyboard()
        RemoteConfig.getInstance().setValues(mapOf("theme_guide_pop" to "1"))
        return startKeyboard(packageName).also { ime = it.ime }
    }

    private fun guide(): Panel? = ime.viewManager.getPanel(BoardModule.BOARD_THEME_GUIDE)

    /**
     * The guide the keyboard shows over its keys lists only the built-in themes; the one tapped is
     * applied, the keys are drawn in its colours and the theme board takes the guide's place.
     */
    @Test
    fun theThemeGuideListsTheBuiltInThemesAndAppliesTheOneTapped() {
        showKeyboardWithGuide()
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        assertEquals(Color.WHITE, labelColor(keys))
        assertTrue(guide()!!.isAvailable)
        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.themeRV)
        grid.layout(0, 0, 1080, 600)
        assertEquals(DefaultThemeIds.NAMES.size, grid.adapter!!.itemCount)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DefaultThemeIds.NAMES[1], ThemeManager.getInstance().currentTheme.title)
        assertEquals(0xFF202124.toInt(), labelColor(keys))
        assertNull(guide())
        assertTrue(ime.viewManager.getPanel<Panel>(BoardModule.BOARD_THEME)!!.isAvailable)
    }

    /** The keyboard now types into a field of another app. */
    private fun startInputFor(keyboard: ShownKeyboard, packageName: String) {
        val info = EditorInfo()
        val connection = keyboard.editor.onCreateInputConnection(info)
        info.packageName = packageName
        ime.inputMethodImpl.restartInput(connection, info)
        ime.onStartInputView(info, true)
    }

    /** Not in the app's own fields; in another app's, once: closed, it does not come back. */
    @Test
    fun theGuideShowsOnceOutsideTheApp() {
        val keyboard = showKeyboardWithGuide(RuntimeEnvironment.getApplication().packageName)
        assertNull(guide())
        startInputFor(keyboard, "com.example.chat")
        assertTrue(guide()!!.isAvailable)

        ime.viewManager.rootView.findViewById<View>(R.id.closeIV).performClick()
        assertNull(guide())
        startInputFor(keyboard, "com.example.chat")
        assertNull(guide())
    }

    @Test
    fun noGuideOnceAThemeWasApplied() {
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getDefaultTheme(1), false)
        showKeyboardWithGuide()
        assertNull(guide())
    }
}

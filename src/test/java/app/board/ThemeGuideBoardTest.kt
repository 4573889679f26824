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
import app.effect.BannerEventSender
import app.theme.ThemeManager
import app.theme.builtin.DefaultThemeIds
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard

@RunWith(RobolectricTestRunner::class)
class ThemeGuideBoardTest {

    private lateinit var ime: LatinIME

    @After
    fun restore() {
        ime.viewManager.getPanel<BoardInputModule>(BoardModule.BOARD_INPUT)?.let { EventBus.getDefault().unregister(it) }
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

    /**
     * The guide the keyboard shows over its keys lists only the built-in themes; the one tapped is
     * applied and the keys are drawn in its colours.
     */
    @Test
    fun theThemeGuideListsTheBuiltInThemesAndAppliesTheOneTapped() {
        ime = startKeyboard().ime
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        assertEquals(Color.WHITE, labelColor(keys))

        // as ThemeGuideHelper.showThemeGuideIfNeeded shows it
        BannerEventSender.show(BoardModule.BOARD_THEME_GUIDE)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.themeRV)
        grid.layout(0, 0, 1080, 600)
        assertEquals(DefaultThemeIds.NAMES.size, grid.adapter!!.itemCount)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DefaultThemeIds.NAMES[1], ThemeManager.getInstance().currentTheme.title)
        assertEquals(0xFF202124.toInt(), labelColor(keys))
    }
}

package app.board

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import app.theme.ThemeManager
import app.theme.builtin.DefaultThemeIds
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeGuideBoardTest {

    private lateinit var ime: LatinIME

    @After
    fun restore() {
        ime.viewManager.getPanel<BoardInputModule>(BoardModule.BOARD_INPUT)?.let { EventBus.getDefault().unregister(it) }
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getDefaultTheme(0), false)
    }

    /** The guide the keyboard shows over its keys lists only the built-in themes; the one tapped is applied. */
    @Test
    fun theThemeGuideListsTheBuiltInThemesAndAppliesTheOneTapped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        val info = EditorInfo()
        ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(edit.onCreateInputConnection(info), info)
        activity.addContentView(ime.onCreateInputView(), ViewGroup.LayoutParams(1080, 1200))
        ime.onStartInputView(info, false)
        shadowOf(Looper.getMainLooper()).idle()

        // as ThemeGuideHelper.showThemeGuideIfNeeded shows it
        BannerEventSender.show(BoardModule.BOARD_THEME_GUIDE)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.themeRV)
        grid.layout(0, 0, 1080, 600)
        assertEquals(DefaultThemeIds.NAMES.size, grid.adapter!!.itemCount)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DefaultThemeIds.NAMES[1], ThemeManager.getInstance().currentTheme.title)
    }
}

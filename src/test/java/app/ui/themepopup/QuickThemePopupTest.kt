package app.ui.themepopup

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.board.BoardInputModule
import app.theme.ThemeManager
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuickThemePopupTest {

    private lateinit var ime: LatinIME

    @After
    fun restore() {
        ime.viewManager.getPanel<BoardInputModule>(BoardModule.BOARD_INPUT)?.let { EventBus.getDefault().unregister(it) }
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.red").deleteRecursively()
        manager.refreshLocalThemes()
        manager.applyTheme(manager.getDefaultTheme(0), false)
    }

    /** The popup over the running keyboard lists a downloaded theme; tapped, it is applied and the keys redraw. */
    @Test
    fun aThemeTappedInTheQuickThemePopupIsAppliedAndTheKeysRedraw() {
        val manager = ThemeManager.getInstance()
        manager.themeDir("com.example.theme.red").mkdirs()
        manager.refreshLocalThemes()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        val info = EditorInfo()
        ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(edit.onCreateInputConnection(info), info)
        activity.addContentView(ime.onCreateInputView(), ViewGroup.LayoutParams(1080, 1200))
        ime.onStartInputView(info, false)
        val popup = QuickThemePopup.create(ime.viewManager.displayContext, ime)
        activity.addContentView(popup.view, ViewGroup.LayoutParams(1080, 800))
        shadowOf(Looper.getMainLooper()).idle()

        val myThemes = popup.view.findViewById<RecyclerView>(R.id.myThemesRV)
        myThemes.layout(0, 0, 1080, 200)
        val keys = ime.viewManager.rootView.findViewById<KeyboardView>(R.id.keyboard_view)
        shadowOf(keys).clearWasInvalidated()
        // the store card leads, then the downloaded theme
        myThemes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // the card's check mark animates before the theme is applied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        popup.unregister()

        assertTrue(manager.isThemeApplied("com.example.theme.red"))
        assertTrue(shadowOf(keys).wasInvalidated())
    }
}

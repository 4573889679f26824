package app.board

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.emoji.EmojiLoader
import app.module.Panel
import app.service.ServiceRouter
import app.service.ServiceType
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.EvteFenView
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunBoardModuleTest {

    /** The input panel stays subscribed to the app-wide event bus until hidden; the next test's must be the only one. */
    @After
    fun hideInputPanel() {
        LatinIME.getInstance()?.viewManager?.getPanel<BoardInputModule>(BoardModule.BOARD_INPUT)
            ?.let { EventBus.getDefault().unregister(it) }
    }

    @Test
    fun theToolbarsEmojiEntryOpensTheFunPanelOnItsEmojiPageAndTheBackCardClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        val info = EditorInfo()
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(edit.onCreateInputConnection(info), info)
        activity.addContentView(ime.onCreateInputView(), ViewGroup.LayoutParams(1080, 1200))
        ime.onStartInputView(info, false)
        shadowOf(Looper.getMainLooper()).idle()
        val root = ime.viewManager.rootView
        val toolbar = root.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_EMOJI)).performClick()

        val loader = ServiceRouter.get<EmojiLoader>(ServiceType.SERVICE_EMOJI)
        val container = root.findViewById<FunContainerView>(R.id.container_view)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loader.isLoaded && (container.getChildAt(0) as RecyclerView).childCount > 0) break
            Thread.sleep(20)
        }
        assertTrue(container.isAttachedToWindow)
        val page = container.getChildAt(0) as RecyclerView
        val shown = (0 until page.childCount).map { (page.getChildAt(it) as TextView).text.toString() }
        assertTrue(shown.toString(), shown.any { it.codePointAt(0) >= 0x1F300 })

        // The bar's first card takes the keyboard back to the letters.
        val bar = root.findViewById<EvteFenView>(R.id.bottom_view)
        bar.getChildAt(0).findViewById<android.view.View>(R.id.fun_bottom_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(container.isAttachedToWindow)
        assertEquals(null, ime.viewManager.getContainerFor(Panel.PanelSlot.SECONDARY).getCurrent())
    }
}

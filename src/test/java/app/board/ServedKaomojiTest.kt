package app.board

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ServedKaomojiTest {

    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theKaomojiTabShowsTheServedGroupsAndATappedKaomojiOpensItsDetailPage() {
        ContentServer.start()
        val root = startKeyboard("com.example.chat").ime.viewManager.rootView
        val toolbar = root.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_EMOJI)).performClick()
        waitFor { shownText(root, "(◕‿◕)") != null }
        shownText(root, "Smile")!!
        shownText(root, "(◕‿◕)")!!.performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals("keyboard_britenix_list", started!!.getStringExtra("open_type"))
    }
}

package app.board

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.support.IntentKeyHelper
import com.bralerix.app.detail.britenix.BriteNixContentActivity
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import com.bralerix.utils.IntentPack
import contentserver.ContentServer
import com.bralerix.app.db.AppDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard
import testutil.waitFor
import testutil.waitWhileTimePasses

@RunWith(RobolectricTestRunner::class)
class ServedKaomojiTest {

    /** The group the test downloads is not left stored for later tests (the database outlives a test). */
    @After
    fun forgetStoredGroups() = runBlocking(Dispatchers.IO) { AppDbHelper.getDatabase().clearAllTables() }

    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theKaomojiTabShowsTheServedGroupsAndATappedKaomojiOpensItsPageWhoseDownloadLetsTheKeyboardSendIt() {
        ContentServer.start()
        val shown = startKeyboard("com.example.chat")
        val root = shown.ime.viewManager.rootView
        val toolbar = root.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_EMOJI)).performClick()
        waitFor { shownText(root, "(◕‿◕)") != null }
        shownText(root, "Smile")!!
        shownText(root, "(◕‿◕)")!!.performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals("keyboard_britenix_list", started!!.getStringExtra("open_type"))

        // The free group is downloaded on its page; the keyboard then sends its kaomoji.
        val detail = IntentKeyHelper.buildIntent(RuntimeEnvironment.getApplication(), started!!.getParcelableExtra<IntentPack>("key_intent")!!)
        val page = Robolectric.buildActivity(BriteNixContentActivity::class.java, detail).setup().visible().get()
        waitWhileTimePasses { page.findViewById<View>(R.id.btnUnlock).isShown }
        page.findViewById<View>(R.id.btnUnlock).performClick()
        waitWhileTimePasses { page.findViewById<View>(R.id.btnApply).isShown }
        waitFor { shownText(root, "(◕‿◕)") != null }
        shownText(root, "(◕‿◕)")!!.performClick()
        waitFor { shown.editor.text.toString() == "(◕‿◕)" }
        assertEquals("(◕‿◕)", shown.editor.text.toString())
    }
}

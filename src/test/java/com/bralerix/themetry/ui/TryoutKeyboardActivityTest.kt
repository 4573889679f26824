package com.bralerix.themetry.ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.chat.ChatEditText
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The cool-font try-out: the page greets in the chat list, and a line sent from the edit box joins it. */
@RunWith(RobolectricTestRunner::class)
class TryoutKeyboardActivityTest {

    private val server = ContentServer.start()

    @Test
    fun greetsAndSendsTypedLine() {
        val app = RuntimeEnvironment.getApplication()
        val intent = TryoutKeyboardActivity.buildTryoutIntent(app, 10, "test")
        val activity = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val edit = activity.findViewById<ChatEditText>(R.id.et_keyboard_try)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        assertEquals(View.VISIBLE, edit.visibility)
        list.measure(0, 0); list.layout(0, 0, 1080, 1600)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvMessage)
        assertEquals(activity.getString(R.string.tryout_chat_title_cool_font), first.text.toString())

        // The cool fonts recommended by the content server follow the greeting.
        val end = System.currentTimeMillis() + 8000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, list.adapter!!.itemCount)

        edit.setText("hello")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 1600)
        val sent = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvMessage)
        assertEquals("hello", sent.text.toString())
        assertEquals("", edit.text.toString())
    }
}

package app.board

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.process.FileNameUtils
import app.process.FileUtils
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.adapter.FunCalveLioAdapter
import com.bralerix.inputmethod.keyboard.ui.model.CalveLioEntity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BigEmojiShareTest {

    @After
    fun hideInputPanel() {
        LatinIME.getInstance()?.viewManager?.getPanel<BoardInputModule>(BoardModule.BOARD_INPUT)
            ?.let { EventBus.getDefault().unregister(it) }
    }

    @Test
    fun tappingABigEmojiWhoseFileIsSavedSharesThatFile() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The keyboard is up over a chat app's field: the share goes to that app.
        val edit = EditText(activity)
        val info = EditorInfo().apply { packageName = "com.example.chat" }
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        ime.inputMethodImpl.startInput(edit.onCreateInputConnection(info), info)
        ime.onCreateInputView()
        ime.onStartInputView(info, false)
        val url = "http://127.0.0.1:9/emoji/smile.webp"
        // Already downloaded: the task takes the saved file and goes straight to the share.
        val saved = File(FileUtils.getCalveLioDir(activity), FileNameUtils.hashName(url) + "-smile.webp")
        saved.parentFile!!.mkdirs()
        saved.writeBytes(byteArrayOf(1, 2, 3))
        val emoji = CalveLioEntity.CalveLioData().apply { big_emoji_url_png = url; big_emoji_url_webp = url }
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = FunCalveLioAdapter().apply { data = listOf(emoji) }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()

        list.getChildAt(0).performClick()
        var sent: Intent? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = shadowOf(activity.application).nextStartedActivity
            if (sent != null) break
            Thread.sleep(20)
        }
        assertNotNull(sent)
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("image/webp", sent.type)
        assertEquals("com.example.chat", sent.`package`)
    }
}

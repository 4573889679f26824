package app.board

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.effect.BannerEventSender
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testutil.startKeyboard

@RunWith(RobolectricTestRunner::class)
class GifTextBoardTest {

    @Before
    @After
    fun forgetFileProviderRoots() {
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as HashMap<*, *>).clear()
        Glide.tearDown()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** The keyboard shown for a chat app's EditText, with the GIF text board opened for a typed text. */
    private fun openGifText(text: String): LatinIME {
        ContentServer.start()
        val ime = startKeyboard("com.example.chat").ime
        BannerEventSender.send(BoardModule.BOARD_GIF_TEXT, Intent().putExtra("key_gif_text", text))
        return ime
    }

    @Test
    fun aPickedGifIsWrittenWithTheTextAndSharedToTheEditorsApp() {
        val app = RuntimeEnvironment.getApplication()
        val ime = openGifText("hi")
        val list = ime.viewManager.rootView.findViewById<RecyclerView>(R.id.rv_gif_text)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        var sent: Intent? = null
        waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }

        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("image/gif", sent!!.type)
        assertEquals("com.example.chat", sent!!.`package`)
        // Native graphics has no fonts here, so the drawn text's pixels cannot be read: the written
        // file is checked as a GIF of the source's size (red.gif, 16x12).
        val out = File(app.cacheDir, "gif_text_share-red.gif")
        val decoder = StandardGifDecoder(GifBitmapProvider(Glide.get(app).bitmapPool))
        decoder.read(out.readBytes())
        assertEquals(16, decoder.width)
        assertEquals(12, decoder.height)
        assertTrue(decoder.frameCount >= 1)
    }

    @Test
    fun aTextWithoutResultsShowsTheEmptyState() {
        val ime = openGifText("123")
        val error = ime.viewManager.rootView.findViewById<android.view.View>(R.id.ev_gif_text)
        waitFor { error.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, error.visibility)
        assertEquals(android.view.View.GONE, ime.viewManager.rootView.findViewById<android.view.View>(R.id.empty_btn).visibility)
    }
}

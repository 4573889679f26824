package gif.share

import android.os.Looper
import app.gif.GifCallback
import app.gif.GifUtils as StyledGifs
import app.process.PrefsUtils
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifTextStyle
import com.bumptech.glide.Glide
import contentserver.ContentServer
import keyboard.extras.GifSearchReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import zalsalor.PopupResultListener
import zalsalor.TenorGifSource
import java.io.File
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class GifShareTest {

    private val server = ContentServer.start()
    private val ctx = RuntimeEnvironment.getApplication()

    init {
        AppContext.getInstance().init(ctx)
        // Glide keeps the caches of the test that first used it, whose folders are gone by now
        Glide.tearDown()
    }

    private fun search(word: String): List<MultiRecommendPopupSticker> {
        var found: List<MultiRecommendPopupSticker>? = null
        TenorGifSource().search2(word, "en_US", 8, "popup", object : PopupResultListener {
            override fun onSuccess(recommendPopupList: List<MultiRecommendPopupSticker>, cacheTag: String) { found = recommendPopupList }
            override fun onFailed() {}
        })
        waitFor { found != null }
        return found!!
    }

    @Test
    fun theTextedGifIsWrittenAsAGifOfTheSourcesSize() {
        val source = search("red").first { it.gifUrl.endsWith("red.gif") }.gifUrl
        val out = File(ctx.cacheDir, "styled.gif")
        var saved: String? = null
        var error: String? = null
        val style = KikaGifTextStyle().apply { stroke = "2"; strokeColor = "#FFFFFF"; textColor = "#000000" }
        StyledGifs.saveStyledGif(ctx, source, out.path, "HI", object : GifCallback {
            override fun onSuccess(path: String) { saved = path }
            override fun onError(e: String?) { error = e ?: "error" }
        }, Glide.get(ctx).bitmapPool, style)
        waitFor { saved != null || error != null }
        assertEquals(out.path, saved)
        // Native graphics cannot draw text here (no system fonts), so the pixels are not read:
        // the written file is checked as a GIF of the source's size and frames.
        val decoder = com.bumptech.glide.gifdecoder.StandardGifDecoder(
            com.bumptech.glide.load.resource.gif.GifBitmapProvider(Glide.get(ctx).bitmapPool))
        decoder.read(out.readBytes())
        assertEquals("GIF89a", String(out.readBytes(), 0, 6))
        assertEquals(16, decoder.width)
        assertEquals(12, decoder.height)
        assertTrue(decoder.frameCount >= 1)
    }

    @Test
    fun aFailedGifLoadIsCountedAndReportedWithTheNextStats() {
        PrefsUtils.prefs(ctx).edit().clear().commit()
        GifSearchReporter.loadStats(ctx)
        GifSearchReporter.markLoadStart(7, System.currentTimeMillis())
        GifSearchReporter.onLoadFail(7)
        GifSearchReporter.saveStats()
        ShadowLog.clear()
        GifSearchReporter.reportLoadStatsIfDue()
        val line = ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
            .single { it.startsWith("sticker2_fpopup_gif_search/gifsearch_item_load/show") }
        assertTrue(line, line.contains("fail_count=1"))
        assertTrue(line, line.contains("success_count=0"))
    }
}

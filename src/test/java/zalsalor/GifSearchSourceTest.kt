package zalsalor

import android.os.Looper
import com.bralerix.application.AppContext
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recommend.ProgressCallback
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class GifSearchSourceTest {

    private val server = ContentServer.start()

    init {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun popupRequestLoadsTheStandInGifsForTheWord() {
        var group: MultiRecommendGroup? = null
        var bytes = -1L
        TenorGifSource().requestPopup("cat", "en_US", object : ProgressCallback {
            override fun onLoaded(msg: MultiRecommendGroup) { group = msg }
            override fun onFailed() {}
            override fun onProgress(currentBytes: Long, totalBytes: Long) { bytes = totalBytes }
        }, 8, "popup")
        waitFor { bytes >= 0 }
        val stickers = group!!.popupList
        // the popup asks for 2 whatever the layout
        assertEquals(listOf("cat_c", "cat_a"), stickers.map { it.resId })
        assertTrue(stickers.all { it.gifUrl.startsWith(server.baseUrl() + "gif/") && it.width == 16 && it.height == 12 })
        assertEquals(2 * 142L, bytes)
    }

    @Test
    fun kikaSearchParsesTheAppsOwnGifList() {
        var found: List<MultiRecommendPopupSticker>? = null
        KikaGifSource().search2("dog", "", 8, "popup", object : PopupResultListener {
            override fun onSuccess(recommendPopupList: List<MultiRecommendPopupSticker>, cacheTag: String) { found = recommendPopupList }
            override fun onFailed() {}
        })
        waitFor { found != null }
        assertEquals(listOf("dog_d", "dog_o", "dog_g"), found!!.map { it.resId })
        assertTrue(found!!.all { it.sourceText == "KIKA2" && it.width == 16 })
    }

    @Test
    fun giphySearchGoesThroughTheSdkClient() {
        var found: List<MultiRecommendPopupSticker>? = null
        GiphyGifSource().search2("hi", "", 8, "popup", object : PopupResultListener {
            override fun onSuccess(recommendPopupList: List<MultiRecommendPopupSticker>, cacheTag: String) { found = recommendPopupList }
            override fun onFailed() {}
        })
        waitFor { found != null }
        assertEquals(listOf("hi_h", "hi_i"), found!!.map { it.resId })
        assertTrue(found!!.all { it.sourceText == "GIPHY" })
    }

    @Test
    fun searchWithNoResultsReportsFailure() {
        var failed = false
        var found: List<MultiRecommendPopupSticker>? = null
        TenorGifSource().search2("123", "en_US", 8, "popup", object : PopupResultListener {
            override fun onSuccess(recommendPopupList: List<MultiRecommendPopupSticker>, cacheTag: String) { found = recommendPopupList }
            override fun onFailed() { failed = true }
        })
        waitFor { failed || found != null }
        assertTrue(failed)
        assertEquals(null, found)
    }
}

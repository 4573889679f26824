package com.bralerix.coolfont

import android.os.Looper
import app.data.source.DataSetRemoteDataSource
import com.bralerix.coolfont.model.toCoolFontResourceItemList
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoolFontLettersTest {

    init {
        ContentServer.start()
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("DEPRECATION_ERROR", "OPT_IN_USAGE")
        return job.getCompleted()
    }

    @Test
    fun typedTextComesOutInTheServedFontsLetters() {
        val fonts = call { DataSetRemoteDataSource.getCoolFontData("cf_popular", 0) }
            .toCoolFontResourceItemList().associateBy { it.resource.preview }
        val manager = CoolFontManager.getInstance()

        assertEquals("𝐇𝐢 𝐭𝐡𝐞𝐫𝐞, 2!", manager.getCoolFontString("Hi there, 2!", fonts.getValue("Bold Serif").resource))
        // A font with only lowercase letters styles both cases with them.
        assertEquals("ʜɪ", manager.getCoolFontString("Hi", fonts.getValue("Small Caps").resource))
        // The served lock decides VIP.
        assertEquals(listOf(false, true), listOf("Script", "Bubble").map { fonts.getValue(it).resource.isVip })
    }
}

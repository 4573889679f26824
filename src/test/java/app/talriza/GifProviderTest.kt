package app.talriza

import app.process.RemoteConfig
import com.bralerix.application.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GifProviderTest {

    @After
    fun clearConfig() = RemoteConfig.getInstance().setValues(emptyMap())

    @Test
    fun defaultModeIsGiphyAndIsKeptAfterConfigChanges() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication())
        val provider = GifProvider.getInstance()
        assertEquals(GifProvider.ApiMode.GIPHY, provider.getApiMode())

        RemoteConfig.getInstance().setValues(mapOf("flash_pop_gif_search_api_mode" to "2"))
        assertEquals(GifProvider.ApiMode.GIPHY, provider.getApiMode())
    }
}

package com.bralerix.app.sticker

import android.graphics.Color
import android.os.Looper
import android.view.View
import app.applist.MemoryCache
import app.process.RemoteConfig
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import contentserver.ContentServer
import fonts.FontRepository
import kotlinx.coroutines.runBlocking
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The sticker design page for the user's handwritten font, with its colours and backgrounds from
 * the remote config (backgrounds served by the content-server stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class StickerDesignActivityTest {

    private val server = ContentServer.start()

    private fun openPage(config: String, extra: FontInfoExtra = FontInfoExtra("c_red", null)): StickerDesignFragment {
        val app = RuntimeEnvironment.getApplication()
        AppContext.getInstance().init(app)
        SubscribeManager.onSubscribedChanged(false)
        RemoteConfig.getInstance().setValues(mapOf("sticker_font_background" to config))
        // The repository keeps the first good config for the process: each test starts without one.
        StickerDesignRepository::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, null)
        val font = FontInfo("sticker_test", "Mine", 1L, mutableListOf(), extra = extra)
        MemoryCache.put("param_font_item", ContentFontItem("sticker_test", font))
        val intent = StickerDesignActivity.newIntent(app, "Hello", "keyboard_stickerfont_edit")
        val activity = Robolectric.buildActivity(StickerDesignActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        var page: StickerDesignFragment? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            page = activity.supportFragmentManager.fragments.filterIsInstance<StickerDesignFragment>().firstOrNull()
            if (page?.realBinding?.let { it.rvFont.adapter?.itemCount != 0 || it.pageStatus.findViewById<View>(R.id.retryBtn).isShown } == true) break
            Thread.sleep(10)
        }
        return page!!
    }

    @Test
    fun configThatFailsToLoadShowsTheErrorPage() {
        val page = openPage("")
        assertTrue(page.binding.pageStatus.findViewById<View>(R.id.retryBtn).isShown)
        assertEquals(0, page.binding.rvFont.adapter?.itemCount)
    }

    @Test
    fun designPageShowsTheSavedColourOnTheTextAndApplyAsksToUnlock() {
        val base = server.baseUrl()
        val page = openPage(
            """{"fontColor":[{"key":"c_black","title":"Black","color":"#FF222222"},
               {"key":"c_red","title":"Red","color":"#FFE53935","lock":{"type":1}}],
              "stickerBackground":[{"key":"bg_blue","title":"Blue","resourceURL":"${base}img/blue.png"},
               {"key":"bg_pink","title":"Pink","resourceURL":"${base}img/pink.png","lock":{"type":1}}]}"""
        )
        val binding = page.binding
        assertEquals(View.GONE, binding.pageStatus.visibility)
        assertEquals("Hello", binding.tvPreview.text.toString())
        assertEquals(Color.parseColor("#FFE53935"), binding.tvPreview.currentTextColor)
        assertEquals(2, binding.rvBg.adapter?.itemCount)
        assertEquals(page.getString(R.string.keyboards_apply), binding.tvApply.text)

        // Not subscribed, and no background was saved with the font: applying asks to unlock first.
        // (The button takes clicks once the single-click interval has passed since start.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.tvApply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.childFragmentManager.fragments.filterIsInstance<UnlockBottomSheetFragment>().size)
    }

    @Test
    fun savedDesignAppliedIsStoredWithTheFontAndOpensTheTryout() {
        runBlocking { FontRepository.insertFontInfo(FontInfo("sticker_test", "Mine", 1L, mutableListOf())) }
        val page = openPage(
            """{"fontColor":[{"key":"c_black","title":"Black","color":"#FF222222"}],
              "stickerBackground":[{"key":"bg_blue","title":"Blue","resourceURL":"${server.baseUrl()}img/blue.png"}]}""",
            FontInfoExtra("c_black", "bg_blue")
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.binding.tvApply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var started: android.content.Intent? = null
        val end = System.currentTimeMillis() + 3000
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(TryoutKeyboardActivity::class.java.name, started?.component?.className)
        // The page opens the try-out once the design is stored.
        val saved = runBlocking { FontRepository.getFontInfo("sticker_test") }
        assertEquals(FontInfoExtra("c_black", "bg_blue"), saved?.extra)
    }
}

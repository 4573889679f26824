package app.board

import android.content.Intent
import android.view.View
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.britenix.BritenixType
import app.data.source.BritenixRepository
import app.effect.FunPanelViews
import app.talriza.GifProvider
import app.theme.ThemeManager
import com.bumptech.glide.Glide
import app.calvelio.BigEmojiStats
import app.module.Panel
import app.process.RemoteConfig
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel.FunType
import com.bralerix.model.Sticker2
import contentserver.ContentServer
import keyboard.extras.StickerGroupTasks
import kotlinx.coroutines.runBlocking
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomBarView
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.startKeyboard
import testutil.waitFor
import testutil.waitWhileTimePasses

@RunWith(RobolectricTestRunner::class)
class FunBoardModuleTest {

    /** FileProvider keeps the file roots of the first data folder it saw; each test has another folder. */
    @Before
    @After
    fun forgetFileProviderRoots() {
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Shows the keyboard for an EditText of a chat app and opens the fun panel from the toolbar's
     * entry, which opens it on the kaomoji tab.
     */
    private fun openFunPanel(app: String = "com.example.chat"): Pair<LatinIME, EditText> {
        val shown = startKeyboard(app)
        val edit = shown.editor
        val ime = shown.ime
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_EMOJI)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(ime, edit)
    }

    /** Taps the bottom bar's card of a tab. */
    private fun tapTab(ime: LatinIME, type: FunType) {
        val bar = ime.viewManager.rootView.findViewById<FunBottomBarView>(R.id.bottom_view)
        val index = FunPanelViews.buildFunModels(bar.context).indexOfFirst { it.funType == type }
        bar.getChildAt(index).findViewById<View>(R.id.fun_bottom_image).performClick()
    }

    /** The item list of the shown page: its tab's page in the pager, or the sticker panel's; null until it has come. */
    private fun pageItems(container: FunContainerView): RecyclerView? {
        val pager = container.findViewById<ViewPager>(R.id.fun_content_view_pager)
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .firstOrNull { it.width > 0 && it.left == pager.scrollX }
        return (page ?: container.takeIf { pager.childCount == 0 })?.findViewById(R.id.recycler_view)
    }

    /** Opens the fun panel's emoji tab and taps the first emoji of its page (the recent tab comes first; the page opens on the first category's). */
    private fun tapFirstEmoji(): Pair<LatinIME, EditText> {
        val (ime, edit) = openFunPanel()
        tapTab(ime, FunType.FUN_TYPE_EMOJI)
        val container = ime.viewManager.rootView.findViewById<FunContainerView>(R.id.container_view)
        waitFor { (pageItems(container)?.childCount ?: 0) > 0 }
        pageItems(container)!!.getChildAt(0).performClick()
        waitFor { edit.text.isNotEmpty() }
        return Pair(ime, edit)
    }

    @Test
    fun theToolbarEntryOpensTheKaomojiTabWhereAnUnlockedGroupsKaomojiIsCommitted() {
        ContentServer.start()
        val group = BritenixKbGroup("km_test", BritenixType.BRITENIX.value, "Test", "Test")
        val profile = BritenixProfile("km_test_1", BritenixType.BRITENIX.value, "km_test", true, null)
        profile.content = listOf(BritenixContent("k1", "(^_^)/"))
        runBlocking { BritenixRepository.saveUnlocked(profile, group) }
        val (ime, edit) = openFunPanel()
        val container = ime.viewManager.rootView.findViewById<FunContainerView>(R.id.container_view)
        waitFor { (pageItems(container)?.childCount ?: 0) > 0 }

        pageItems(container)!!.getChildAt(0).performClick()
        waitFor { edit.text.isNotEmpty() }
        assertEquals("(^_^)/", edit.text.toString())
    }

    @Test
    fun aStickerGroupAddedAfterTheEmptyPageShowsAndATappedStickerIsSharedToTheEditorsApp() {
        val server = ContentServer.start()
        val app = RuntimeEnvironment.getApplication()
        val ime = startKeyboard("com.example.chat").ime
        val toolbar = ime.viewManager.rootView.findViewById<FunctionStripView>(R.id.function_strip_view).funEntryView
        val stickerEntry = { toolbar.getChildAt(toolbar.getEntryIndex(EntryType.ENTRY_STICKER)).performClick() }
        stickerEntry()
        val container = ime.viewManager.rootView.findViewById<FunContainerView>(R.id.container_view)
        // No group yet: the page shows its empty view in place of the list.
        waitFor { pageItems(container)?.visibility == View.GONE }
        assertEquals(View.GONE, pageItems(container)!!.visibility)
        // Its words are in the panel's colour, as the emoji and kaomoji pages' are.
        val empty = (pageItems(container)!!.parent as View).findViewById<TextView>(R.id.empty_title)
        assertEquals(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0), empty.currentTextColor)

        val sticker = Sticker2().apply { key = "st_1"; image = Sticker2.Image().apply { url = server.baseUrl() + "img/red.png" } }
        val group = Sticker2.StickerGroup().apply { key = "st_group"; name = "Fun"; stickers = listOf(sticker) }
        StickerGroupTasks.getInstance().addStickerGroup(app, group)
        tapTab(ime, FunType.FUN_TYPE_ALPHA)
        stickerEntry()
        waitFor { pageItems(container)?.getChildAt(0)?.isShown == true }
        assertTrue(pageItems(container)!!.getChildAt(0).isShown)

        pageItems(container)!!.getChildAt(0).performClick()
        var sent: Intent? = null
        waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("image/png", sent!!.type)
        assertEquals("com.example.chat", sent!!.`package`)
    }

    @Test
    fun theEmojiTabsTappedEmojiIsTypedAndTheBackCardClosesThePanel() {
        val (ime, edit) = tapFirstEmoji()
        val root = ime.viewManager.rootView
        val container = root.findViewById<FunContainerView>(R.id.container_view)
        assertTrue(edit.text.toString(), edit.text.toString().codePointAt(0) >= 0x1F300)

        // The bar's first card takes the keyboard back to the letters.
        val bar = root.findViewById<FunBottomBarView>(R.id.bottom_view)
        bar.getChildAt(0).findViewById<android.view.View>(R.id.fun_bottom_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(container.isAttachedToWindow)
        assertEquals(null, ime.viewManager.getContainerFor(Panel.PanelSlot.SECONDARY).getCurrent())
    }

    @Test
    fun withBigEmojisOnATappedEmojisBigEmojisShowInTheTopBarAndAPickedOneIsSentToTheChat() {
        val cache = BigEmojiStats::class.java.getDeclaredField("enabledCache").apply { isAccessible = true }
        RemoteConfig.getInstance().setValues(mapOf("big_emoji" to "1"))
        cache.set(null, null)
        try {
            val server = ContentServer.start()
            val app = RuntimeEnvironment.getApplication()
            val (ime, _) = tapFirstEmoji()
            val root = ime.viewManager.rootView

            // The stand-in has two big emojis for the first smiley (its data file).
            val bigEmojis = root.findViewById<RecyclerView>(R.id.fun_big_emoji)
            waitWhileTimePasses { server.requests().contains("/calveLio/getCalveLio") && bigEmojis.childCount == 2 }
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fun_top_view).visibility)
            bigEmojis.getChildAt(1).performClick()
            var sent: Intent? = null
            waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
            assertEquals(Intent.ACTION_SEND, sent!!.action)
            assertEquals("image/png", sent!!.type)
            assertEquals("com.example.chat", sent!!.`package`)
        } finally {
            RemoteConfig.getInstance().setValues(emptyMap())
            cache.set(null, null)
        }
    }

    @Test
    fun theGifTabListsTenorGifsAndAPickedGifIsSharedToTheEditorsApp() {
        ContentServer.start()
        Glide.tearDown()
        val app = RuntimeEnvironment.getApplication()
        val mode = GifProvider::class.java.getDeclaredField("apiMode").apply { isAccessible = true }
        val before = mode.get(GifProvider.getInstance())
        mode.set(GifProvider.getInstance(), GifProvider.ApiMode.TENOR)
        try {
            val (ime, _) = openFunPanel("com.whatsapp")
            tapTab(ime, FunType.FUN_TYPE_GIF)
            val container = ime.viewManager.rootView.findViewById<FunContainerView>(R.id.container_view)
            waitFor { (pageItems(container)?.childCount ?: 0) > 0 }
            // The first tag ("hello") is shown: a GIF for each of its letters h, e, l, o.
            assertEquals(4, pageItems(container)!!.adapter!!.itemCount)

            pageItems(container)!!.getChildAt(0).performClick()
            var sent: Intent? = null
            waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
            assertEquals(Intent.ACTION_SEND, sent!!.action)
            assertEquals("image/gif", sent!!.type)
            assertEquals("com.whatsapp", sent!!.`package`)
        } finally {
            mode.set(GifProvider.getInstance(), before)
        }
    }
}

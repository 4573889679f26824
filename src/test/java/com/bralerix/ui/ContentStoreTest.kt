package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.model.app.Emoji
import com.bralerix.ui.fragment.CategoryEmojiFragment
import com.bralerix.ui.fragment.Sticker2StoreAllFragment
import com.bralerix.ui.fragment.StickerStoreFragment
import com.bralerix.widget.AutoMoreRecyclerView
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** NavigationActivity's content tab: the content store's sticker and emoji tabs. */
@RunWith(RobolectricTestRunner::class)
class ContentStoreTest {

    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun theContentTabListsStickerGroupsAndItsEmojiTabOpensAStyle() {
        val nav = Robolectric.buildActivity(NavigationActivity::class.java,
            NavigationActivity.newIntent(app, "kb_toolbar")).setup().visible().get()
        nav.findViewById<View>(R.id.content_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = nav.supportFragmentManager.fragments.filterIsInstance<StickerStoreFragment>().single()

        val stickers = store.childFragmentManager.fragments.filterIsInstance<Sticker2StoreAllFragment>().single()
            .requireView().findViewById<AutoMoreRecyclerView>(R.id.recycler_view).recyclerView
        val titles = { laidOut(stickers).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
        } }
        waitFor { titles().isNotEmpty() }
        assertEquals(listOf("Smiles", "Animals", "Food", "Party"), titles())

        // a tap on the emoji tab's title
        val tabs = store.requireView().findViewById<TabLayout>(R.id.fragment_sticker_store_fragment_tab_layout)
        assertEquals(app.getString(R.string.title_font), tabs.getTabAt(store.TAB_FONT)!!.text)
        val tab = tabs.getTabAt(store.TAB_EMOJI)!!
        assertEquals(app.getString(R.string.title_emoji), tab.text)
        (tab.customView!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isTabEmoji())

        val styles = store.childFragmentManager.fragments.filterIsInstance<CategoryEmojiFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (styles.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, laidOut(styles).childCount)
        styles.getChildAt(1).performClick()
        val started = shadowOf(nav).nextStartedActivity
        assertEquals(EmojiContentActivity::class.java.name, started.component!!.className)
        assertEquals("Neon Emoji", (started.getSerializableExtra("key_emoji") as Emoji).name)
    }
}

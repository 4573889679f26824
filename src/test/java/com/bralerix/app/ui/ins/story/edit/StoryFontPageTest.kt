package com.bralerix.app.ui.ins.story.edit

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.process.RemoteConfig
import com.bralerix.app.ui.ins.story.edit.font.StoryFontViewModel
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.font.vh.StoryTexturePagerViewHolder
import contentserver.ContentServer
import listitem.FontStyleItem
import listitem.FontTextureItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The story editor's font page shows the default font and the server's story fonts, and the colour textures with the layer's own marked. */
@RunWith(RobolectricTestRunner::class)
class StoryFontPageTest {

    private val server = ContentServer.start()

    @After
    fun tearDown() {
        RemoteConfig.getInstance().setValues(emptyMap())
    }

    @Test
    fun showsFontsAndTexturesWithTheLayersPick() {
        val base = server.baseUrl()
        RemoteConfig.getInstance().setValues(mapOf("ins_story_color" to
            """[{"title":"Red","url":"${base}img/red.png"},{"title":"Blue","url":"${base}img/blue.png"}]"""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[StoryFontViewModel::class.java]
        viewModel.onTextLayerTextureChanged("layer", StoryTextureListItem("Blue", "${base}img/blue.png"))
        viewModel.loadFontResource("layer")
        val end = System.currentTimeMillis() + 5000
        while (viewModel.fontPageList.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val (styles, textures) = viewModel.fontPageList.value!!
        // The default font first and the server's story fonts last; the user's own fonts, if any, between them.
        val titles = (styles as FontStyleItem).styles.map { it.title }
        assertEquals("Default", titles.first())
        assertEquals(listOf("Round", "Hand", "Serif"), titles.takeLast(3))

        val picked = mutableListOf<String?>()
        val holder = StoryTexturePagerViewHolder.create(FrameLayout(activity))
        holder.bind(textures as FontTextureItem, object : StoryFontTabPagerAdapter.OnFontItemActionListener {
            override fun onFontStyleSelected(style: app.listitem.StoryFontStyle) {}
            override fun onTextureSelected(position: Int, item: StoryTextureListItem) { picked.add(item.title) }
            override fun onFontAlphaChange(alpha: Int) {}
            override fun onFontAlphaPicked(alpha: Int) {}
        })
        val list = holder.binding.rvTextureList
        list.measure(1080, 600)
        list.layout(0, 0, 1080, 600)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf(false, true), textures.textures.map { it.selecte })
        list.getChildAt(0).performClick()
        assertEquals(listOf("Red"), picked)
        assertEquals(listOf(true, false), textures.textures.map { it.selecte })
    }
}

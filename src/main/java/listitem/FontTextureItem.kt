package listitem

import app.listitem.ActionItem2
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

/** The font panel's texture page: the colour textures and the text alpha of the active layer. */
class FontTextureItem(
    override val textures: List<StoryTextureListItem>,
    override var alpha: Int?,
) : ActionItem2, TexturePageItem {

    override fun selectTexture(position: Int) {
        textures.forEachIndexed { i, texture -> texture.selecte = i == position }
    }

    /** Clears the earlier layer's texture. */
    override fun onSelected() {
        textures.forEach { it.selecte = false }
    }
}

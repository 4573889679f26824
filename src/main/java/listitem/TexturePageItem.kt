package listitem

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

/** A page of textures for story text with its alpha (0 to 255; null leaves the slider as it is). */
interface TexturePageItem {
    val textures: List<StoryTextureListItem>
    val alpha: Int?

    /** Marks the texture at position as the only selected one. */
    fun selectTexture(position: Int)
}

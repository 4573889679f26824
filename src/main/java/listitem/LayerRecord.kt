package listitem

import app.listitem.StoryFontStyle
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

/** What the user set on one story text layer; null where nothing was set. */
class LayerRecord(
    var fontStyle: StoryFontStyle?,
    var texture: StoryTextureListItem?,
    var alpha: Int?,
    var text: String? = null,
)

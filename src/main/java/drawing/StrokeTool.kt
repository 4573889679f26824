package drawing

/** What a story layer was made with (the picked emoji, sticker or font), as tracking names it. */
interface StrokeTool

/** A tool known by the title of the picked item. */
open class NamedTool(val name: String?) : StrokeTool

/** The emoji a layer shows. */
class EmojiTool(name: String?) : NamedTool(name)

/** The sticker a layer shows. */
class StickerTool(name: String?) : NamedTool(name)

/** The font and colour (texture) chosen for a text layer; null until the user picks one. */
class FontTool(var font: NamedTool? = null, var color: NamedTool? = null) : StrokeTool

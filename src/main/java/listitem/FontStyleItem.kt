package listitem

import app.listitem.ActionItem2
import app.listitem.StoryFontStyle

/** The font panel's style page: the styles to pick from and the text of the active layer. */
class FontStyleItem(val styles: List<StoryFontStyle>) : ActionItem2 {
    var inputState: FontInputState? = null

    /** Clears the earlier layer's pick and text. */
    override fun onSelected() {
        styles.forEach { it.isSelected = false }
        inputState = null
    }
}

package app.listitem

import android.graphics.Typeface
import com.bralerix.app.data.model.common.Lock

/**
 * One font style of the story text editor: from the content server (thumbnail and font file),
 * from the user's own fonts (typeface already loaded) or the default style.
 */
data class StoryFontStyle(
    val key: String? = null,
    val title: String? = null,
    val thumbnailURL: String? = null,
    val filePath: String? = null,
    val categoryIndex: Int = 0,
    val lock: Lock? = null,
    val typeface: Typeface? = null,
    var isSelected: Boolean = false,
) {
    /** The same font: same key from the same source; the selection flag doesn't count. */
    fun isSameStyle(other: StoryFontStyle): Boolean = key == other.key && categoryIndex == other.categoryIndex

    companion object {
        /** The plain system font, first on the style page. */
        fun defaultStyle() = StoryFontStyle(
            key = "default",
            title = "Default",
            categoryIndex = 1,
            lock = Lock.DEFAULT,
            typeface = Typeface.DEFAULT,
        )
    }
}

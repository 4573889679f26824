package app.board

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The own-font board's editor. Its input extras name the own-font page, so while the keys type
 * into it the strip shows the font tabs (EditorExtras.isOwnFontPage).
 */
class OwnFontEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        getInputExtras(true)?.putString("extra_page", "extra_page_own_font")
    }
}

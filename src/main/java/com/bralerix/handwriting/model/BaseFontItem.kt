package com.bralerix.handwriting.model

import android.graphics.Typeface
import com.bralerix.app.data.model.common.Item

/** A font the user can pick for stickers and the keyboard: a handwritten one or an "other" TTF font. */
abstract class BaseFontItem(val key: String) : Item {
    abstract val stickerFontColorKey: String?
    abstract val stickerFontBgKey: String?

    /** The font to draw text in; null while it has none. */
    abstract fun getTypeface(): Typeface?
}

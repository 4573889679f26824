package com.bralerix.handwriting.model

import android.graphics.Typeface
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontRepository

/** A handwritten font of the user, shown in lists and used for sticker design. */
class ContentFontItem(val fontKey: String, val fontInfo: FontInfo) : BaseFontItem(fontKey) {
    /** Whether the list shows the item in edit mode. */
    var edit: Boolean = false
    override val stickerFontColorKey: String? get() = fontInfo.extra?.stickerFontColorKey
    override val stickerFontBgKey: String? get() = fontInfo.extra?.stickerFontBgKey
    override fun getTypeface(): Typeface? = FontRepository.getTypeface(fontKey)
}

package com.bralerix.handwriting.model.other

import android.graphics.Typeface
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem

/** A ready-made TTF font; lockType 0 is free. */
class FontOtherItem(
    val fontKey: String,
    val lockType: Int,
    val fontInfo: FontInfo,
    var extra: FontOtherExtra? = null
) : BaseFontItem(fontKey) {
    override val stickerFontColorKey: String? get() = extra?.stickerFontColorKey
    override val stickerFontBgKey: String? get() = extra?.stickerFontBgKey
    override fun getTypeface(): Typeface? = fontInfo.getTypeface(AppContext.getInstance().context)

    /** Set when the font is unlocked and stored with the user's fonts (kept in the stored JSON). */
    private var locked = false

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /** A free font goes on the keys at once; a locked one must be unlocked first. */
    fun canApply(): Boolean = lockType == 0
}

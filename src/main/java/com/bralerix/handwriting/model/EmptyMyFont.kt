package com.bralerix.handwriting.model

import android.graphics.Typeface

/**
 * Stands for "My Font" while the user has made no handwriting font yet: its tab and the keyboard's
 * own-font entry open the empty board, which leads to the font maker.
 */
class EmptyMyFont : BaseFontItem("my_font_empty") {
    override val stickerFontColorKey: String? get() = null
    override val stickerFontBgKey: String? get() = null
    override fun getTypeface(): Typeface = Typeface.DEFAULT
}

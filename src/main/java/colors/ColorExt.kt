package colors

import androidx.annotation.ColorInt

/** The colour with its alpha replaced by [alpha] (0..255). */
@ColorInt
fun colorWithAlpha(alpha: Int, @ColorInt color: Int): Int = (alpha shl 24) or (color and 0x00FFFFFF)

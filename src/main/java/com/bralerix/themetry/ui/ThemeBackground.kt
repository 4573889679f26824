package com.bralerix.themetry.ui

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/** The try-out page's background: the theme's picture and the colours the bars and mask take from it. */
class ThemeBackground(val drawable: Drawable?) {
    @ColorInt
    var actionBarColor: Int = 0
    @ColorInt
    var maskColor: Int = 0
    var isBlur: Boolean = false
    var shouldParseColor: Boolean = false
}

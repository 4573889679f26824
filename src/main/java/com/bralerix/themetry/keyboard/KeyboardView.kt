package com.bralerix.themetry.keyboard

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.theme.KeyboardTheme

/** A still picture of a theme's keyboard, shown on the try-out page before the keyboard is set up. */
class KeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setTheme(theme: KeyboardTheme?) {
        val preview = theme?.getDrawableByName("keyboard_preview_screenshot")
            ?: theme?.getDrawableByName("keyboard_background")
        setImageDrawable(preview ?: theme?.icon)
    }
}

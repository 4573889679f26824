package com.bralerix.themetry.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.theme.ThemeManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Holds the keyboard picture shown while the keyboard is not set up. attach() shows it with the
 * current theme; while attached, resume() shows the theme again (it may have changed meanwhile)
 * and pause() hides it.
 */
class KeyboardPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var attached = false

    fun attach() {
        attached = true
        findViewById<KeyboardView>(R.id.keyboardView)?.setTheme(ThemeManager.getInstance().currentTheme)
        visibility = View.VISIBLE
    }

    fun resume() {
        if (attached) attach()
    }

    fun pause() {
        if (attached) visibility = View.INVISIBLE
    }
}

package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The DIY editor's preview keyboard as the keyboard shows it: the theme's background behind a
 * toolbar and the keys (a PreviewKeyboardView drawing the theme's key style, text colour and font).
 */
class KeyboardViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val background: ImageView
    private val keyboardView: PreviewKeyboardView

    init {
        inflate(context, R.layout.diy_keyboard_view, this)
        background = findViewById(R.id.background)
        keyboardView = findViewById(R.id.keyboardView)
        // Each key gets the theme's key background.
        keyboardView.setType(1)
    }

    fun setKbBackground(bitmap: Bitmap?) {
        background.setImageBitmap(bitmap)
    }

    fun setKeyBorderStyle(theme: CustomTheme2) {
        keyboardView.setCustomTheme(theme)
    }

    /** The labels sit inside the key border, so a rebuilt border redraws the keys with it. */
    fun setKbTextMargin(theme: CustomTheme2) {
        keyboardView.setCustomTheme(theme)
    }

    fun setKbTextColor(theme: CustomTheme2) {
        keyboardView.setKbTextColor(theme)
    }

    fun setKbTextFont(theme: CustomTheme2) {
        keyboardView.setKbTextFont(theme)
    }

    fun setCurrentButtonEffect(effect: ButtonEffectItem?) {
        keyboardView.setCurrentButtonEffect(effect)
    }

    fun updateButtonEffect(effect: ButtonEffectItem?) {
        keyboardView.updateButtonEffect(effect)
    }
}

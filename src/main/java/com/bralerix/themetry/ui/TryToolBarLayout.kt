package com.bralerix.themetry.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.theme.KeyboardTheme
import app.theme.ThemeManager
import com.synovik.inputmethod.databinding.TryoutToolbarLayoutBinding

/** The try-out page's bar: back, and the logo and name of the theme being tried. */
class TryToolBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = TryoutToolbarLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var theme: KeyboardTheme? = null

    /** Shows the theme named by [themePackageName] (a package name or a theme title), else the current theme. */
    fun bindTheme(themePackageName: String) {
        val manager = ThemeManager.getInstance()
        val found = manager.getApkTheme(themePackageName) ?: manager.getPackTheme(themePackageName)
            ?: manager.getCustomTheme(themePackageName) ?: manager.findDefaultTheme(themePackageName)
            ?: manager.currentTheme
        theme = found
        binding.tvTitle.text = found?.title.orEmpty()
        binding.ivThemeLogo.setImageDrawable(found?.icon)
    }

    fun getThemeName(): String = theme?.title.orEmpty()

    fun setNavigationListener(listener: () -> Unit) {
        binding.ivBack.setOnClickListener { listener() }
    }
}

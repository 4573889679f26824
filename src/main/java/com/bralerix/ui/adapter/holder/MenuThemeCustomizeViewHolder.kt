/*
 * Styles a customize cell from the current theme. Its "colorSuggested" value (0, fully
 * transparent, when missing) tints the label and icon and draws a 1dp outline with 10dp corners
 * over a transparent fill.
 */
package com.bralerix.ui.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding
import app.process.DimenUtils
import app.theme.ThemeManager

class MenuThemeCustomizeViewHolder(val binding: MenuThemeCustomizeItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        val color = ThemeManager.getInstance().currentTheme.getIntOrDefault("colorSuggested", 0)
        binding.tvName.setTextColor(color)
        binding.previewIV.setColorFilter(color)

        val borderWidth = DimenUtils.dpToPx(binding.root.context, 1f)
        val cornerRadius = DimenUtils.dpToPx(binding.root.context, 10f).toFloat()
        val drawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setCornerRadius(cornerRadius)
            setStroke(borderWidth, color)
        }
        // A new drawable is built on each bind, so the outline takes the theme colour current at
        // that moment.
        binding.root.background = drawable
    }
}

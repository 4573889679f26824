/*
 * Styles a find-more cell with the current theme's "colorSuggested" colour for text and icon, plus
 * a background of that colour in a 5dp rounded shape.
 */
package com.bralerix.ui.adapter.holder

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding
import app.process.DimenUtils
import app.theme.ThemeManager

class MenuThemeFindMoreViewHolder(val binding: MenuThemeFindmoreItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        val color = ThemeManager.getInstance().currentTheme.getIntOrDefault( "colorSuggested", 0)
        binding.tvName.setTextColor(color)
        binding.previewIV.setColorFilter(color)

        val cornerRadius = DimenUtils.dpToPx(binding.root.context, 5f).toFloat()
        val drawable = GradientDrawable().apply {
            setColor(color)
            setCornerRadius(cornerRadius)
            // An alpha of 51 out of 255 makes the fill about 20% opaque, so it shows as a faint
            // wash behind the content.
            alpha = 51
        }
        binding.root.background = drawable
    }
}

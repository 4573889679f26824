/*
 * Holds one keyboard-theme cell, and bind has Glide load the theme's icon into the preview image.
 */
package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding
import app.theme.KeyboardTheme

class MenuThemeKeyboardViewHolder(val binding: MenuThemeKeyboardItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KeyboardTheme) {
        Glide.with(binding.previewIV)
            .load(item.icon)
            .into(binding.previewIV)
    }
}

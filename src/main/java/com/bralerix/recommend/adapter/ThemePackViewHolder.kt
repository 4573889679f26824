/*
 * Builds a RecyclerView view holder around an ItemThemePackBinding and shows a theme pack's
 * thumbnail in it. create inflates the row against its parent without attaching it. Because the
 * binding is private, loadPreview is the only member here that changes the row's content.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemThemePackBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackViewHolder(private val binding: ItemThemePackBinding)
    : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): ThemePackViewHolder {
                val binding = ItemThemePackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ThemePackViewHolder(binding)
            }
        }

    fun loadPreview(
        themePackItem: ThemePackItem,
        @DrawableRes placeholderRes: Int = R.drawable.background_recommend_placeholder
    ) {
        // The request is tied to the row's context and shows placeholderRes until thumbUrl
        // finishes loading. Loading into the same ImageView again replaces any earlier Glide
        // request on it.
        Glide.with(binding.root.context)
            .load(themePackItem.thumbUrl)
            .placeholder(placeholderRes)
            .into(binding.previewIV)
    }
}

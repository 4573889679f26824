/*
 * Holds one theme-pack row in a RecyclerView list; create inflates the row without attaching it to
 * the parent, and bind loads only the item's thumbnail into the preview image.
 */
package com.bralerix.app.main.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ThemeListItemBinding

class ThemePackItemViewHolder(private val binding: ThemeListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ThemePackItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ThemeListItemBinding.inflate(layoutInflater, parent, false)
            return ThemePackItemViewHolder(binding)
        }
    }

    fun bind(item: ThemePackItem) {
        // Glide tied to the image view replaces any earlier request on it, so a recycled row shows
        // the new item's thumbnail.
        Glide.with(binding.previewIV)
            .load(item.thumbUrl)
            .into(binding.previewIV)
    }
}

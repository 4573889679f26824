/*
 * Fills one character cell, drawing the character from its text when there is some and from its
 * stored paths otherwise.
 */
package com.bralerix.handwriting.complete

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteViewHolder(private val binding: ItemFontCompleteViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CharacterItem) {
        // Text takes precedence; paths are used only when charText is empty.
        if (item.charText.isNotEmpty()) {
            binding.fontView.setFontText(item.charText)
        } else {
            binding.fontView.pathList = item.paths
        }
    }
}

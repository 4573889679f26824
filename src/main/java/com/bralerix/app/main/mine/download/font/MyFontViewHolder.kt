/*
 * Binds one font row, showing the name in that font's own typeface and showing the delete icon
 * only in edit mode.
 */
package com.bralerix.app.main.mine.download.font

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding
import fonts.FontRepository

class MyFontViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val deleteCallBack: ((ContentFontItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContentFontItem, isInEditStatus: Boolean) {
        val fontKey = item.fontKey
        binding.tvFontName.typeface = FontRepository.getTypeface(fontKey)
        binding.tvFontName.text = item.fontInfo.name
        binding.imgDelete.visibility = if (isInEditStatus) View.VISIBLE else View.GONE
        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows; with a null callback a tap does nothing.
        binding.imgDelete.setOnClickListener {
            deleteCallBack?.invoke(item)
        }
    }
}

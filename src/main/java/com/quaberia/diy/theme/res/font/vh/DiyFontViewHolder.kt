package com.quaberia.diy.theme.res.font.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.synovik.inputmethod.databinding.ItemDiyFontViewHolderBinding

/** A font in the DIY font tab: its name in its own typeface, the selected frame and the download spinner. */
class DiyFontViewHolder(private val binding: ItemDiyFontViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyFontInfoItem) {
        val info = item.info
        binding.tvContent.text = info.fontName
        binding.tvContent.typeface = info.getTypeface(binding.root.context)
        binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.bgSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): DiyFontViewHolder {
            return DiyFontViewHolder(ItemDiyFontViewHolderBinding.inflate(inflater, parent, false))
        }
    }
}

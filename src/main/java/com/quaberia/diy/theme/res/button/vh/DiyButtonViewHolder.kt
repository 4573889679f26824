package com.quaberia.diy.theme.res.button.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.synovik.inputmethod.databinding.ItemDiyButtonViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** A button style in the DIY button tab: its preview, the selected frame and the download spinner. */
class DiyButtonViewHolder(private val binding: ItemDiyButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyButtonItem) {
        Glide.with(binding.root.context)
            .load(item.previewImg)
            .placeholder(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyButtonViewHolder {
            return DiyButtonViewHolder(ItemDiyButtonViewHolderBinding.inflate(inflater, parent, false))
        }
    }
}

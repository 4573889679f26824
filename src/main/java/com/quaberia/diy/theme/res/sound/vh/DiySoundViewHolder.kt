package com.quaberia.diy.theme.res.sound.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.synovik.inputmethod.databinding.ItemDiySoundViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** A key sound in the DIY sound tab: its picture and title, the selected frame and the download spinner. */
class DiySoundViewHolder(private val binding: ItemDiySoundViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiySoundItem) {
        val sound = item.sound
        Glide.with(binding.root.context)
            .load(sound.preview)
            .placeholder(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)
        binding.tvTitle.text = sound.title ?: sound.name
        binding.ivSelected.visibility = if (sound.isSelect) View.VISIBLE else View.GONE
        binding.bgSelected.visibility = if (sound.isSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (sound.isDownloading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (sound.isDownloading) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiySoundViewHolder {
            return DiySoundViewHolder(ItemDiySoundViewHolderBinding.inflate(inflater, parent, false))
        }
    }
}

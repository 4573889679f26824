package com.quaberia.diy.theme.complete.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.ViewVisibilityUtils
import com.quaberia.diy.theme.complete.DiyUnlockClickListener
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.synovik.inputmethod.databinding.ItemDiyUnlockBinding

/** One part of the theme on the unlock list: its picture, and an ad mark, a loading bar or the unlocked mark. */
class DiyUnlockViewHolder(
    private val binding: ItemDiyUnlockBinding,
    private val listener: DiyUnlockClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyUnlockItem) {
        val image: Any = item.localImageUri ?: item.thumbUrl
        Glide.with(binding.ivThumb).load(image).into(binding.ivThumb)
        if (item.hasLoading) ViewVisibilityUtils.visible(binding.pbLoading) else ViewVisibilityUtils.gone(binding.pbLoading)
        if (item.hasUnlocked || item.hasLoading) ViewVisibilityUtils.gone(binding.ivAd) else ViewVisibilityUtils.visible(binding.ivAd)
        if (item.hasUnlocked) ViewVisibilityUtils.visible(binding.ivUnlocked) else ViewVisibilityUtils.gone(binding.ivUnlocked)
        binding.root.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: DiyUnlockClickListener): DiyUnlockViewHolder {
            return DiyUnlockViewHolder(ItemDiyUnlockBinding.inflate(inflater, parent, false), listener)
        }
    }
}

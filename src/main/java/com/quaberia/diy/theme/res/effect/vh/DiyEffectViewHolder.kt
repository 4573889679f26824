/*
 * Binds one button-effect choice into a recycled list cell. Type 0 shows a padded local drawable,
 * and any other type loads its preview URI through Glide. The item's flags switch the selected and
 * loading overlays. The companion factory inflates the layout without attaching it to the parent,
 * as a RecyclerView adapter needs.
 */
package com.quaberia.diy.theme.res.effect.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.synovik.inputmethod.databinding.ItemDiyEffectViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyEffectViewHolder(private val binding: ItemDiyEffectViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ButtonEffectItem) {
        val context = binding.root.context
        // Type 0 is the "block" effect, shown with a local drawable
        if (item.type == 0) {
            val space = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            // Padding is set in both branches on each bind, because a recycled holder keeps
            // whatever padding an earlier item left.
            binding.ivContent.setPadding(space, space, space, space)
            // Cancels any Glide request still pending from this holder's previous item, so it
            // cannot later replace the local drawable.
            Glide.with(context).clear(binding.ivContent)
            binding.ivContent.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            binding.ivContent.setPadding(0, 0, 0, 0)
            Glide.with(context)
                .load(Uri.parse(item.previewUrl))
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
        }

        // Each overlay pair is set both ways on every bind, so a recycled view never keeps another
        // item's selected or loading state.
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }

    companion object {
        fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): DiyEffectViewHolder {
            val binding = ItemDiyEffectViewHolderBinding.inflate(inflater, parent, false)
            return DiyEffectViewHolder(binding)
        }
    }
}

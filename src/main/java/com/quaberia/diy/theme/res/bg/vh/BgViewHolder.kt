/*
 * Binds one background thumbnail tile. Glide loads the thumbnail, showing a colour placeholder
 * while it loads and if it fails. The item's selection and loading flags each switch two overlay
 * views. The lock icon shows only when the item is not free, there is no subscription and the item
 * is not unlocked.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.synovik.inputmethod.databinding.ItemDiyImageViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BgViewHolder(
    val binding: ItemDiyImageViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyBackgroundItem?) {
        // A null item returns early and leaves the recycled view showing what it showed before.
        if (item == null) {
            return
        }
        // Loading into ivContent replaces any earlier Glide request on this recycled view.
        Glide.with(binding.root.context)
            .load(item.thumbUrl)
            .placeholder(R.color.diy_item_res_place_holder)
            .error(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)

        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE

        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE

        binding.ivLock.visibility =
            if (item.lock.isFree()
                || SubscribeManager.isSubscribed()
                || item.isUnlocked()
            ) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): BgViewHolder {
            return BgViewHolder(ItemDiyImageViewHolderBinding.inflate(layoutInflater, parent, false))
        }
    }
}

/*
 * Shows an action tile in the background list as one icon, picking the gallery or camera drawable
 * from the item's type. The companion factory inflates the binding without attaching it to the
 * parent, as RecyclerView requires.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.synovik.inputmethod.databinding.ItemDiyActionViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BgActionViewHolder(
    val binding: ItemDiyActionViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BackgroundActionItem?) {
        // type 0 is the gallery action, anything else the camera
        val isGallery = item?.type == 0
        binding.ivAction.setImageResource(
            if (isGallery) R.drawable.ic_diy_image_gallery else R.drawable.ic_diy_image_camera
        )
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): BgActionViewHolder {
            return BgActionViewHolder(ItemDiyActionViewHolderBinding.inflate(layoutInflater, parent, false))
        }
    }
}

/*
 * Shows a section title in the background list: bind copies the title's text into one TextView,
 * and create inflates the binding unattached to the parent.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.synovik.inputmethod.databinding.ItemDiyTitleViewHolderBinding

class BgTitleViewHolder(
    val binding: ItemDiyTitleViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(title: BackgroundTitle?) {
        // When title is null, null is passed and the TextView shows empty text.
        binding.tvTitle.setText(title?.text)
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): BgTitleViewHolder {
            return BgTitleViewHolder(ItemDiyTitleViewHolderBinding.inflate(layoutInflater, parent, false))
        }
    }
}

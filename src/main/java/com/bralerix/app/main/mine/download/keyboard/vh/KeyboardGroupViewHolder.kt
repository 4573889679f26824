/*
 * Renders a group header row in the expandable keyboard list. Group id 4 is a plain header: it
 * shows a title passed in, uses MediumTitle, has no icon and hides both bars. Other groups take
 * their title from MineDownloadKeyboardAdapter.getGroupTitle, use SmallTitle with a heart icon,
 * and show whichever bar matches the expansion state read from the item manager.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KeyboardGroupViewHolder(val binding: ItemDownloadKeyboardGroupBinding) :
    AbstractExpandableItemViewHolder(binding.root) {

    init {
        setExpandStateFlags(4)
    }

    fun bind(
        groupId: Long,
        flatPosition: Int,
        expandableManager: RecyclerViewExpandableItemManager,
        title: String?
    ) {
        // group 4 shows the given title and has no expand or collapse bar
        binding.tvGroupName.text = if (groupId == 4L) {
            title
        } else {
            MineDownloadKeyboardAdapter.getGroupTitle(groupId)
        }

        // Style and drawable are set on every bind because a recycled holder may last have shown
        // the other kind of header.
        if (groupId != 4L) {
            // The bars are opposites: an expanded group shows the collapse bar, and a collapsed
            // group shows the expand bar.
            val expanded = expandableManager.isGroupExpanded(flatPosition)
            binding.imgExpandBar.setVisibility(if (expanded) View.GONE else View.VISIBLE)
            binding.imgCollapseBar.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_heart_pink, 0, 0, 0
            )
        } else {
            ViewVisibilityUtils.hide(binding.imgExpandBar)
            ViewVisibilityUtils.hide(binding.imgCollapseBar)
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.MediumTitle)
            // Clears any heart icon left from an earlier bind as a normal group.
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): KeyboardGroupViewHolder {
            // Inflated without attaching, so the RecyclerView adds the view itself.
            val binding =
                ItemDownloadKeyboardGroupBinding.inflate(inflater, parent, false)
            return KeyboardGroupViewHolder(binding)
        }
    }
}

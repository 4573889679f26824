/*
 * Renders one child cell of the expandable keyboard list, choosing its look from the runtime type
 * of the element at childPosition. A KeyboardTheme shows its icon and, in some cases, a delete
 * button. A KeyboardListItem shows its thumbnail. A DownloadItemAction shows an action overlay
 * instead of an image and reports its type when the row is clicked. All clicks go through the
 * optional KeyboardItemClickListener. Because holders are recycled, each branch resets the views
 * the other branches change.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import app.theme.KeyboardTheme
import com.bralerix.app.main.mine.download.keyboard.DownloadItemAction
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.app.main.mine.download.keyboard.KeyboardItemClickListener
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardListBinding

class KeyboardItemViewHolder(
    val binding: ItemDownloadKeyboardListBinding,
    private val itemClickListener: KeyboardItemClickListener?
) : AbstractExpandableItemViewHolder(binding.root) {

    /**
     * Undoes setItemActionForView for theme rows, so a recycled action cell no longer shows the
     * overlay or fires the action on a row click.
     */
    private fun hideItemActionView() {
        ViewVisibilityUtils.hide(binding.bgSelected)
        ViewVisibilityUtils.hide(binding.tvAction)
        binding.root.setOnClickListener(null)
    }

    /**
     * Both image views and the delete button are hidden, so only the overlay and its text remain.
     */
    private fun setItemActionForView(action: DownloadItemAction) {
        ViewVisibilityUtils.hide(binding.ivPlaceholder)
        ViewVisibilityUtils.hide(binding.imgThemeItem)
        ViewVisibilityUtils.show(binding.bgSelected)
        ViewVisibilityUtils.show(binding.tvAction)
        binding.imgDelete.visibility = View.GONE
        binding.root.setOnClickListener {
            itemClickListener?.onItemActionClick(action.type)
        }
    }

    /**
     * The delete button is always hidden for online items, and the click goes on the image rather
     * than the row.
     */
    private fun setKeyboardListItemForView(themeItem: KeyboardListItem) {
        ViewVisibilityUtils.show(binding.ivPlaceholder)
        ViewVisibilityUtils.show(binding.imgThemeItem)
        Glide.with(binding.imgThemeItem).load(themeItem.thumb)
            .into(binding.imgThemeItem)

        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onKeyboardListItemClick(themeItem)
        }

        binding.imgDelete.visibility = View.GONE
    }

    private fun setKeyboardThemeForView(item: KeyboardTheme, groupId: Long, theme: Int) {
        ViewVisibilityUtils.show(binding.ivPlaceholder)
        ViewVisibilityUtils.show(binding.imgThemeItem)
        Glide.with(binding.imgThemeItem).load(item.icon)
            .into(binding.imgThemeItem)

        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onKeyboardThemeClick(item)
        }

        // Delete shows only when the group is local and theme is 2. For example, theme 1 in a
        // local group gives GONE. The click listener is set either way, and only visibility
        // decides whether it can be tapped.
        binding.imgDelete.visibility = if (!MineDownloadKeyboardAdapter.isLocalGroup(groupId) ||
            theme != 2
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.imgDelete.setOnClickListener {
            itemClickListener?.onKeyboardThemeDeleteClick(item)
        }
    }

    fun bind(
        groupId: Long,
        childPosition: Int,
        listChild: List<Any?>?,
        theme: Int
    ) {
        // A null list, or a childPosition at or past its end, leaves the views exactly as the
        // previous bind set them.
        listChild?.let {
            if (childPosition >= it.size) {
                return@let
            }

            val themeItem = it[childPosition]
            // An element of any other type, or null, changes nothing here but still reaches
            // hideItemActionView.
            when (themeItem) {
                is KeyboardTheme -> {
                    setKeyboardThemeForView(themeItem, groupId, theme)
                }

                is KeyboardListItem -> {
                    setKeyboardListItemForView(themeItem)
                }

                is DownloadItemAction -> {
                    setItemActionForView(themeItem)
                    // Returns early so hideItemActionView does not undo the overlay just shown.
                    return
                }
            }

            hideItemActionView()
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: KeyboardItemClickListener?
        ): KeyboardItemViewHolder {
            // Inflated without attaching, so the RecyclerView adds the view itself.
            val binding = ItemDownloadKeyboardListBinding.inflate(inflater, parent, false)
            return KeyboardItemViewHolder(binding, itemClickListener)
        }
    }
}

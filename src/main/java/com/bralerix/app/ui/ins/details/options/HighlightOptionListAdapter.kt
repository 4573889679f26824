/*
 * Shows highlight choices as circular images and tracks which are selected. setData fills the
 * rows, and each bound row passes its item to the registered click callback. Selection changes go
 * through onItemChanged, which redraws the affected rows.
 */
package com.bralerix.app.ui.ins.details.options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemHighlightOptionBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightOptionListAdapter(context: Context) :
    RecyclerView.Adapter<HighlightOptionListAdapter.OptionViewHolder>() {

    companion object

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<HighlightOptionItem>()

    private var onItemClick: ((HighlightOptionItem) -> Unit)? = null

    private fun create(inflater: LayoutInflater, parent: ViewGroup): OptionViewHolder {
        val binding = ItemHighlightOptionBinding.inflate(inflater, parent, false)
        return OptionViewHolder(binding)
    }

    // 找到下一个未选中的item
    fun findNextSelectItem(): HighlightOptionItem? {
        // Scans in list order and returns the first item whose flag is false. It returns null when
        // every item is selected as well as when the list is empty.
        if (items.isEmpty()) return null
        items.forEach { item ->
            if (!item.selected) {
                return item
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getOnItemClick(): ((HighlightOptionItem) -> Unit)? {
        return onItemClick
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row always reports the item now
        // at its position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return create(inflater, parent)
    }

    fun onItemChanged(url: String, selected: Boolean) {
        val changePosition = mutableListOf<Int>()
        // Every item sharing the url is updated, not only the first, and each touched index is
        // redrawn. An unknown url changes nothing.
        items.forEachIndexed { index, item ->
            if (item.url == url) {
                item.selected = selected
                changePosition.add(index)
            }
        }
        changePosition.forEach {
            notifyItemChanged(it)
        }
    }

    fun selectItem(position: Int): HighlightOptionItem? {
        val item = items.getOrNull(position) ?: return null
        // An item that is already selected is returned without a redraw. A position outside the
        // list yields null.
        if (!item.selected) {
            onItemChanged(item.url, true)
        }
        return item
    }

    fun setData(list: List<HighlightOptionItem>) {
        items.clear()
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    fun setOnItemClick(onItemClick: ((HighlightOptionItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    inner class OptionViewHolder(private val binding: ItemHighlightOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightOptionItem) {
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            // These two views are the only visual sign of selection, and they are refreshed when
            // onItemChanged notifies the row.
            binding.bgCircle.strokeVisible = item.selected
            binding.ivSelected.isVisible = item.selected
        }
    }
}

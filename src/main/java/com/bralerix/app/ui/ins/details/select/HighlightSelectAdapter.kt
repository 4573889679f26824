/*
 * Shows the highlights chosen so far as a numbered list of circular images, with an add row marked
 * by AddItem. Rows are told apart by layout resource id, which getItemViewType returns and
 * onCreateViewHolder matches on. insertSelectItem places a new choice just above the add row, and
 * removeSelectItem drops choices by url. Each of these, and setData, then calls checkSaveEnabled,
 * which tells the registered listener whether at least one highlight is present. getOptionList
 * hands back the chosen items without the add row.
 */
package com.bralerix.app.ui.ins.details.select

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.synovik.inputmethod.databinding.ItemHighlightSelectAddBinding
import com.synovik.inputmethod.databinding.ItemHighlightSelectBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightSelectAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Mixes HighlightOptionItem choices with AddItem rows in display order.
     */
    private val items = mutableListOf<Item>()

    private var onItemChanged: ((Boolean) -> Unit)? = null
    private var onAddClick: (() -> Unit)? = null

    private fun checkSaveEnabled() {
        // Example: a list holding only the add row gives 0 and reports false, while one choice
        // beside it reports true.
        val enabled = getHighlightSize() > 0
        onItemChanged?.invoke(enabled)
    }

    private fun createAddViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AddViewHolder {
        val binding = ItemHighlightSelectAddBinding.inflate(inflater, parent, false)
        return AddViewHolder(binding)
    }

    private fun createSelectViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SelectViewHolder {
        val binding = ItemHighlightSelectBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    private fun getHighlightSize(): Int {
        return items.count { it is HighlightOptionItem }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is AddItem) {
            R.layout.item_highlight_select_add
        } else {
            R.layout.item_highlight_select
        }
    }

    fun getOnAddClick(): (() -> Unit)? {
        return onAddClick
    }

    fun getOnItemChanged(): ((Boolean) -> Unit)? {
        return onItemChanged
    }

    // 获取高光选项
    fun getOptionList(): List<HighlightOptionItem> {
        // A new ArrayList, so later changes to the adapter do not alter what the caller received.
        return ArrayList(items.filterIsInstance<HighlightOptionItem>())
    }

    fun insertSelectItem(item: HighlightOptionItem) {
        // The duplicate check uses equals over url, key and title, so the selected flag does not
        // matter.
        if (!items.contains(item)) {
            // 插入在add的上面
            var addIndex = items.indexOfFirst { it is AddItem }
            // With no add row, the choice goes to the front.
            if (addIndex < 0) {
                addIndex = 0
            }
            items.add(addIndex, item)
            notifyItemInserted(addIndex)
            // Every row after the insert point shifts by one and is bound again, as titles show
            // position + 1. Example: [A, Add] becomes [A, B, Add], and B is titled 2.
            notifyItemRangeChanged(addIndex + 1, itemCount - addIndex - 1)
        }
        // Runs even when the item was already present, so the listener hears the current state on
        // each call.
        checkSaveEnabled()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // Add rows only get the add-click listener and show no image or number.
        if (holder is SelectViewHolder && data is HighlightOptionItem) {
            holder.bind(data, position)
        } else if (holder is AddViewHolder) {
            holder.itemView.setOnClickListener { onAddClick?.invoke() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_highlight_select_add) {
            createAddViewHolder(inflater, parent)
        } else {
            createSelectViewHolder(inflater, parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelectItem(url: String) {
        val delList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is HighlightOptionItem && item.url == url) {
                delList.add(index)
            }
        }

        // From the last index down, so each removal leaves the earlier indexes in place.
        delList.asReversed().forEach {
            items.removeAt(it)
        }
        // A full refresh rebinds every row, so the remaining titles renumber from 1.
        notifyDataSetChanged()
        checkSaveEnabled()
    }

    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
        checkSaveEnabled()
    }

    fun setOnAddClick(onAddClick: (() -> Unit)?) {
        this.onAddClick = onAddClick
    }

    fun setOnItemChanged(onItemChanged: ((Boolean) -> Unit)?) {
        this.onItemChanged = onItemChanged
    }

    inner class SelectViewHolder(private val binding: ItemHighlightSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightOptionItem, position: Int) {
            val con = binding.root.context
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            // Titles count from 1, so the first row shows the string with 1, using its adapter
            // position at bind time.
            binding.tvTitle.text = con.getString(R.string.highlight_detail_select_text, position + 1)
        }
    }

    inner class AddViewHolder(binding: ItemHighlightSelectAddBinding) :
        RecyclerView.ViewHolder(binding.root)
}

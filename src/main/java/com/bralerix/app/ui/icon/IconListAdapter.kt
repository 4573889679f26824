package com.bralerix.app.ui.icon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemIconListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The icon tab's list: one row per icon pack and, while the next page loads, a loading row at the end. */
class IconListAdapter(
    context: Context,
    private val onItemClick: (ThemePackItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()
    private var loading = false

    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        loading = false
        notifyDataSetChanged()
    }

    /** Ends the loading row and adds a page. */
    fun appendItems(list: List<Item>) {
        val start = items.size
        if (loading) {
            loading = false
            notifyItemRemoved(start)
        }
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun showItemLoading() {
        if (loading || items.isEmpty()) return
        loading = true
        notifyItemInserted(items.size)
    }

    override fun getItemCount() = items.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int) = if (position < items.size) TYPE_ICON else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_ICON) IconViewHolder(ItemIconListBinding.inflate(inflater, parent, false))
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_loading, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position) as? ThemePackItem ?: return
        if (holder !is IconViewHolder) return
        holder.binding.tvTitle.text = item.title
        Glide.with(holder.binding.ivThumb).load(item.thumbUrl ?: "").into(holder.binding.ivThumb)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private class IconViewHolder(val binding: ItemIconListBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_ICON = 1
        private const val TYPE_LOADING = 2
    }
}

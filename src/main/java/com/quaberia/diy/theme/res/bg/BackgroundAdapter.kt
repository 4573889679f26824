package com.quaberia.diy.theme.res.bg

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.vh.BgActionViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgTitleViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgViewHolder
import com.synovik.inputmethod.databinding.ItemListLoadingBinding

/**
 * The background list: section titles (view type 0), the gallery and camera actions (1), the
 * backgrounds (2) and the loading row at the end of a page (3). Titles and loading take a full row.
 */
class BackgroundAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    private var onItemClick: ((Item) -> Unit)? = null

    fun setOnItemClick(listener: (Item) -> Unit) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is BackgroundTitle -> 0
        is BackgroundActionItem -> 1
        is DiyBackgroundItem -> 2
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> BgTitleViewHolder.create(inflater, parent)
        1 -> BgActionViewHolder.create(inflater, parent)
        2 -> BgViewHolder.create(inflater, parent)
        else -> object : RecyclerView.ViewHolder(ItemListLoadingBinding.inflate(inflater, parent, false).root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is BgTitleViewHolder -> holder.bind(item as? BackgroundTitle)
            is BgActionViewHolder -> holder.bind(item as? BackgroundActionItem)
            is BgViewHolder -> holder.bind(item as? DiyBackgroundItem)
        }
        if (item != LoadingItem) {
            holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    /** At most one background loads at a time; the target shows loading and is not selected. */
    fun showDownloadLoading(target: DiyBackgroundItem) {
        forEachBackground { index, item ->
            val loading = item === target
            if (item.hasLoading != loading) {
                item.hasLoading = loading
                if (loading) item.hasSelect = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Selects the backgrounds whose url matches, remembering the local image, and deselects the
     * rest; loading ends everywhere.
     */
    fun selectItem(localPath: String, url: String, save2DIY: Boolean) {
        forEachBackground { index, item ->
            val select = item.diyContent.resourceURL == url
            if (select) item.imageLocalUri = localPath
            if (item.hasSelect != select || item.hasLoading) {
                item.hasSelect = select
                item.hasLoading = false
                notifyItemChanged(index)
            }
        }
    }

    fun deselectAll() {
        forEachBackground { index, item ->
            if (item.hasSelect || item.hasLoading) {
                item.hasSelect = false
                item.hasLoading = false
                notifyItemChanged(index)
            }
        }
    }

    fun getSelectBackgroundItem(): DiyBackgroundItem? =
        items.firstOrNull { it is DiyBackgroundItem && it.hasSelect } as? DiyBackgroundItem

    private inline fun forEachBackground(action: (Int, DiyBackgroundItem) -> Unit) {
        items.forEachIndexed { index, item -> if (item is DiyBackgroundItem) action(index, item) }
    }
}

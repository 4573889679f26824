package com.bralerix.app.ui.ins.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightConfig
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.story.StoryBannerItem
import com.bralerix.app.ui.ins.list.vh.HighlightItemViewHolder
import com.bralerix.app.ui.ins.story.banner.StoryBannerViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The highlight list: the story banner, cover-set rows (backgrounds taking turns) and, while the
 * next page loads, a loading row at the end.
 */
class HighlightListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HighlightItemListener {
    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()
    private var loading = false
    private var listener: OnHighlightItemClickListener? = null

    fun setOnItemClickListener(listener: OnHighlightItemClickListener) {
        this.listener = listener
    }

    fun setData(list: List<Item>) {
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

    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        null -> TYPE_LOADING
        is StoryBannerItem -> TYPE_BANNER
        else -> TYPE_HIGHLIGHT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_BANNER -> StoryBannerViewHolder.create(parent)
        TYPE_HIGHLIGHT -> HighlightItemViewHolder.create(inflater, parent, this)
        else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_highlight_loading, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is StoryBannerViewHolder && item is StoryBannerItem) {
            holder.bind(item)
        } else if (holder is HighlightItemViewHolder && item is HighlightItem) {
            holder.bind(item, BACKGROUNDS[position % BACKGROUNDS.size])
        }
    }

    override fun onItemClick(item: HighlightItem) {
        listener?.onItemClick(item)
    }

    override fun onSubItemClick(item: HighlightItem, config: HighlightConfig) {
        listener?.onChildClick(item, config)
    }

    companion object {
        private const val TYPE_BANNER = 1
        private const val TYPE_HIGHLIGHT = 2
        private const val TYPE_LOADING = 3
        private val BACKGROUNDS = intArrayOf(R.drawable.bg_highlight_item_1, R.drawable.bg_highlight_item_2)
    }
}

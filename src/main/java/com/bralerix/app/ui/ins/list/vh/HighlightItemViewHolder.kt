/*
 * Shows one highlight group as a list row: a title, a config count, a cover icon and a horizontal
 * child list of its configs. The init block sets up the child list once per holder with a
 * horizontal layout, spacing decoration and one reused adapter. Each bind call then refills that
 * adapter and rebinds every click callback to the current item. Child taps go to onSubItemClick,
 * while taps on the row or tvGet go to onItemClick. All of them go through the nullable listener,
 * so clicks do nothing when it is null.
 */
package com.bralerix.app.ui.ins.list.vh

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.ui.ins.list.HighlightItemListener
import com.synovik.inputmethod.databinding.ItemHighlightViewBinding
import com.bralerix.coolfont.selectorbar.MarginRectItemDecoration
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightItemViewHolder(
    private val binding: ItemHighlightViewBinding,
    private val onItemListener: HighlightItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with attachToRoot false, since RecyclerView attaches item views itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: HighlightItemListener?
        ) = HighlightItemViewHolder(
            ItemHighlightViewBinding.inflate(
                inflater,
                parent,
                false
            ),
            listener
        )
    }

    /**
     * A single child adapter per holder, reused across binds; bind swaps its data instead of
     * creating a new adapter.
     */
    private val listAdapter = HighlightChildListAdapter()

    init {
        with(binding) {
            with(recyclerView) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                val spaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
                val normalSpaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_normal_space_size)
                // The outer edges of the first and last items get a doubled margin
                val firstItemDecoration = Rect(spaceSize * 2, 0, normalSpaceSize, 0)
                val lastItemDecoration = Rect(normalSpaceSize, 0, spaceSize * 2, 0)
                val normalItemDecoration = Rect(normalSpaceSize, 0, normalSpaceSize, 0)
                addItemDecoration(MarginRectItemDecoration(firstItemDecoration, lastItemDecoration, normalItemDecoration))
                adapter = listAdapter
            }
        }
    }

    fun bind(item: HighlightItem, backgroundRes: Int) {
        // A null highlightContent or hlConfigs becomes an empty list, so the count shows 0 and the
        // icon load gets an empty url.
        val list = item.highlightContent?.hlConfigs ?: emptyList()
        with(binding) {
            flRoot.background = ResourcesCompat.getDrawable(flRoot.context.resources, backgroundRes, null)
            tvTitle.text = item.title ?: ""
            tvCount.text = tvCount.context.getString(R.string.highlight_count, list.size)
            // The cover icon is the first config's image.
            Glide.with(ivIcon).load(list.firstOrNull()?.url ?: "").into(ivIcon)
        }
        listAdapter.setData(list)
        // Listeners are replaced on every bind because holders are recycled, so each lambda must
        // capture the item currently shown.
        listAdapter.setOnItemClick {
            onItemListener?.onSubItemClick(item, it)
        }
        binding.tvGet.setOnClickListener {
            onItemListener?.onItemClick(item)
        }
        binding.root.setOnClickListener {
            onItemListener?.onItemClick(item)
        }
    }
}

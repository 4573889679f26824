package com.bralerix.recommend.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Theme packs in pages. While a further page loads, one full-width loading row (view type 2)
 * closes the list; the next page replaces it.
 */
open class RecommendThemeAdapter(private val loadingDrawable: Drawable?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataList = mutableListOf<ThemePackItem>()
    private var loading = false

    open fun onItemClick(item: ThemePackItem) {
    }

    fun submitList(list: List<ThemePackItem>) {
        dataList.clear()
        dataList.addAll(list)
        loading = false
        notifyDataSetChanged()
    }

    fun appendItems(list: List<ThemePackItem>) {
        hideItemLoading()
        val start = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun showItemLoading() {
        if (loading) return
        loading = true
        notifyItemInserted(dataList.size)
    }

    private fun hideItemLoading() {
        if (!loading) return
        loading = false
        notifyItemRemoved(dataList.size)
    }

    override fun getItemViewType(position: Int): Int = if (position < dataList.size) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_loading, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }
        return ThemePackViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ThemePackViewHolder) return
        val item = dataList[position]
        holder.loadPreview(item)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = dataList.size + if (loading) 1 else 0
}

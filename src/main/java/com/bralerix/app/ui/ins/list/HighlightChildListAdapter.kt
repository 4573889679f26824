package com.bralerix.app.ui.ins.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The covers of one set, side by side. */
class HighlightChildListAdapter : RecyclerView.Adapter<HighlightChildListAdapter.CoverHolder>() {
    private val items = ArrayList<HighlightConfig>()
    private var onItemClick: ((HighlightConfig) -> Unit)? = null

    fun setData(list: List<HighlightConfig>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (HighlightConfig) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CoverHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_highlight_child, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(item.url).placeholder(R.color.placeholder_color).into(holder.image)
        holder.image.setOnClickListener { onItemClick?.invoke(item) }
    }

    class CoverHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}

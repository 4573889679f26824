package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.track.PageTracker
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bumptech.glide.Glide
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Highlight cover sets: the first cover and the set's title; [loadingDrawable] shows until it loads.
 * A tap opens the set's detail page.
 */
class RecommendHighLightAdapter(private val loadingDrawable: Drawable?) :
    RecyclerView.Adapter<RecommendHighLightAdapter.HighlightViewHolder>() {

    private val items = mutableListOf<HighlightItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<HighlightItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder =
        HighlightViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_highlight, parent, false))

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        val cover = item.highlightContent?.hlConfigs?.firstOrNull()?.url.orEmpty()
        Glide.with(holder.cover).load(cover).placeholder(loadingDrawable).into(holder.cover)
        holder.itemView.setOnClickListener {
            it.context.startActivity(
                HighlightDetailsActivity.createIntent(it.context, item, PageTracker.createPageSpec("recommend_page"))
            )
        }
    }

    override fun getItemCount(): Int = items.size

    class HighlightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivCover)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }
}

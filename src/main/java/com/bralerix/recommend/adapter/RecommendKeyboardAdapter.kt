package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bumptech.glide.Glide

/**
 * Keyboard themes in a row: thumbnail and name; [loadingDrawable] shows until the thumbnail loads.
 * A tap opens the theme's detail page.
 */
class RecommendKeyboardAdapter(private val loadingDrawable: Drawable?) :
    RecyclerView.Adapter<KeyboardRecommendViewHolder>() {

    private val items = mutableListOf<KeyboardListItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<KeyboardListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardRecommendViewHolder =
        KeyboardRecommendViewHolder.create(parent)

    override fun onBindViewHolder(holder: KeyboardRecommendViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name
        Glide.with(holder.binding.ivThumb).load(item.thumb).placeholder(loadingDrawable).into(holder.binding.ivThumb)
        holder.itemView.setOnClickListener { KeyboardDetailActivity.start(it.context, "recommend_page", item.key) }
    }

    override fun getItemCount(): Int = items.size
}

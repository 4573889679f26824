package com.bralerix.app.ui.ins.story.edit.emoji.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.EmojiGroup

/** The emoji panel's pages: one grid of emojis per emoji group, in the groups' order. */
class StoryEmojiTabPagerAdapter(
    private val listener: OnEmojiClickListener,
) : RecyclerView.Adapter<StoryEmojiTabPagerAdapter.PageHolder>() {

    interface OnEmojiClickListener {
        fun onClickEmoji(emoji: String)
    }

    private var groups: List<EmojiGroup> = emptyList()

    fun setEmojiGroup(list: List<EmojiGroup>) {
        groups = list
        notifyDataSetChanged()
    }

    fun getEmojiGroup(position: Int): EmojiGroup? = groups.getOrNull(position)

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val grid = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(parent.context, SPAN_COUNT)
        }
        return PageHolder(grid)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.grid.adapter = EmojiGridAdapter(groups[position].emojis, listener)
    }

    class PageHolder(val grid: RecyclerView) : RecyclerView.ViewHolder(grid)

    private class EmojiGridAdapter(
        private val emojis: List<String>,
        private val listener: OnEmojiClickListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = emojis.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.resources.displayMetrics.widthPixels / SPAN_COUNT
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                gravity = Gravity.CENTER
                textSize = 28f
            }
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = emojis[position]
            (holder.itemView as TextView).text = emoji
            holder.itemView.setOnClickListener { listener.onClickEmoji(emoji) }
        }
    }

    companion object {
        private const val SPAN_COUNT = 8
    }
}

package com.bralerix.app.ui.ins.story.edit.font.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listitem.ActionItem2
import app.listitem.StoryFontStyle
import app.util2.ScreenMetrics
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.font.vh.StoryTexturePagerViewHolder
import listitem.FontStyleItem
import listitem.FontTextureItem

/**
 * The font panel's pages, as StoryFontViewModel.fontPageList gives them: the font styles (each
 * name shown in its own typeface) and the colour textures with the alpha slider.
 */
class StoryFontTabPagerAdapter(
    private val listener: OnFontItemActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told of the user's picks on the font panel's pages. */
    interface OnFontItemActionListener {
        fun onFontStyleSelected(style: StoryFontStyle)
        fun onTextureSelected(position: Int, item: StoryTextureListItem)
        fun onFontAlphaChange(alpha: Int)
        fun onFontAlphaPicked(alpha: Int)
    }

    private var pages: List<ActionItem2> = emptyList()

    fun setPages(list: List<ActionItem2>) {
        pages = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemViewType(position: Int): Int =
        if (pages[position] is FontTextureItem) TYPE_TEXTURE else TYPE_STYLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TEXTURE) return StoryTexturePagerViewHolder.create(parent)
        val grid = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(parent.context, SPAN_COUNT)
        }
        return object : RecyclerView.ViewHolder(grid) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val page = pages[position]) {
            is FontTextureItem -> (holder as StoryTexturePagerViewHolder).bind(page, listener)
            is FontStyleItem -> (holder.itemView as RecyclerView).adapter = StyleGridAdapter(page, listener)
        }
    }

    /** The style page: tapping a style marks it as the only selected one and tells the listener. */
    private class StyleGridAdapter(
        private val page: FontStyleItem,
        private val listener: OnFontItemActionListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = page.styles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(56f).toInt())
                gravity = Gravity.CENTER
                textSize = 18f
            }
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val style = page.styles[position]
            val tv = holder.itemView as TextView
            tv.text = style.title
            tv.typeface = style.typeface
            tv.setTextColor(if (style.isSelected) Color.parseColor("#FF9B6BFF") else Color.parseColor("#FF333333"))
            tv.setOnClickListener {
                page.styles.forEach { it.isSelected = it === style }
                notifyDataSetChanged()
                listener.onFontStyleSelected(style)
            }
        }
    }

    companion object {
        private const val TYPE_STYLE = 0
        private const val TYPE_TEXTURE = 1
        private const val SPAN_COUNT = 3
    }
}

package com.bralerix.app.ui.ins.story.edit.sticker.adapter

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem

/** The sticker panel's pages: one grid of stickers per sticker group, in the groups' order. */
class StoryStickerTabPagerAdapter(
    private val listener: OnStickerClickListener,
) : RecyclerView.Adapter<StoryStickerTabPagerAdapter.PageHolder>() {

    interface OnStickerClickListener {
        fun onClickSticker(sticker: ResStickerElement, stickerGroup: ResStickerItem)
    }

    private var groups: List<ResStickerItem> = emptyList()

    fun setStickerGroup(list: List<ResStickerItem>) {
        groups = list
        notifyDataSetChanged()
    }

    fun getStickerGroup(position: Int): ResStickerItem? = groups.getOrNull(position)

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val grid = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(parent.context, SPAN_COUNT)
        }
        return PageHolder(grid)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.grid.adapter = StickerGridAdapter(groups[position], listener)
    }

    class PageHolder(val grid: RecyclerView) : RecyclerView.ViewHolder(grid)

    /** One group's stickers; a sticker counts as downloaded once its image has loaded. */
    private class StickerGridAdapter(
        private val group: ResStickerItem,
        private val listener: OnStickerClickListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val stickers = group.stickers.orEmpty()

        override fun getItemCount(): Int = stickers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.resources.displayMetrics.widthPixels / SPAN_COUNT
            val iv = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(iv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = stickers[position]
            val iv = holder.itemView as ImageView
            iv.setOnClickListener { listener.onClickSticker(sticker, group) }
            Glide.with(iv).load(sticker.url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    sticker.isDownloaded = true
                    return false
                }
            }).into(iv)
        }
    }

    companion object {
        private const val SPAN_COUNT = 4
    }
}

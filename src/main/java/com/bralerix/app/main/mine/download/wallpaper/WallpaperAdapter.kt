package com.bralerix.app.main.mine.download.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util2.Event
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.WallpaperListItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The "my wallpapers" list: downloaded wallpapers, then a section title, recommended theme packs and
 * the find-more row. The view type of a row is its layout. In edit mode a wallpaper shows its delete
 * button, and a tap on it posts a delete event instead of a click.
 */
class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()
    private var editMode = false
    val itemClickEvent = MutableLiveData<Event<Any>>()
    val itemDeleteEvent = MutableLiveData<Event<WallContent>>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any = items[position]

    @SuppressLint("NotifyDataSetChanged")
    fun enableEditMode() {
        editMode = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        editMode = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is String -> R.layout.section_item
        is WallContent -> R.layout.wallpaper_list_item
        is ThemePackItem -> R.layout.theme_list_item
        else -> R.layout.find_more_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.section_item -> TitleViewHolder.create(parent)
        R.layout.wallpaper_list_item -> WallpaperViewHolder(
            WallpaperListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
        else -> FindMoreViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is TitleViewHolder -> holder.bind(item as String)
            is WallpaperViewHolder -> holder.bind(item as WallContent)
            is ThemePackItemViewHolder -> holder.bind(item as ThemePackItem)
        }
        if (item !is String) {
            holder.itemView.setOnClickListener {
                if (!(editMode && item is WallContent)) itemClickEvent.value = Event(item)
            }
        }
    }

    private inner class WallpaperViewHolder(private val binding: WallpaperListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WallContent) {
            Glide.with(binding.ivPreview)
                .load(item.imageUrl)
                .placeholder(R.drawable.background_recommend_placeholder)
                .into(binding.ivPreview)
            binding.ivDelete.isVisible = editMode
            binding.ivDelete.setOnClickListener { itemDeleteEvent.value = Event(item) }
        }
    }
}

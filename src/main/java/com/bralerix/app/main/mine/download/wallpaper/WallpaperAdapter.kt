package com.bralerix.app.main.mine.download.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WallpaperListItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.Event

/**
 * The downloaded wallpapers, then a String section title, recommended ThemePackItems and a FindMore
 * row; any other object is a spacer. Clicks on wallpapers, packs and FindMore reach observers as one
 * itemClickEvent; in edit mode each wallpaper shows a delete icon feeding itemDeleteEvent.
 */
class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val _itemClickEvent = MutableLiveData<Event<Any>>()
    val itemClickEvent: LiveData<Event<Any>> get() = _itemClickEvent
    private val _itemDeleteEvent = MutableLiveData<Event<WallContent>>()
    val itemDeleteEvent: LiveData<Event<WallContent>> get() = _itemDeleteEvent
    private val items = ArrayList<Any>()
    private var editMode = false

    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        if (!editMode) return
        editMode = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableEditMode() {
        if (editMode) return
        editMode = true
        notifyDataSetChanged()
    }

    fun getItem(index: Int): Any? {
        return items.getOrNull(index)
    }

    override fun getItemCount(): Int = items.size

    /** The view type is the layout resource id, which onCreateViewHolder maps back to a holder. */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is WallContent -> R.layout.wallpaper_list_item
            is ThemePackItem -> R.layout.theme_list_item
            is String -> R.layout.section_item
            is FindMore -> R.layout.find_more_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is WallpaperViewHolder && item is WallContent -> holder.bind(item)
            holder is ThemePackItemViewHolder && item is ThemePackItem -> {
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    _itemClickEvent.value = Event(item)
                }
            }
            holder is TitleViewHolder && item is String -> holder.bind(item)
            holder is FindMoreViewHolder -> {
                holder.itemView.setOnClickListener {
                    _itemClickEvent.value = Event(FindMore)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.wallpaper_list_item -> WallpaperViewHolder(
                WallpaperListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.find_more_item -> FindMoreViewHolder.create(parent)
            R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
            R.layout.section_item -> TitleViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class WallpaperViewHolder(
        private val binding: WallpaperListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /** The item is read at click time; a detached holder (NO_POSITION) ignores the click. */
        init {
            itemView.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) as? WallContent ?: return@setOnClickListener
                _itemClickEvent.value = Event(item)
            }
            binding.deleteIV.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) as? WallContent ?: return@setOnClickListener
                _itemDeleteEvent.value = Event(item)
            }
        }

        fun bind(wallpaper: WallContent) {
            Glide.with(itemView.context).load(wallpaper.imageUrl)
                .placeholder(R.color.placeholder_color)
                .into(binding.previewIV)
            binding.deleteIV.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }
}

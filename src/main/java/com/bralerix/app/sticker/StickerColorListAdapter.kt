package com.bralerix.app.sticker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemStickerColorBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The sticker design page's list of text colours or background pictures. One item is selected: the
 * one set with the data, then the one last clicked; a locked item shows a lock.
 */
class StickerColorListAdapter(context: Context) :
    RecyclerView.Adapter<StickerColorListAdapter.ColorViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<StickerColorItem>()
    private var selectPos = RecyclerView.NO_POSITION

    private var onItemClick: ((StickerColorItem) -> Unit)? = null

    /** The selected item; null before data is set. */
    val selectItem: StickerColorItem?
        get() = items.getOrNull(selectPos)

    fun setData(list: List<StickerColorItem>, pos: Int) {
        items.clear()
        items.addAll(list)
        selectPos = pos
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: ((StickerColorItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(ItemStickerColorBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position == selectPos)
        holder.itemView.setOnClickListener {
            val old = selectPos
            selectPos = holder.bindingAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectPos)
            onItemClick?.invoke(item)
        }
    }

    class ColorViewHolder(private val binding: ItemStickerColorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StickerColorItem, selected: Boolean) {
            // A colour item has no picture; a colour it cannot parse shows nothing.
            if (item.resourceURL.isNullOrEmpty()) {
                val color = runCatching { Color.parseColor(item.color) }.getOrNull()
                binding.ivColor.setImageDrawable(color?.let { ColorDrawable(it) })
            } else {
                Glide.with(binding.ivColor).load(item.resourceURL)
                    .placeholder(R.color.placeholder_color)
                    .into(binding.ivColor)
            }
            binding.vSelected.isVisible = selected
            binding.ivLock.isVisible = !item.unlocked
        }
    }
}

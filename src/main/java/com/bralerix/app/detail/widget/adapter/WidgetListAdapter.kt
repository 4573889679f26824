package com.bralerix.app.detail.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.core.NativeAd2
import app.widget.layout.WidgetRendererFactory
import app.widgetlist.WidgetSlotListener
import callback.AdAbsentListener
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.synovik.inputmethod.databinding.WidgetItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The widget list of a theme pack: widget cards and one ad slot (view type 1, full width). A tap
 * on a locked card asks the listener to unlock it (addWidget), on an unlocked one to install it
 * (removeWidget). A card waiting for its unlock ad shows loading until the ad ends.
 */
class WidgetListAdapter(
    private val context: Context,
    private val listener: WidgetSlotListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_WIDGET = 0
        private const val TYPE_AD = 1
    }

    private val items = ArrayList<Item>()
    private val loadingPositions = HashSet<Int>()
    private var adAbsentListener: AdAbsentListener? = null

    fun setOnAdAbsentListener(listener: AdAbsentListener) {
        adAbsentListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        loadingPositions.clear()
        notifyDataSetChanged()
    }

    fun getItemWidget(position: Int): Widget? = (items.getOrNull(position) as? WidgetItem)?.widget

    fun showItemLoading(position: Int) {
        if (loadingPositions.add(position)) notifyItemChanged(position)
    }

    fun closeAllItemLoading() {
        val positions = loadingPositions.toList()
        loadingPositions.clear()
        positions.forEach(::notifyItemChanged)
    }

    fun unlockItemByPosition(position: Int) {
        val widget = getItemWidget(position) ?: return
        widget.unlocked = true
        loadingPositions.remove(position)
        notifyItemChanged(position)
    }

    /** Fills the first empty ad slot. */
    fun insertFeedAd(ad: NativeAd2) {
        val index = items.indexOfFirst { it is NativeAdItem && it.ad == null }
        if (index == -1) return
        items[index] = NativeAdItem(ad)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items.getOrNull(position) is NativeAdItem) TYPE_AD else TYPE_WIDGET

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AD) {
            ThemePackNativeAdViewHolder.from(parent)
        } else {
            WidgetViewHolder(WidgetItemBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is WidgetItem -> (holder as WidgetViewHolder).bind(item.widget, position)
            is NativeAdItem -> {
                (holder as ThemePackNativeAdViewHolder).bind(item.ad)
                if (item.ad == null) adAbsentListener?.onAdAbsent(position)
            }
        }
    }

    inner class WidgetViewHolder(
        private val binding: WidgetItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.addedIV.visibility = View.GONE
            binding.deleteIV.visibility = View.GONE
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                val widget = getItemWidget(position) ?: return@setOnClickListener
                if (position in loadingPositions) return@setOnClickListener
                if (widget.unlocked) listener.removeWidget(position, widget)
                else listener.addWidget(position, widget)
            }
        }

        fun bind(widget: Widget, position: Int) {
            val size = listener.getWidgetSize(position)
            binding.cardView.ratio = if (size == WidgetSize.MEDIUM) 2f else 1f
            Glide.with(itemView.context).load(WidgetRendererFactory.resolveImageOrBackground(widget, size))
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
            binding.elementContainer.removeAllViews()
            WidgetRendererFactory.rendererFor(widget)
                ?.render(LayoutInflater.from(context), binding.elementContainer, widget, size)
            val loading = position in loadingPositions
            binding.ctaTV.setBackgroundResource(
                if (widget.unlocked) R.drawable.bg_shape_cor_20_solid_btn_second_color
                else R.drawable.bg_shape_cor_20_solid_btn_first_color
            )
            binding.ctaTV.setText(
                when {
                    loading -> R.string.widget_unlock_loading
                    widget.unlocked -> R.string.install
                    else -> R.string.unlock
                }
            )
        }
    }
}

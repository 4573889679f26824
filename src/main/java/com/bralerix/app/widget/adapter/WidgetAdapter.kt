/*
 * Feeds a RecyclerView with a mixed list in which widgets, theme pack items, section titles and a
 * find-more row share one adapter, and each row's layout resource ID doubles as its view type.
 * Callers fill it with submitList and then patch single widgets by key with onItemChanged and
 * onItemDeleted. Taps never act directly: they post Event values on LiveData streams that an
 * observer must subscribe to. The edit-mode flag is read by every widget row, so flipping it
 * rebinds the whole list to show or hide delete icons.
 */
package com.bralerix.app.widget.adapter

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WidgetItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.widget.layout.WidgetRendererFactory
import app.util2.Event

/**
 * widgetSizeLookup is called with an adapter position, not a widget, so its answers must follow
 * the order of the list given to submitList.
 */
class WidgetAdapter(
    private val widgetSizeLookup: (Int) -> WidgetSize,
    private val hideCta: Boolean = false,
    private val hideAddedIcons: Boolean = false,
    private var editMode: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each backing MutableLiveData stays private so only this adapter posts clicks, while the
     * public getters expose the streams read-only.
     */
    private val _installClickEvent = MutableLiveData<Event<Pair<Widget, WidgetSize>>>()
    val installClickEvent: LiveData<Event<Pair<Widget, WidgetSize>>> get() = _installClickEvent
    private val _unlockClickEvent = MutableLiveData<Event<Pair<Widget, WidgetSize>>>()
    val unlockClickEvent: LiveData<Event<Pair<Widget, WidgetSize>>> get() = _unlockClickEvent
    private val _deleteClickEvent = MutableLiveData<Event<Widget>>()
    val deleteClickEvent: LiveData<Event<Widget>> get() = _deleteClickEvent
    private val _themePackItemClickEvent = MutableLiveData<Event<ThemePackItem>>()
    val themePackItemClickEvent: LiveData<Event<ThemePackItem>> get() = _themePackItemClickEvent
    private val _findMoreClickEvent = MutableLiveData<Event<Unit>>()
    val findMoreClickEvent: LiveData<Event<Unit>> get() = _findMoreClickEvent
    /**
     * Holds rows of any type, and getItemViewType picks a layout from each row's runtime type, so
     * an object of an unlisted type is drawn as a blank space row.
     */
    private val items = ArrayList<Any>()

    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        // Returning early when edit mode is already off skips a full rebind for a call that
        // changes nothing.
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

    /**
     * Returns null instead of throwing for an out-of-range index such as -1 or items.size.
     */
    fun getItem(index: Int): Any? {
        return items.getOrNull(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The layout resource ID is the view type that onCreateViewHolder switches on, so a value
        // such as an Int falls through to space_item.
        return when (val item = items[position]) {
            is Widget -> R.layout.widget_item
            is ThemePackItem -> R.layout.theme_list_item
            is String -> R.layout.section_item
            is FindMore -> R.layout.find_more_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Most branches need both the holder and the item types to match, and a mismatched pair
        // binds nothing; the find-more branch checks only the holder and never reads its item.
        when {
            holder is WidgetViewHolder && item is Widget -> holder.bind(item)
            holder is ThemePackItemViewHolder && item is ThemePackItem -> {
                holder.bind(item)
                // The listener is set again on each bind and captures this item, so a recycled row
                // reports the theme it currently shows.
                holder.itemView.setOnClickListener {
                    _themePackItemClickEvent.value = Event(item)
                }
            }
            holder is TitleViewHolder && item is String -> holder.bind(item)
            holder is FindMoreViewHolder -> {
                holder.itemView.setOnClickListener {
                    _findMoreClickEvent.value = Event(Unit)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.widget_item -> WidgetViewHolder(
                WidgetItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.find_more_item -> FindMoreViewHolder.create(parent)
            R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
            R.layout.section_item -> TitleViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    fun onItemChanged(widget: Widget) {
        // Matches by key rather than by identity, so a new Widget instance with the same key still
        // finds its row; only the first match is used.
        val index = items.indexOfFirst { it is Widget && it.key == widget.key }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun onItemDeleted(widget: Widget) {
        val index = items.indexOfFirst { it is Widget && it.key == widget.key }
        if (index != -1) {
            // The row leaves items before the removal is announced, so getItemCount already
            // reflects it when the removal is animated.
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class WidgetViewHolder(
        private val binding: WidgetItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // Reads the item at tap time because the holder is reused; bindingAdapterPosition
                // is -1 while the row has no position, and getOrNull turns that into an ignored
                // tap.
                val item = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                val widgetSize = widgetSizeLookup(bindingAdapterPosition)
                val event = Event(Pair(item, widgetSize))
                // Both outcomes send the same widget and size pair: unlocked widgets go to the
                // install stream and locked ones go to the unlock stream.
                if (item.unlocked) _installClickEvent.value = event
                else _unlockClickEvent.value = event
            }
            binding.deleteIV.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                _deleteClickEvent.value = Event(item)
            }
            // Set once when the holder is created, since hideCta cannot change after the adapter
            // is built.
            binding.ctaTV.visibility = if (hideCta) View.GONE else View.VISIBLE
        }

        private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
            val imageSource = WidgetRendererFactory.resolveImageOrBackground(widget, widgetSize)
            Glide.with(itemView.context).load(imageSource)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupCta(widget: Widget) {
            val unlocked = widget.unlocked
            val ctaBg = if (unlocked) R.drawable.bg_shape_cor_20_solid_btn_second_color
            else R.drawable.bg_shape_cor_20_solid_btn_first_color
            val ctaText = if (unlocked) R.string.install else R.string.unlock
            binding.ctaTV.setBackgroundResource(ctaBg)
            binding.ctaTV.setText(ctaText)
        }

        private fun setupStateIcons(widget: Widget) {
            // A widget counts as added when it holds a real app widget ID, and
            // INVALID_APPWIDGET_ID means it holds none.
            val added = widget.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID
            binding.addedIV.visibility =
                if (!hideAddedIcons && added) View.VISIBLE else View.GONE
            // Delete is offered only in edit mode and only for widgets that are not added; for
            // example, editMode true with an invalid ID shows the icon.
            binding.deleteIV.visibility = if (editMode && !added) View.VISIBLE else View.GONE
        }

        private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
            // Clearing first stops a recycled row from keeping the previous widget's views, and if
            // rendererFor returns null the container stays empty.
            binding.elementContainer.removeAllViews()
            val inflater = LayoutInflater.from(binding.elementContainer.context)
            WidgetRendererFactory.rendererFor(widget)?.render(
                inflater,
                binding.elementContainer,
                widget,
                widgetSize,
            )
        }

        private fun setupLayout(widgetSize: WidgetSize) {
            // MEDIUM cards get a ratio of 2 and every other size gets 1.
            binding.cardView.ratio = if (widgetSize == WidgetSize.MEDIUM) 2f else 1f
        }

        fun bind(widget: Widget) {
            // The size is looked up once and passed on, so layout, background and element all use
            // the same value; the layout step runs first, so the card ratio is set before any
            // content loads.
            val widgetSize = widgetSizeLookup(bindingAdapterPosition)
            setupLayout(widgetSize)
            setupBg(widget, widgetSize)
            setupCta(widget)
            setupStateIcons(widget)
            setupElement(widget, widgetSize)
        }
    }
}

package com.quaberia.diy.theme.res.effect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.effect.vh.DiyEffectViewHolder

/** The key press effects of the DIY effect tab; an effect is known by its name. */
class DiyEffectAdapter(context: Context) : RecyclerView.Adapter<DiyEffectViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<ButtonEffectItem>()
    private var onItemClick: ((ButtonEffectItem) -> Unit)? = null

    /** The selected effect, null when none is. */
    val selectButtonItem: ButtonEffectItem?
        get() = items.firstOrNull { it.hasSelect }

    fun setOnItemClick(listener: (ButtonEffectItem) -> Unit) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<ButtonEffectItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyEffectViewHolder =
        DiyEffectViewHolder.createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: DiyEffectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    /** Selects the effects with this name and deselects the rest; loading ends everywhere. */
    fun selectItem(name: String) {
        items.forEachIndexed { index, item ->
            val select = item.name == name
            if (item.hasSelect != select || item.hasLoading) {
                item.hasSelect = select
                item.hasLoading = false
                notifyItemChanged(index)
            }
        }
    }

    /** At most one effect loads at a time; the target shows loading and is not selected. */
    fun showDownloadLoading(target: ButtonEffectItem) {
        items.forEachIndexed { index, item ->
            val loading = item.name == target.name
            if (item.hasLoading != loading) {
                item.hasLoading = loading
                if (loading) item.hasSelect = false
                notifyItemChanged(index)
            }
        }
    }

    /** Ends every loading state; those items are not selected. */
    fun closeAllLoadingItem() {
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                item.hasLoading = false
                item.hasSelect = false
                notifyItemChanged(index)
            }
        }
    }
}

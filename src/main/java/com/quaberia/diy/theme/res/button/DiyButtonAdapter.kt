/*
 * Keeps the button-style items for a RecyclerView and stores selection and loading flags on those
 * same DiyButtonItem objects, changing them in place. setList replaces the whole list.
 * showDownloadLoading, selectItem and closeAllLoadingItem change flags and notify only the indices
 * they collected.
 */
package com.quaberia.diy.theme.res.button

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.vh.DiyButtonViewHolder

class DiyButtonAdapter(
    val context: Context
) : RecyclerView.Adapter<DiyButtonViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiyButtonItem>()
    var onItemClick: ((DiyButtonItem) -> Unit)? = null

    /**
     * Example: if item 3 is loading, it ends up neither loading nor selected, and only row 3 is
     * redrawn.
     */
    fun closeAllLoadingItem() {
        val updateLoadingList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                updateLoadingList.add(index)
                item.hasSelect = false
                item.hasLoading = false
            }
        }
        updateLoadingList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the first selected item in list order, or null if none is selected or the list is
     * empty.
     */
    fun getSelectButtonItem(): DiyButtonItem? {
        return items.firstOrNull { it.hasSelect }
    }

    override fun onBindViewHolder(holder: DiyButtonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures this position's item, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyButtonViewHolder {
        return DiyButtonViewHolder.create(inflater, parent)
    }

    /**
     * Clears every selection, then selects each item whose key matches. buttonInfo is stored only
     * when save2DIY is true. Reselecting the selected item puts its index in both lists, so it is
     * notified twice. hasLoading is cleared on all items, but only changed rows are notified.
     */
    fun selectItem(key: String, save2DIY: Boolean = true, buttonInfo: ButtonInfo?) {
        val updateDeselectList = mutableListOf<Int>()
        val updateCheckList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasSelect) {
                updateDeselectList.add(index)
                item.hasSelect = false
            }
            if (item.key == key) {
                updateCheckList.add(index)
                item.hasSelect = true
                if (save2DIY) {
                    item.buttonInfo = buttonInfo
                }
            }
            item.hasLoading = false
        }
        updateDeselectList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        updateCheckList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Copies the references, so later flag changes also affect the caller's objects.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiyButtonItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches by key, not by identity: any item already loading is reset first, and the matching
     * item becomes loading and unselected.
     */
    fun showDownloadLoading(btnItem: DiyButtonItem) {
        val updateLoadingList = mutableListOf<Int>()
        val updateSelectList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                updateLoadingList.add(index)
                item.hasSelect = false
                item.hasLoading = false
            }
            if (item.key == btnItem.key) {
                updateSelectList.add(index)
                item.hasSelect = false
                item.hasLoading = true
            }
        }
        updateLoadingList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        updateSelectList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }
}

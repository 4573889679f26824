/*
 * Shows a list of font items and keeps the selected and downloading state in flags on the items
 * themselves. The fragment loads the list through setList and then drives state through
 * selectItem, showDownloadLoading, closeAllLoadingItem and selectItemUpdateFont. Each of these
 * walks the whole list and flips the flags. It then redraws only the rows it touched: first the
 * rows it cleared, then the row it newly set. Clicks go out through onItemClick with the position
 * bound to the row.
 */
package com.quaberia.diy.theme.res.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.vh.DiyFontViewHolder
import com.xinmei365.fontsdk.bean.Font

class DiyFontAdapter(val context: Context) : RecyclerView.Adapter<DiyFontViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * The adapter owns this list; setList copies entries into it, so later changes to the caller's
     * list do not change what is shown.
     */
    private val items = ArrayList<DiyFontInfoItem>()

    /**
     * Set by the host; while it is null, clicks do nothing.
     */
    var onItemClick: ((item: DiyFontInfoItem, position: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiyFontInfoItem>) {
        items.clear()
        items.addAll(list)
        // Whole-list refresh, since the old and new lists are never compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyFontViewHolder =
        DiyFontViewHolder.createViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: DiyFontViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item, position) }
    }

    /**
     * Moves the selection to position and clears every loading flag. Example: row 2 is selected
     * and position is 5; row 2 loses the selection, row 5 gains it, and rows 2 and 5 are redrawn.
     * A position outside the list clears the selection and selects nothing.
     */
    fun selectItem(position: Int) {
        val closeLoadingIndexList = ArrayList<Int>()
        val updateIndexList = ArrayList<Int>()

        items.forEachIndexed { index, item ->
            if (item.isSelect) {
                closeLoadingIndexList.add(index)
                item.isSelect = false
            }
            if (index == position) {
                updateIndexList.add(index)
                item.isSelect = true
            }
            item.isLoading = false
        }

        closeLoadingIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }

        updateIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }
    }

    /**
     * Marks one row as downloading. Any row already loading loses both flags, and the target row
     * becomes loading and unselected. A selected row that is not loading keeps its selection
     * unless it is the target, so the current choice stays while another font downloads.
     */
    fun showDownloadLoading(position: Int) {
        val closeLoadingIndexList = ArrayList<Int>()
        val updateIndexList = ArrayList<Int>()

        items.forEachIndexed { index, item ->
            if (item.isLoading) {
                closeLoadingIndexList.add(index)
                item.isSelect = false
                item.isLoading = false
            }
            if (index == position) {
                updateIndexList.add(index)
                item.isSelect = false
                item.isLoading = true
            }
        }

        closeLoadingIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }

        updateIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }
    }

    /**
     * Called when a download fails. Each loading row loses both flags, and a selected row that is
     * not loading keeps its selection.
     */
    fun closeAllLoadingItem() {
        val closeLoadingIndexList = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item.isLoading) {
                closeLoadingIndexList.add(index)
                item.isSelect = false
                item.isLoading = false
            }
        }
        closeLoadingIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }
    }

    /**
     * The item whose font is the downloaded one (the same key) gets status 2, the font and the
     * selection; the old selection and any loading item are cleared.
     */
    fun selectItemUpdateFont(font: Font) {
        val closeLoadingIndexList = ArrayList<Int>()
        val updateIndexList = ArrayList<Int>()

        items.forEachIndexed { index, item ->
            val info = item.info
            if (item.isSelect || item.isLoading) {
                closeLoadingIndexList.add(index)
                item.isSelect = false
            }
            // Matching uses Font equality, not position, so every row whose font equals the given
            // one ends up selected.
            if (info.font == font) {
                updateIndexList.add(index)
                item.isSelect = true
                info.setStatus(2)
                info.font = font
            }
            // Cleared for every row after matching, so even the matched row ends up not loading.
            item.isLoading = false
        }

        closeLoadingIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }

        updateIndexList.forEach {
            if (it >= 0) notifyItemChanged(it)
        }
    }

    /**
     * Returns the first selected index, or -1 when none is selected; the fragment saves this value
     * in its state bundle.
     */
    fun getSelectItemPosition(): Int {
        items.forEachIndexed { index, item ->
            if (item.isSelect) return index
        }
        return -1
    }

    fun getSelectItem(): DiyFontInfoItem? {
        items.forEach {
            if (it.isSelect) return it
        }
        return null
    }

    companion object {
        private const val TAG = "DiyFontAdapter"
    }
}

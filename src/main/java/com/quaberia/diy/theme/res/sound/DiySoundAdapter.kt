/*
 * Shows a list of sound items in a RecyclerView and keeps each row's selected and downloading
 * flags on its Sound object. setList replaces the whole list and redraws every row. selectItem,
 * showDownloadLoading and closeAllLoadingItem each scan all items, change flags in place, record
 * the changed indexes, and then refresh only those rows. Row clicks are passed to whatever
 * onItemClick the owner has set.
 */
package com.quaberia.diy.theme.res.sound

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.quaberia.diy.theme.res.sound.vh.DiySoundViewHolder

class DiySoundAdapter(val context: Context) :
    RecyclerView.Adapter<DiySoundViewHolder>() {
    var onItemClick: ((DiySoundItem) -> Unit)? = null

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiySoundItem>()

    /**
     * Returns the first item whose sound is flagged selected, or null if no row is selected.
     */
    fun getSelectButtonItem(): DiySoundItem? {
        return items.find { it.sound.isSelect }
    }

    /**
     * Clears both flags on every downloading row. For example, a row at index 2 that is
     * downloading ends up neither selected nor loading, and only index 2 is redrawn.
     */
    fun closeAllLoadingItem() {
        val changedIndexes = mutableListOf<Int>()
        items.forEachIndexed { index: Int, keyboardButtonItem: DiySoundItem ->
            val button = keyboardButtonItem.sound
            if (button.isDownloading) {
                changedIndexes.add(index)
                button.isSelect = false
                button.isDownloading = false
            }
        }
        changedIndexes.forEach { if (it >= 0) notifyItemChanged(it) }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: DiySoundViewHolder, position: Int) {
        val keyboardButtonItem = items[position]
        holder.bind(keyboardButtonItem)
        // The listener captures the item bound at this position, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(keyboardButtonItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiySoundViewHolder {
        return DiySoundViewHolder.create(inflater, parent)
    }

    /**
     * Every row loses its downloading flag. Rows that were selected are deselected, and every row
     * whose name equals name is selected. A row that was selected and also matches lands in both
     * lists and is redrawn twice. An unknown name leaves no row selected.
     */
    fun selectItem(name: String) {
        val unselectedIndexes = mutableListOf<Int>()
        val selectedIndexes = mutableListOf<Int>()
        items.forEachIndexed { index: Int, keyboardButtonItem: DiySoundItem ->
            val button = keyboardButtonItem.sound

            if (button.isSelect) {
                unselectedIndexes.add(index)
                button.isSelect = false
            }

            if (button.name == name) {
                selectedIndexes.add(index)
                button.isSelect = true
            }
            button.isDownloading = false
        }
        // Previously selected items are refreshed before the newly selected ones
        unselectedIndexes.forEach { if (it >= 0) notifyItemChanged(it) }
        selectedIndexes.forEach { if (it >= 0) notifyItemChanged(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiySoundItem>) {
        items.clear()
        items.addAll(list)
        // The adapter owns the list, but the Sound objects are the caller's, so later flag changes
        // are visible through the caller's items too.
        notifyDataSetChanged()
    }

    /**
     * Stops and deselects any row that was already downloading, then marks the row named like
     * soundItem as downloading and unselected. A selected row that was not downloading keeps its
     * selected flag.
     */
    fun showDownloadLoading(soundItem: Sound) {
        val stoppedIndexes = mutableListOf<Int>()
        val loadingIndexes = mutableListOf<Int>()
        items.forEachIndexed { index: Int, keyboardButtonItem: DiySoundItem ->
            val homeButton = keyboardButtonItem.sound
            if (homeButton.isDownloading) {
                stoppedIndexes.add(index)
                homeButton.isSelect = false
                homeButton.isDownloading = false
            }

            if (homeButton.name == soundItem.name) {
                loadingIndexes.add(index)
                homeButton.isSelect = false
                homeButton.isDownloading = true
            }
        }
        stoppedIndexes.forEach { if (it >= 0) notifyItemChanged(it) }
        loadingIndexes.forEach { if (it >= 0) notifyItemChanged(it) }
    }
}

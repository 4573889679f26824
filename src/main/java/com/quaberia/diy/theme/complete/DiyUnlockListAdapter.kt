/*
 * Shows a RecyclerView list of DiyUnlockItem rows, each built by DiyUnlockViewHolder with the
 * shared click listener. setData swaps in a whole new list. setUnlockItemState and showAdLoading
 * change flags on the held items in place and then notify only the touched positions, so those
 * rows rebind from the changed items. Rows are matched by type, so several rows can react to one
 * call.
 */
package com.quaberia.diy.theme.complete

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.complete.vh.DiyUnlockViewHolder

class DiyUnlockListAdapter constructor(
    context: Context, private val onItemClickListener: DiyUnlockClickListener
) : RecyclerView.Adapter<DiyUnlockViewHolder>() {

    private val inflater: LayoutInflater
    private val items: ArrayList<DiyUnlockItem>

    init {
        this.inflater = LayoutInflater.from(context)
        this.items = ArrayList()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DiyUnlockViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyUnlockViewHolder {
        return DiyUnlockViewHolder.create(inflater, parent, onItemClickListener)
    }

    fun setData(list: List<DiyUnlockItem>) {
        // The removal is reported before clearing because it needs the old size; with 3 old and 5
        // new items, positions 0 to 2 are removed and 0 to 4 inserted.
        notifyItemRangeRemoved(0, items.size)
        items.clear()
        items.addAll(list)
        // The old rows are reported removed and the whole new list inserted from position 0.
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Every row whose type matches gets the new unlock flag and is redrawn, while hasLoading is
     * reset on all items.
     */
    fun setUnlockItemState(type: Int, hasUnlocked: Boolean) {
        val updateList = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item.type == type) {
                updateList.add(index)
                item.hasUnlocked = hasUnlocked
            }
            item.hasLoading = false
        }
        updateList.forEach { index ->
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    // Clears any previous loading state and marks items of the given type as loading.
    fun showAdLoading(type: Int) {
        val rewardList = arrayListOf<Int>()
        val adLoadingList = arrayListOf<Int>()
        // A row that was loading and also matches type lands in both lists, so it is notified
        // twice and ends with hasLoading true.
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                rewardList.add(index)
                item.hasLoading = false
            }
            if (item.type == type) {
                adLoadingList.add(index)
                item.hasLoading = true
            }
        }
        rewardList.forEach { index ->
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
        adLoadingList.forEach { index ->
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }
}

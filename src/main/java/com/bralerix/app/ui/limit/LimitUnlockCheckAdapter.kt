/*
 * Shows one item per Boolean in a checklist, and an item is drawn as selected when its flag is
 * true. setData replaces the whole list and redraws every item. Each holder inflates its own item
 * binding without attaching it, and the RecyclerView then adds it to the parent.
 */
package com.bralerix.app.ui.limit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemTemUnlockCheckBinding

class LimitUnlockCheckAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<Boolean>()

    fun setData(list: List<Boolean>) {
        // The list is copied here, so later changes to the caller's list do not show until setData
        // is called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = TemUnlockCheckViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is TemUnlockCheckViewHolder) {
            holder.binding.root.isSelected = items[position]
        }
    }

    override fun getItemCount() = items.size

    class TemUnlockCheckViewHolder(val binding: ItemTemUnlockCheckBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): TemUnlockCheckViewHolder {
                return TemUnlockCheckViewHolder(
                    ItemTemUnlockCheckBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}

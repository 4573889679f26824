/*
 * Adapts a list of CharacterItem to grid cells, one cell per item. Cells are inflated in
 * onCreateViewHolder and filled by FontCompleteViewHolder.bind using the item at the same
 * position.
 */
package com.bralerix.handwriting.complete

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteListAdapter(
    val context: Context,
    val list: List<CharacterItem>
) : RecyclerView.Adapter<FontCompleteViewHolder>() {

    /**
     * Holds the adapter's own copy of the item references, so later changes to the list passed in
     * are not shown.
     */
    private val fonts = ArrayList<CharacterItem>()
    private val layoutInflater: LayoutInflater =
        LayoutInflater.from(context)

    /**
     * The copy is made once, at construction. An empty list leaves fonts empty, so getItemCount
     * returns 0 and the grid shows nothing.
     */
    init {
        if (list.isNotEmpty()) {
            fonts.clear()
            fonts.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: FontCompleteViewHolder, position: Int) {
        val item = fonts[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontCompleteViewHolder {
        return FontCompleteViewHolder(
            ItemFontCompleteViewBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }
}

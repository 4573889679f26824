/*
 * Shows the downloaded fonts in a RecyclerView from the adapter's own copy of the list.
 * updateFontList replaces that copy wholesale, and isInEditStatus switches the delete icon on
 * every row. The deletion callback goes into each holder when the holder is created.
 */
package com.bralerix.app.main.mine.download.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MyFontListAdapter(context: Context) :
    RecyclerView.Adapter<MyFontViewHolder>() {

    /**
     * This is read only in onCreateViewHolder, so it must be set before the first rows are
     * created; later reassignments don't reach existing holders.
     */
    var deleteCallBack: ((ContentFontItem) -> Unit)? = null

    private val layoutInflater = LayoutInflater.from(context)

    private val fontList = ArrayList<ContentFontItem>()

    override fun getItemCount(): Int {
        return fontList.size
    }

    var isInEditStatus: Boolean = false
        set(value) {
            field = value
            // Rebinds every row so each holder re-evaluates the delete icon's visibility.
            notifyItemRangeChanged(0, fontList.size)
        }

    override fun onBindViewHolder(holder: MyFontViewHolder, position: Int) {
        // getOrNull leaves the holder unbound instead of throwing for a position past the list
        // end.
        val fontItem = fontList.getOrNull(position) ?: return
        holder.bind(fontItem, isInEditStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFontViewHolder {
        return MyFontViewHolder(
            ItemDownloadFontListBinding.inflate(
                layoutInflater,
                parent,
                false
            ), deleteCallBack
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFontList(fontList: List<ContentFontItem>) {
        // The elements are copied into the internal list, so later changes to the caller's list
        // don't alter the adapter's contents.
        this.fontList.clear()
        this.fontList.addAll(fontList)
        notifyDataSetChanged()
    }
}

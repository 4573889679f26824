package com.bralerix.app.detail.britenix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.detail.britenix.ItemStateListener
import com.bralerix.app.main.britenix.detail.BritenixPreviewItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The kaomoji grid of a britenix group: each preview text is one cell (view type 0); any other
 * item takes view type 1, which the page lays over the whole row. A tap on a text hands it on with
 * the number of items.
 */
class BriteNixPreviewAdapter(private val context: Context) : RecyclerView.Adapter<BriteNixPreviewAdapter.PreviewHolder>() {

    private val items = mutableListOf<Item>()
    private var itemStateListener: ItemStateListener? = null

    fun setItemStateListener(listener: ItemStateListener?) {
        itemStateListener = listener
    }

    fun setList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is BritenixPreviewItem) TYPE_PREVIEW else TYPE_FULL_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_britenix_row, parent, false)
        return PreviewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val item = items[position] as? BritenixPreviewItem
        val content = item?.content?.content.orEmpty()
        holder.text.text = content
        holder.text.setOnClickListener(
            if (item == null) null else { _ -> itemStateListener?.onItemClick(content, itemCount) }
        )
    }

    class PreviewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private const val TYPE_PREVIEW = 0
        private const val TYPE_FULL_ROW = 1
    }
}

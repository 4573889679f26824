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
 * The text-art or quote list of a britenix item: one row per preview text. A tap hands the text
 * on with its position.
 */
class KaoMjiQTPreviewAdapter(private val context: Context) : RecyclerView.Adapter<KaoMjiQTPreviewAdapter.PreviewHolder>() {

    private val items = mutableListOf<BritenixPreviewItem>()
    private var itemStateListener: ItemStateListener? = null

    fun setItemStateListener(listener: ItemStateListener?) {
        itemStateListener = listener
    }

    fun setList(list: List<Item>) {
        items.clear()
        items.addAll(list.filterIsInstance<BritenixPreviewItem>())
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_britenix_row, parent, false)
        return PreviewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val content = items[position].content.content.orEmpty()
        holder.text.text = content
        holder.text.setOnClickListener { itemStateListener?.onItemStateChanged(content, holder.bindingAdapterPosition) }
    }

    class PreviewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}

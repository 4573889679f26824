package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The rows of a britenix page: with headers, each category's title and then its items; without,
 * the items only. An item row shows its first text (or its title); a tap hands the item on.
 */
class BritenixListAdapter(
    private val showHeaders: Boolean,
    private val onItemClick: (BritenixViewItem) -> Unit
) : RecyclerView.Adapter<BritenixListAdapter.RowHolder>() {

    private val rows = mutableListOf<Any>()

    fun setList(list: List<AdRegistry>) {
        rows.clear()
        list.filterIsInstance<BritenixCategoryViewItem>().forEach { category ->
            if (showHeaders) rows.add(category.title ?: "")
            rows.addAll(category.list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is String) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_britenix_row, parent, false)
        return RowHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        if (row is BritenixViewItem) {
            holder.text.text = row.content?.firstOrNull()?.content ?: row.title
            holder.text.setOnClickListener { onItemClick(row) }
        } else {
            holder.text.text = row as String
            holder.text.setOnClickListener(null)
        }
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}

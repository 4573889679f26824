package com.bralerix.app.main.diy.theme

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemDiyThemeBinding

/** The DIY theme page's list: the user's own themes and at most one feed ad. */
class DiyThemeListAdapter(
    private val context: Context,
    private val onDelete: (FontThemeItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Item>()
    private val layoutInflater = LayoutInflater.from(context)

    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun deleteTheme(key: String) {
        if (items.removeAll { it is FontThemeItem && it.key == key }) notifyDataSetChanged()
    }

    /** Redraws the rows after the view model changed the items' editing flags. */
    fun refreshEdit() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is ContentAdItem) TYPE_AD else TYPE_THEME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_AD) {
            FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            ItemDiyThemeBinding.inflate(layoutInflater, parent, false).root
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is FontThemeItem -> {
                val binding = ItemDiyThemeBinding.bind(holder.itemView)
                binding.ivTheme.setImageDrawable(item.icon)
                binding.ivDelete.isVisible = item.editing
                binding.ivDelete.setOnClickListener { onDelete(item) }
            }
            is ContentAdItem -> item.ad.bind(holder.itemView as ViewGroup)
        }
    }

    companion object {
        private const val TYPE_THEME = 0
        private const val TYPE_AD = 1
    }
}

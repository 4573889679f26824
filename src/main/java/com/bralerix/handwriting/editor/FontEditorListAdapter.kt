package com.bralerix.handwriting.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.complete.FontCompleteListAdapter
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.synovik.inputmethod.databinding.ItemFontEditorAddBinding
import com.synovik.inputmethod.databinding.ItemFontEditorDoneBinding
import com.synovik.inputmethod.databinding.ItemFontEditorGroupBinding

/** The parts of a handwriting font: done head, drawn groups, parts to add and a feed ad. */
class FontEditorListAdapter(
    val context: Context,
    private val listener: FontEditorItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Item>()
    private val layoutInflater = LayoutInflater.from(context)

    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is EditorItemGroup -> TYPE_GROUP
        is EditorAddItem -> TYPE_ADD
        is ContentAdItem -> TYPE_AD
        else -> TYPE_DONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            TYPE_GROUP -> ItemFontEditorGroupBinding.inflate(layoutInflater, parent, false).root
            TYPE_ADD -> ItemFontEditorAddBinding.inflate(layoutInflater, parent, false).root
            TYPE_AD -> FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            else -> ItemFontEditorDoneBinding.inflate(layoutInflater, parent, false).root
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is EditorItemGroup -> {
                val binding = ItemFontEditorGroupBinding.bind(holder.itemView)
                binding.tvName.text = item.name
                binding.recyclerChars.layoutManager = GridLayoutManager(context, SPAN_COUNT)
                binding.recyclerChars.adapter = FontCompleteListAdapter(context, item.items)
                binding.tvEdit.setOnClickListener { listener.onEditClick(item.partType) }
            }
            is EditorAddItem -> {
                val binding = ItemFontEditorAddBinding.bind(holder.itemView)
                binding.tvName.text = item.name
                binding.tvProgress.text = item.bottomText
                binding.root.setOnClickListener { listener.onAddClick(item.partType) }
            }
            is ContentAdItem -> item.ad.bind(holder.itemView as ViewGroup)
        }
    }

    companion object {
        private const val TYPE_DONE = 0
        private const val TYPE_GROUP = 1
        private const val TYPE_ADD = 2
        private const val TYPE_AD = 3
        private const val SPAN_COUNT = 6
    }
}

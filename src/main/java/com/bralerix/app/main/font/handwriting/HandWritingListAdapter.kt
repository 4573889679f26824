package com.bralerix.app.main.font.handwriting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemHandwritingFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The handwriting page's list: each of the user's fonts previews the typed text in that font, with
 * use and share actions (edit and delete in edit mode), and at most one feed ad among them.
 */
class HandWritingListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Item>()
    private val layoutInflater = LayoutInflater.from(context)
    private var listener: MessageCallback? = null
    private var previewContent = ""
    private var openEdit = false

    fun setStateListener(listener: MessageCallback) {
        this.listener = listener
    }

    /** The preview text used while nothing is typed. */
    fun getNormalText(): String = context.getString(R.string.font_home_normal_preview_text)

    fun setPreviewContent(text: String) {
        previewContent = text
        notifyDataSetChanged()
    }

    fun setFontList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun deleteFont(fontKey: String) {
        if (items.removeAll { it is ContentFontItem && it.fontKey == fontKey }) notifyDataSetChanged()
    }

    fun isOpenEdit(): Boolean = openEdit

    fun openFontListEdit() {
        openEdit = true
        notifyDataSetChanged()
    }

    fun closeFontListEdit() {
        openEdit = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is ContentAdItem) TYPE_AD else TYPE_FONT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_AD) {
            FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            ItemHandwritingFontBinding.inflate(layoutInflater, parent, false).root
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ContentFontItem -> {
                val binding = ItemHandwritingFontBinding.bind(holder.itemView)
                binding.tvPreview.typeface = item.getTypeface()
                binding.tvPreview.text = previewContent.ifEmpty { getNormalText() }
                binding.tvUse.isVisible = !item.edit
                binding.tvShare.isVisible = !item.edit
                binding.tvEdit.isVisible = item.edit
                binding.tvDelete.isVisible = item.edit
                binding.tvUse.setOnClickListener { listener?.onUse(item) }
                binding.tvShare.setOnClickListener { listener?.onShare(item) }
                binding.tvEdit.setOnClickListener { listener?.onEdit(item.fontKey) }
                binding.tvDelete.setOnClickListener { listener?.onDelete(item.fontKey) }
            }
            is ContentAdItem -> item.ad.bind(holder.itemView as ViewGroup)
        }
    }

    companion object {
        private const val TYPE_FONT = 0
        private const val TYPE_AD = 1
    }
}

package com.bralerix.app.ui.ins.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Shows HighlightUnlockItem rows, each with an image, a caption and an unlock button that reports
 * its item through onUnlockClick. Row state lives in the items' own flags. setUnlockItemState and
 * showAdLoading change those flags and then notify the affected positions, and bind reads the
 * flags to decide which views are visible. Rows are matched by url, so several items sharing a url
 * are updated together.
 */
class HighlightUnlockListAdapter(context: Context) : RecyclerView.Adapter<HighlightUnlockListAdapter.UnlockViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<HighlightUnlockItem>()
    var onUnlockClick: ((HighlightUnlockItem) -> Unit)? = null

    private fun createViewHolder(group: ViewGroup) = UnlockViewHolder(ItemHighlightUnlockBinding.inflate(inflater, group, false))

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: UnlockViewHolder, i: Int) = holder.bind(items[i])
    override fun onCreateViewHolder(parent: ViewGroup, i: Int) = createViewHolder(parent)

    /**
     * Replaces the whole list: the old rows are reported removed and the new ones inserted from
     * position 0.
     */
    fun setData(list: List<HighlightUnlockItem>) {
        // Must run before clear(), because it needs the old size to report the removed range.
        notifyItemRangeRemoved(0, items.size)
        items.clear()
        items.addAll(list)
        notifyItemRangeInserted(0, items.size)
    }

    fun setUnlockItemState(url: String, unlocked: Boolean) {
        val changedIndex = ArrayList<Int>()
        items.forEachIndexed { i, it ->
            if (it.url == url) {
                changedIndex.add(i)
                it.unlocked = unlocked
            }
            // Loading is cleared on every item, but only url matches are notified. Other rows that
            // were loading show the cleared flag the next time they are bound.
            it.loading = false
        }
        changedIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Moves the loading state to rows matching url. For example, if row 2 is loading and row 5
     * matches, both are notified; a row that was already loading and matches is notified twice.
     */
    fun showAdLoading(url: String) {
        val changedIndex = ArrayList<Int>()
        val selectedIndex = ArrayList<Int>()
        items.forEachIndexed { i, it ->
            if (it.loading) {
                changedIndex.add(i)
                it.loading = false
            }
            if (it.url == url) {
                selectedIndex.add(i)
                it.loading = true
            }
        }
        changedIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        selectedIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    inner class UnlockViewHolder(private val binding: ItemHighlightUnlockBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightUnlockItem) {
            Glide
                .with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            binding.tvResText.text = item.text

            // Selected hides the whole unlock group, whatever the unlocked flag says.
            if (item.selected) {
                binding.flUnlockGroup.hide()
            } else {
                binding.flUnlockGroup.show()
            }

            if (item.unlocked) {
                binding.btnUnlockAd.hide()
                binding.llLoading.hide()
                binding.ivComplete.show()
            } else {
                binding.ivComplete.hide()
                // When not unlocked, exactly one of the unlock button and the loading view is
                // visible, chosen by item.loading.
                binding.btnUnlockAd.visibility = if (!item.loading) View.VISIBLE else View.GONE
                binding.llLoading.visibility = if (!item.loading) View.GONE else View.VISIBLE
            }

            // The listener is reset on each bind, so a recycled holder reports the item it was
            // last bound to.
            binding.btnUnlockAd.setOnClickListener {
                onUnlockClick?.invoke(item)
            }
        }
    }
}

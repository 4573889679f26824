/*
 * Feeds a RecyclerView with theme packs, native ad slots and a trailing loading row, choosing each
 * row's layout from the item's type. submitList replaces the list with the first page and
 * appendItems adds later pages, and both put one LoadingViewItem at the end. Binding an ad slot
 * that has no ad asks onAdListener for one at that position, and updateFeedAd puts the loaded ad
 * into that slot in place.
 */
package com.bralerix.app.main.theme

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ads.core.NativeAd2
import nd.AdRequestListener

class ThemePackListAdapter(
    private val onItemClick: (ThemePackItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Item>()

    var onAdListener: AdRequestListener? = null

    fun showItemLoading() {
        // Acts only when the last row is the loading placeholder, and the hasShow flag means
        // repeated calls from scroll events notify just once.
        val showItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (showItem.hasShow) return
        showItem.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun hideAllAds() {
        // Collects indexes while swapping each ad entry for an empty NativeAdItem, then notifies
        // them all after the loop.
        val hideIndex = buildList {
            items.forEachIndexed { index, item ->
                if (item is NativeAdItem) {
                    items[index] = NativeAdItem(null)
                    add(index)
                }
            }
        }
        hideIndex.forEach(::notifyItemChanged)
    }

    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            // trailing placeholder shown while the next page loads
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // Drops the old trailing placeholder before appending: with one placeholder among 21 rows,
        // removal leaves 20 items, so position 20 is reported removed.
        val removeItem = items.removeAll { it is LoadingViewItem }
        if (removeItem) {
            notifyItemRangeRemoved(items.size, 1)
        }
        // The old size is where the new page starts, so a 5-item page after 20 rows inserts
        // positions 20 to 25, the last of them being the new placeholder.
        val size = items.size
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(size, list.size + 1)
        }
    }

    fun updateFeedAd(index: Int, embeddedAd: NativeAd2) {
        // Ignores indexes outside the current list, since the index was captured when the ad was
        // requested.
        if (index < 0 || index > items.lastIndex) return
        items[index] = NativeAdItem(embeddedAd)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view types, so onCreateViewHolder can map a type straight
        // to its layout, and out-of-range positions fall to the spacer.
        return when (items.getOrNull(position)) {
            is ThemePackItem -> R.layout.theme_list_item
            is NativeAdItem -> R.layout.item_theme_pack_ad
            is LoadingViewItem -> R.layout.loading_font_item
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
            R.layout.item_theme_pack_ad -> ThemePackNativeAdViewHolder.from(parent)
            R.layout.loading_font_item -> FontLoadingViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        when (item) {
            is ThemePackItem -> {
                (holder as ThemePackItemViewHolder).bind(item)
                holder.itemView.setOnClickListener {
                    onItemClick(item)
                }
            }
            is NativeAdItem -> {
                (holder as? ThemePackNativeAdViewHolder)?.bind(item.ad)
                // An empty ad slot requests an ad for its position every time it is bound.
                if (item.ad == null) {
                    onAdListener?.requestAd(position)
                }
            }
            is LoadingViewItem -> {
                (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
            }
            else -> {}
        }
    }

}

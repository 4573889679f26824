/*
 * Keeps its own copy of banner items and serves them to a RecyclerView, adding inCreaseCount extra
 * positions when there is more than one item. Each adapter position is mapped back to a real index
 * through IndexWrapper. Subclasses create and bind the holders. onBindViewHolder tags each view
 * with its item and real index and sends clicks to onBannerClickClickListener.
 */
package com.bralerix.app.view.banner.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.pager.IndexedCallback
import app.util.IndexWrapper

abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val bannerList = ArrayList<T>()
    var onBannerClickClickListener: IndexedCallback<T>? = null

    var inCreaseCount = 2

    @SuppressLint("NotifyDataSetChanged")
    fun setList(itemList: List<T>) {
        bannerList.clear()
        bannerList.addAll(itemList)
        notifyDataSetChanged()
    }

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, item: T, position: Int, size: Int)

    fun getRealCount() = bannerList.size

    // Maps an adapter position onto an index in bannerList.
    fun getBannerRealPosition(position: Int) = IndexWrapper.wrapIndex(inCreaseCount == 2, position, getRealCount())
    fun getItem(position: Int) = bannerList[position]

    override fun getItemCount(): Int {
        // With three items and inCreaseCount 2 this gives 5 positions. With one item or none no
        // extras are added, so a single banner gives 1.
        return if (getRealCount() > 1) {
            getRealCount() + inCreaseCount
        } else {
            getRealCount()
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateHolder(parent, viewType)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        val currentPosition = getBannerRealPosition(position)
        // The item and index are captured here, so a click reports the values from this bind.
        val currentItem = bannerList[currentPosition]
        holder.itemView.setTag(R.id.banner_data_key, currentItem)
        holder.itemView.setTag(R.id.banner_pos_key, currentPosition)
        onBindHolder(holder, bannerList[currentPosition], currentPosition, getRealCount())
        holder.itemView.setOnClickListener {
            onBannerClickClickListener?.onItemChanged(
                currentItem,
                currentPosition
            )
        }
    }
}

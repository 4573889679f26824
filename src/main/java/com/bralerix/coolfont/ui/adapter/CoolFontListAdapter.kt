package com.bralerix.coolfont.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.Event
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.model.CoolFontResourceItem
import com.synovik.inputmethod.databinding.ItemCoolFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import lorveno.BannerAd

/**
 * The rows of a cool-font category: fonts, the loading row while the next page loads, and feed ads
 * (an ad placeholder stays an empty row until CoolFontListViewModel.refreshAds fills it).
 */
class CoolFontListAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    private val _itemClickEvent = MutableLiveData<Event<CoolFontResourceItem>>()
    val itemClickEvent: LiveData<Event<CoolFontResourceItem>> = _itemClickEvent

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is CoolFontResourceItem -> TYPE_FONT
        LoadingItem -> TYPE_LOADING
        else -> TYPE_AD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FONT -> FontHolder(ItemCoolFontBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_LOADING -> object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
            else -> object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            holder is FontHolder && item is CoolFontResourceItem -> holder.bind(item)
            item is BannerAd -> item.showInView(holder.itemView as ViewGroup)
        }
    }

    private inner class FontHolder(private val binding: ItemCoolFontBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CoolFontResourceItem) {
            val resource = item.resource
            binding.tvPreview.text = resource.preview
            binding.tvStatus.setText(
                when {
                    resource.isAdded -> R.string.cool_font_apply
                    // Locked as on the font's own page: VIP, not subscribed, no limited-time unlock.
                    resource.isVip && !SubscribeManager.isSubscribed() && !LimitUnlockManager.isUnlockedByWatch() ->
                        R.string.keyboards_unlock
                    else -> R.string.cool_font_add
                }
            )
            binding.root.setOnClickListener {
                _itemClickEvent.value = Event(item)
            }
        }
    }

    companion object {
        private const val TYPE_FONT = 0
        private const val TYPE_LOADING = 1
        private const val TYPE_AD = 2

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is CoolFontResourceItem && newItem is CoolFontResourceItem) {
                    oldItem.resource == newItem.resource
                } else {
                    oldItem === newItem
                }
            }

            // refreshStatus flips isAdded on the same resources, so fonts are always rebound.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem !is CoolFontResourceItem && oldItem === newItem
            }
        }
    }
}

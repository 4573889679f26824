package com.bralerix.app.detail.icon

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import ads.core.NativeAd2
import app.util2.Event
import com.bumptech.glide.Glide
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import com.synovik.inputmethod.databinding.ItemIconsDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import callback.AdAbsentListener

/**
 * The icons of a theme pack and one ad slot. An unlocked icon offers install, a locked one unlock;
 * locked icons can also be checked for a batch unlock. The app an icon dresses can be changed
 * (editClickEvent carries the icon's position). Clicks reach observers as one-shot Events.
 */
class IconsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()
    private val checkedIcons = ArrayList<Icon>()
    private var adAbsentListener: AdAbsentListener? = null

    private val _installClickEvent = MutableLiveData<Event<Icon>>()
    val installClickEvent: LiveData<Event<Icon>> get() = _installClickEvent
    private val _unlockClickEvent = MutableLiveData<Event<Icon>>()
    val unlockClickEvent: LiveData<Event<Icon>> get() = _unlockClickEvent
    private val _editClickEvent = MutableLiveData<Event<Int>>()
    val editClickEvent: LiveData<Event<Int>> get() = _editClickEvent
    private val _checkIconsChanged = MutableLiveData<List<Icon>>(emptyList())
    val checkIconsChanged: LiveData<List<Icon>> get() = _checkIconsChanged

    fun setOnAdAbsentListener(listener: AdAbsentListener?) {
        adAbsentListener = listener
    }

    /** A new list drops the checked icons. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        checkedIcons.clear()
        _checkIconsChanged.value = emptyList()
        notifyDataSetChanged()
    }

    fun hasLockedIcons(): Boolean = items.any { it is Icon && !it.unlocked }

    fun onIconUnlocked(icon: Icon) {
        if (checkedIcons.remove(icon)) _checkIconsChanged.value = checkedIcons.toList()
        val index = items.indexOf(icon)
        if (index != -1) notifyItemChanged(index)
    }

    fun updateAppInfo(position: Int, appInfo: AppInfo) {
        val icon = items.getOrNull(position) as? Icon ?: return
        icon.appInfo = appInfo
        notifyItemChanged(position)
    }

    /** Fills the first empty ad slot; without one the ad is not shown. */
    fun insertFeedAd(ad: NativeAd2) {
        val index = items.indexOfFirst { it is NativeAdItem && it.ad == null }
        if (index == -1) return
        items[index] = NativeAdItem(ad)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Icon -> R.layout.item_icons_detail
            is NativeAdItem -> R.layout.item_theme_pack_ad
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_icons_detail -> IconViewHolder(ItemIconsDetailBinding.inflate(inflater, parent, false))
            R.layout.item_theme_pack_ad -> ThemePackNativeAdViewHolder.create(inflater, parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Icon -> (holder as? IconViewHolder)?.bind(item)
            is NativeAdItem -> {
                (holder as? ThemePackNativeAdViewHolder)?.bind(item.ad)
                // An empty slot asks for an ad each time it is bound, once the layout pass is over
                // (a cached ad answers at once); insertFeedAd fills it.
                if (item.ad == null) holder.itemView.post { adAbsentListener?.onAdAbsent(position) }
            }
        }
    }

    inner class IconViewHolder(
        private val binding: ItemIconsDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /** Listeners read the item at click time; a detached holder (NO_POSITION) ignores clicks. */
        private fun currentIcon(): Icon? = items.getOrNull(bindingAdapterPosition) as? Icon

        init {
            binding.actionTV.setOnClickListener {
                val icon = currentIcon() ?: return@setOnClickListener
                if (icon.unlocked) _installClickEvent.value = Event(icon)
                else _unlockClickEvent.value = Event(icon)
            }
            binding.editIV.setOnClickListener {
                if (currentIcon() == null) return@setOnClickListener
                _editClickEvent.value = Event(bindingAdapterPosition)
            }
            binding.checkCB.setOnClickListener {
                val icon = currentIcon() ?: return@setOnClickListener
                if (binding.checkCB.isChecked) {
                    if (!checkedIcons.contains(icon)) checkedIcons.add(icon)
                } else {
                    checkedIcons.remove(icon)
                }
                _checkIconsChanged.value = checkedIcons.toList()
            }
        }

        fun bind(icon: Icon) {
            Glide.with(itemView.context).load(icon.url)
                .placeholder(R.color.theme_placeholder)
                .into(binding.iconIV)
            binding.titleTV.text = icon.title
            binding.appTV.text = icon.appInfo?.appName
                ?: itemView.context.getString(R.string.icon_app_not_installed)
            binding.actionTV.setText(if (icon.unlocked) R.string.install else R.string.unlock)
            binding.checkCB.isVisible = !icon.unlocked
            binding.checkCB.isChecked = checkedIcons.contains(icon)
        }
    }
}

package com.bralerix.coolfont.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.util2.Event
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.synovik.inputmethod.databinding.ItemCoolFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The cool fonts of the keyboard's cool-font board: an added font offers to apply, any other one
 * to unlock or add. A tap is handed to the board through itemClickEvent.
 */
class CoolFontBoardAdapter : ListAdapter<CoolFontResouce, CoolFontBoardAdapter.FontHolder>(DIFF) {

    private val _itemClickEvent = MutableLiveData<Event<CoolFontResouce>>()
    val itemClickEvent: LiveData<Event<CoolFontResouce>> = _itemClickEvent

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder =
        FontHolder(ItemCoolFontBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // the names stand on the board in the theme's colour for words, as its title does
            tvPreview.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0))
        })

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class FontHolder(private val binding: ItemCoolFontBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(resource: CoolFontResouce) {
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
                _itemClickEvent.value = Event(resource)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CoolFontResouce>() {
            override fun areItemsTheSame(oldItem: CoolFontResouce, newItem: CoolFontResouce) = oldItem == newItem
            override fun areContentsTheSame(oldItem: CoolFontResouce, newItem: CoolFontResouce) =
                oldItem.isAdded == newItem.isAdded && oldItem.preview == newItem.preview
        }
    }
}

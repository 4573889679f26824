/*
 * Shows one banner image for a StoryBannerItem. A tap posts a STORY_BANNER_CLICK KeyEventHolder to
 * the default EventBus instead of calling a listener, so the handler must be subscribed to that
 * bus. create inflates the layout detached, leaving attachment to RecyclerView.
 */
package com.bralerix.app.ui.ins.story.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.ins.story.StoryBannerItem
import com.synovik.inputmethod.databinding.ItemSelreTraBannerBinding
import keyboard.event.KeyEventHolder
import org.greenrobot.eventbus.EventBus

class StoryBannerViewHolder(val binding: ItemSelreTraBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(storyBannerItem: StoryBannerItem) {
        // banner is used as a drawable resource id.
        binding.ivBanner.setImageResource(storyBannerItem.banner)
        binding.ivBanner.setOnClickListener {
            EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.STORY_BANNER_CLICK))
        }
    }

    companion object {
        fun create(parent: ViewGroup): StoryBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSelreTraBannerBinding.inflate(inflater, parent, false)
            return StoryBannerViewHolder(binding)
        }
    }
}

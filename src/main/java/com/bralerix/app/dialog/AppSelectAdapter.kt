/*
 * Shows a list of apps in a RecyclerView, each row with its activity icon and app name, and
 * reports taps. Each holder sets one click listener. It looks up the row's current adapter
 * position in the backing list and publishes that app as an Event through itemSelectEvent.
 * submitList swaps in a whole new list and redraws every row.
 */
package com.bralerix.app.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util2.Event
import com.bralerix.app.data.model.icon.AppInfo
import com.synovik.inputmethod.databinding.AppSelectItemBinding

class AppSelectAdapter : RecyclerView.Adapter<AppSelectAdapter.AppViewHolder>() {

    inner class AppViewHolder(
        private val binding: AppSelectItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Registering once per holder instead of in bind avoids attaching a new listener every
         * time the holder is rebound.
         */
        init {
            itemView.setOnClickListener {
                // The position can be NO_POSITION or out of range while the list changes;
                // getOrNull turns that into no event instead of a crash.
                val data = items.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                _itemSelectEvent.value = Event(data)
            }
        }

        fun bind(appInfo: AppInfo) {
            binding.apply {

                // 加载应用图标
                val pm = itemView.context.applicationContext.packageManager
                iconIV.setImageDrawable(appInfo.activityInfo.loadIcon(pm))

                // 显示应用名
                nameTV.text = appInfo.appName
            }
        }
    }

    /**
     * Changed only through submitList, whose entries are copied in, so later changes to the
     * caller's list do not show here.
     */
    private val items = mutableListOf<AppInfo>()

    /**
     * Only the adapter writes this, from a click on the main thread, as setValue requires; callers
     * observe the read-only itemSelectEvent.
     */
    private val _itemSelectEvent = MutableLiveData<Event<AppInfo>>()
    val itemSelectEvent: LiveData<Event<AppInfo>> = _itemSelectEvent

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AppSelectItemBinding.inflate(inflater, parent, false)
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * No diffing is done: the list is cleared and refilled, and every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AppInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}

/*
 * Shows the user's keyboards in an expandable list built on the advrecyclerview library, with one
 * header row per group and one child row per keyboard. Callers push each group's contents through
 * updateKeyboardList, which creates, reorders or removes groups in keyboardGroups and then expands
 * every group. The adapter is wrapped by RecyclerViewExpandableItemManager, so attachRecyclerView
 * must be called to install the wrapper, and release should be called when the list is torn down.
 * The view/edit mode and the online group title are shared by all rows and are applied when rows
 * are bound.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardItemViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.Event

class MineDownloadKeyboardAdapter(
    fragment: MineDownloadKeyboardFragment,
    savedInstanceState: Bundle?,
) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "MineDownloadKeyboardAda"

        /**
         * Any id without its own case, including GROUP_ONLINE, falls back to the last title.
         */
        fun getGroupTitle(groupId: Long) = when (groupId) {
            GROUP_CUSTOM -> "Custom"
            GROUP_DOWNLOADED -> "Downloaded"
            GROUP_PRE_INSTALLED -> "Pre-installed"
            else -> "Top Keyboards\uD83D\uDD25"
        }

        /**
         * Only the custom and downloaded groups count as local; pre-installed does not.
         */
        fun isLocalGroup(groupId: Long): Boolean {
            return groupId == GROUP_DOWNLOADED || groupId == GROUP_CUSTOM
        }

        const val GROUP_PRE_INSTALLED = 3L

        const val GROUP_DOWNLOADED = 2L
        const val GROUP_CUSTOM = 1L

        const val GROUP_ONLINE = 4L

        const val GROUP_FIND_MORE = 5L

        const val OPTION_STATUS_VIEW = 1
        const val OPTION_STATUS_EDIT = 2
    }

    private val inflater: LayoutInflater = LayoutInflater.from(fragment.context)
    private val recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(savedInstanceState)
    private val wrapperAdapter: RecyclerView.Adapter<*>
    /**
     * Group ids are unique because updateKeyboardList reuses an existing entry before it creates
     * one. The list order is the display order.
     */
    private val keyboardGroups = arrayListOf<Pair<Long, MutableList<Any>>>() // <group id, items>

    var itemClickListener: KeyboardItemClickListener? = null

    /**
     * Passed to every child holder on bind. Changing it through toEditStatus or toViewStatus
     * rebinds all rows.
     */
    private var keyboardOptionStatus = OPTION_STATUS_VIEW

    private val _findMoreClickEvent = MutableLiveData<Event<Unit>>()

    val findMoreClickEvent: LiveData<Event<Unit>>
        get() = _findMoreClickEvent

    private var onlineGroupTitle: String = fragment.getString(R.string.top_keyboards)

    init {
        // Stable ids are enabled before the adapter is wrapped and attached.
        setHasStableIds(true)
        wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this)
    }
    
    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun getChildCount(groupPosition: Int): Int {
        return keyboardGroups[groupPosition].second.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Packs the group id and child position into one stable id. For example, downloaded group
        // 2 with child 3 gives 2*1024+3 = 2051. The ids stay distinct while every group holds
        // fewer than 1024 children.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        // The find-more group is drawn as a spacer row under its header, not as keyboard rows.
        return if (keyboardGroups[groupPosition].first != GROUP_FIND_MORE) R.layout.item_download_keyboard_list else R.layout.space_item
    }

    fun getExpandablePosition(position: Int): Long {
        return recyclerViewExpandableItemManager.getExpandablePosition(position)
    }

    override fun getGroupCount(): Int {
        return keyboardGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return keyboardGroups[groupPosition].first
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return if (keyboardGroups[groupPosition].first != GROUP_FIND_MORE) R.layout.item_download_keyboard_group else R.layout.find_more_item
    }

    override fun onBindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int,
    ) {
        val groupId = getGroupId(groupPosition)
        // Looks the list up by id. Because ids are unique, this is the same list stored at
        // groupPosition.
        val keyboardList = keyboardGroups.firstOrNull { it.first == groupId }?.second
        if (holder is KeyboardItemViewHolder) {
            holder.bind(
                groupId,
                childPosition,
                keyboardList,
                keyboardOptionStatus,
            )
        }
    }

    override fun onBindGroupViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        viewType: Int,
    ) {
        val groupId = getGroupId(groupPosition)
        if (holder is KeyboardGroupViewHolder) {
            holder.bind(groupId, groupPosition, recyclerViewExpandableItemManager, onlineGroupTitle)
        } else if (holder is FindMoreViewHolder){
            // The listener is set again on each bind, which replaces the one from the holder's
            // previous use.
            holder.itemView.setOnClickListener {
                _findMoreClickEvent.value = Event(Unit)
            }
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean,
    ): Boolean {
        // Only keyboard group headers react to taps by expanding or collapsing. The find-more
        // header does not.
        return holder is KeyboardGroupViewHolder
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_list) {
            KeyboardItemViewHolder.create(inflater, parent, itemClickListener)
        } else {
            SpaceViewHolder.create(parent)
        }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_group) {
            KeyboardGroupViewHolder.create(inflater, parent)
        } else {
            FindMoreViewHolder.create(parent)
        }
    }

    override fun onHookGroupCollapse(groupPosition: Int, fromUser: Boolean): Boolean {
        // Returning false refuses the collapse, so the online group cannot be folded.
        return if (getGroupId(groupPosition) == GROUP_ONLINE) {
            false
        } else {
            super.onHookGroupCollapse(groupPosition, fromUser)
        }
    }

    override fun onHookGroupExpand(groupPosition: Int, fromUser: Boolean): Boolean {
        // Expansion is refused in the same way for the online group.
        return if (getGroupId(groupPosition) == GROUP_ONLINE) {
            false
        } else {
            super.onHookGroupExpand(groupPosition, fromUser)
        }
    }

    fun release() {
        // The manager is released first, then the whole wrapper chain built in init.
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun setOnlineGroupTitle(title: String?) {
        // A null or blank title is ignored and the previous title stays. A new title only appears
        // when group headers are next bound.
        if (title == null || title.isBlank()) { return }
        onlineGroupTitle = title
    }

    fun toEditStatus() {
        keyboardOptionStatus = OPTION_STATUS_EDIT
        notifyDataSetChanged()
    }

    fun toViewStatus() {
        keyboardOptionStatus = OPTION_STATUS_VIEW
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateKeyboardList(groupId: Long, list: List<Any>) {
        // Example: if online arrives first, then downloaded, then custom, the order becomes
        // custom, downloaded, online.
        var group = keyboardGroups.firstOrNull { it.first == groupId }
        if (group == null) {
            group = Pair(groupId, mutableListOf())
            when (groupId) {
                GROUP_CUSTOM -> {
                    // Custom always goes first.
                    keyboardGroups.add(0, group)
                }
                GROUP_DOWNLOADED -> {
                    // Downloaded goes right after custom, or first if custom is not present yet.
                    val customIndex = keyboardGroups.indexOfFirst { it.first == GROUP_CUSTOM }
                    if (customIndex != -1) {
                        keyboardGroups.add(customIndex + 1, group)
                    } else {
                        keyboardGroups.add(0, group)
                    }
                }
                else -> keyboardGroups.add(group)
            }
        }
        // An empty list removes the group, including one created just above. This means an empty
        // group never gets a header.
        if (list.isEmpty()) {
            keyboardGroups.remove(group)
        } else {
            group.second.clear()
            // The list is copied into the group's own list, so later changes to the caller's list
            // do not affect the adapter.
            group.second.addAll(list)
        }
        notifyDataSetChanged()
        // Every remaining group is expanded after each update.
        recyclerViewExpandableItemManager.expandAll()
    }
}

/*
 * Loads a paged list of category groups of one type from BritenixRepository and exposes the merged
 * result, with loading and error flags, as LiveData. attach must run first, because the fetches
 * read the type and key it sets. Each new page is merged into the current list by wrapperViewData,
 * which reads _britenixList back, so that list is the one shared state for paging, lock updates
 * and ad insertion. Feed ad slots are queued and requested one at a time through pendingFeedAd.
 * Click and delete reports build tracking specs from the launching intent and the item.
 */
package com.bralerix.app.main.britenix.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.BritenixRepository
import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import app.track.CoolFontTracker
import app.track.PageKeys
import com.bralerix.app.track.TrackSpec
import app.track.TrackSpecs
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import app.util2.ScreenMetrics
import adplacement.AdPlacementF
import com.bralerix.application.AppContext
import keyboard.event.KeyEventHolder
import java.util.LinkedList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BritenixCategoryViewModel : ViewModel() {

    /**
     * Holds category groups, a trailing LoadingItem while a page loads, and NativeAdItem entries
     * placed by completeFeedAdRequest; wrapperViewData reads it back to append the next page.
     */
    private val _britenixList = MutableLiveData<List<AdRegistry>>()
    val britenixList: LiveData<List<AdRegistry>> = _britenixList

    private var britenixType: Int = BritenixType.BRITENIX.value

    // 请请求广告索引
    private val pendingFeedAdList = LinkedList<Int>()

    /**
     * The ad slot index now being requested; null means no request is in flight, so requestFeedAd
     * may start the next queued one.
     */
    private val _pendingFeedAd = MutableLiveData<Int?>()
    val pendingFeedAd: LiveData<Int?> = _pendingFeedAd

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Filled by attach; if it is still empty, fetchInitial derives a key from the type alone.
     */
    private var categoryKey: String = ""
    private var caegoryName: String? = null

    /**
     * Paging cursor: 0 before the first page, then the offset returned by the repository, and -1
     * once a page comes back empty, which makes fetchBritenixPageList do nothing.
     */
    private var pageOffset: Int = 0
    private var isLoading = false
    /**
     * Screen height divided by the integer result of ScreenMetrics.pxToDp(65), capped at 10,
     * computed once on first use.
     */
    private val feedAdInterval by lazy {
        val context = AppContext.getInstance().context
        10.coerceAtMost(ScreenMetrics.getScreenHeight(context) / ScreenMetrics.pxToDp(65).toInt())
    }
    /**
     * Set by the caller; updateItem copies its category onto an item with the same key.
     */
    var clickItem: BritenixViewItem? = null

    /**
     * Does not reset pageOffset or the list.
     */
    fun attach(britenixType: Int, key: String, caegoryName: String?) {
        this.britenixType = britenixType
        this.categoryKey = key
        this.caegoryName = caegoryName
    }

    fun reportDownloadClick(intent: Intent?, item: BritenixViewItem) {
        if (null == intent) return
        val params = buildBritenixParams(intent, item)
        CoolFontTracker.trackDownloadClick(params)
    }

    fun reportDeleteClick(intent: Intent?, item: BritenixViewItem) {
        if (null == intent) return
        val params = buildBritenixParams(intent, item)
        CoolFontTracker.trackCoolFontsDeleteClick(params)
    }

    /**
     * Starts from the intent's spec, or a blank one, then sets page, type, title, key and lock
     * fields from the item; the page name prefers the category name from attach and falls back to
     * the item's type name. The cnt extra is the current unlockedResCount.
     */
    private fun buildBritenixParams(intent: Intent?, item: BritenixViewItem): TrackSpec {
        val spec = if (null == intent) {
            TrackSpec()
        } else TrackSpecs.specFromIntent(intent) ?: TrackSpec()

        spec.pageName = PageKeys.coolFontsPage(caegoryName ?: BritenixType.typeName(item.britenixType))
        spec.type = BritenixType.typeName(item.britenixType)
        spec.title = item.title ?: ""
        spec.key = item.key ?: ""
        spec.putExtra("cnt", "$unlockedResCount")
        spec.unlockList = TrackSpecs.lockTag(item.lock)
        return spec
    }

    private var unlockedResCount: Int = 0

    /**
     * Runs asynchronously, so a report made right after this call may still carry the previous
     * count.
     */
    fun refreshUnlockedResCount() {
        viewModelScope.launch {
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
        }
    }

    /**
     * Positive offset loads the next page, zero loads the first, and -1 does nothing.
     */
    fun fetchBritenixPageList() {
        if (pageOffset > 0) {
            fetchMore()
            return
        }
        if (pageOffset == 0) {
            fetchInitial()
        }
    }

    private fun fetchMore() {
        // isLoading blocks a second page request while one is running; nothing loads until the
        // first page has given a non-empty list.
        if (isLoading) return
        _britenixList.value?.takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch {
                val listState = _britenixList.value
                if (null != listState) {
                    isLoading = true
                    // The LoadingItem footer is stripped again by wrapperViewData when the page
                    // arrives.
                    _britenixList.value = listState + LoadingItem()
                }
                val (offset, list) = BritenixRepository.getBritenixCategoryList(categoryKey, britenixType, pageOffset)
                // An empty page ends paging, but the list is still rebuilt so the footer
                // disappears.
                if (list.isEmpty()) {
                    pageOffset = -1
                } else {
                    pageOffset = offset
                }
                _britenixList.value = wrapperViewData(list, britenixType)
                isLoading = false
            }
        }
    }

    private fun fetchInitial() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            // An unknown type value falls back to BRITENIX, and the key is built with an empty
            // name.
            if (categoryKey.isEmpty()) {
                val type = BritenixType.fromValue(britenixType) ?: BritenixType.BRITENIX
                val name = when (type) {
                    BritenixType.BRITENIX -> ""
                    BritenixType.TEXT_ART -> ""
                    BritenixType.QUOTE -> ""
                }
                categoryKey = BritenixPageCategory(type, name, "").key ?: ""
            }
            val (offset, list) = BritenixRepository.getBritenixCategoryList(categoryKey, britenixType, pageOffset)
            _loading.value = false
            // An empty first page sets the error flag and leaves pageOffset at 0, so the next call
            // retries the first page.
            if (list.isEmpty()) {
                _error.value = true
                return@launch
            }
            pageOffset = offset
            _britenixList.value = wrapperViewData(list, britenixType)
        }
    }

    /**
     * Returns the current list without LoadingItem entries, followed by the new categories whose
     * type matches britenixType. If the last old group and the first new one share a key, the new
     * items join the old group; for example [A(3 items)] plus [A(2), B] gives [A(5), B].
     */
    private fun wrapperViewData(
        list: List<BritenixCategoryViewItem>,
        britenixType: Int
    ): List<AdRegistry> {
        val data: MutableList<AdRegistry> = _britenixList.value?.let {
            val list2 = ArrayList<AdRegistry>()
            it.forEach { item ->
                if (item !is LoadingItem) {
                    list2.add(item)
                }
            }
            list2.toMutableList()
        } ?: ArrayList()

        val newList: MutableList<BritenixCategoryViewItem> = ArrayList()
        list.forEach {
            if (it.britenixType == britenixType) {
                newList.add(it)
            }
        }
        val last = data.lastOrNull()
        val first = newList.firstOrNull()
        if (last is BritenixCategoryViewItem && first != null &&
            last.key == first.key
        ) {
            // can merge previous
            (last.list as MutableList<BritenixViewItem>).addAll(first.list)
            // The first new group was merged, so only the later ones are added, and newList is
            // cleared so the append below adds nothing more.
            newList.forEachIndexed { index, category ->
                if (index > 0) {
                    data.add(category)
                }
            }
            newList.clear()
        }
        data += newList
        return data
    }

    /**
     * Relocks items marked unlocked that LimitUnlockManager now reports as locked: each becomes a
     * copy with unlocked false, and unlockedResCount drops by one per item. Group lists change in
     * place, and the LiveData is set only if some item changed.
     */
    fun recoverLimitedLock() {
        val lockedList = LimitUnlockManager.lockedList
        var itemChanged: BritenixViewItem? = null
        val data = _britenixList.value?.let { it.toMutableList() } ?: return
        data.forEach { groupItem ->
            if (groupItem is BritenixCategoryViewItem) {
                val list = groupItem.list
                list.forEachIndexed { index, item ->
                    if (!item.unlocked) return@forEachIndexed
                    if (LimitUnlockManager.isResourceLocked(
                            BritenixType.typeName(britenixType),
                            item,
                            lockedList
                        )
                    ) {
                        itemChanged = item.copyNew()
                        itemChanged!!.unlocked = false
                        (list as MutableList<BritenixViewItem>)[index] = itemChanged!!
                        unlockedResCount -= 1
                    }
                }
            }
        }
        itemChanged?.let{
            _britenixList.value = data
        }
    }

    /**
     * Yields null when the queue is empty, which marks that no request is in flight.
     */
    private fun pollStartFeedAdRequest() {
        pendingFeedAdList.pollFirst().let {
            _pendingFeedAd.value = it
        }
    }

    /**
     * Subscribed users get no ad requests. Each index is queued at most once, and a request starts
     * only when none is running; the rest wait for completeFeedAdRequest.
     */
    fun requestFeedAd(feedAdIndex: Int) {
        if (Subscribe2.isSubscribed()) {
            return
        }
        if (!pendingFeedAdList.contains(feedAdIndex)) {
            pendingFeedAdList.offerLast(feedAdIndex)
        }
        if (null == _pendingFeedAd.value && pendingFeedAdList.isNotEmpty()) {
            pollStartFeedAdRequest()
        }
    }

    /**
     * Puts a native ad at position only when the position is in range and the placement is ready;
     * the next queued request starts either way, so a skipped slot does not stall the queue.
     */
    fun completeFeedAdRequest(position: Int, feedAdIndex: Int) {
        val list = _britenixList.value ?: return
        if (position >= 0 && position < list.size) {
            AdPlacementF.takeIf { it.isReady() }?.let {
                val newList = list.toMutableList()
                newList[position] = NativeAdItem(it)
                _britenixList.value = newList
            }
        }
        pollStartFeedAdRequest()
    }

    fun refreshFeedAdList() {
        if (Subscribe2.isSubscribed()) {
            return
        }
    }

    fun reportConfirmShow(intent: Intent?, item: BritenixViewItem) {
        if (null == intent) return
        val params = buildBritenixParams(intent, item)
        CoolFontTracker.trackDeleteConfirmShow(params)
    }

    fun reportConfirmDelete(intent: Intent?, item: BritenixViewItem) {
        if (null == intent) return
        val params = buildBritenixParams(intent, item)
        CoolFontTracker.trackDeleteConfirmClick(params)
    }

    /**
     * After the repository and LimitUnlockManager drop the unlock, the count is read again, the
     * item is shown locked, and a BRITENIX_RES_CHANGED event with the item's type goes to the
     * default EventBus.
     */
    fun delete(item: BritenixViewItem) {
        viewModelScope.launch {
            BritenixRepository.removeUnlocked(item.profile)
            LimitUnlockManager.removeUnlockBritenix(item)
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
            updateItem(item) {
                it.copy(unlocked = false)
            }
            EventBus.getDefault()
                .post(KeyEventHolder(KeyEventHolder.EventType.BRITENIX_RES_CHANGED, item.britenixType))
        }
    }

    /**
     * Replaces the item, found by key, with block's result. If a group whose key equals the item's
     * category exists, only that group is searched; otherwise every group is searched, and each
     * match first takes the category of the entry it replaces. Group lists change in place, and
     * the copied outer list is set so observers get a new value.
     */
    private fun updateItem(item: BritenixViewItem, block: (BritenixViewItem) -> BritenixViewItem) {
        val list = _britenixList.value ?: return
        val newList = list.toMutableList()
        if (clickItem?.key == item.key) {
            item.category = clickItem?.category
        }

        val keys = item.key
        val newIndex = newList.indexOfFirst { it is BritenixCategoryViewItem && it.key == item.category }
        if (newIndex >= 0) {
            val categoryViewItem = newList[newIndex]
            if (categoryViewItem is BritenixCategoryViewItem) {
                val itemIndex = categoryViewItem.list.indexOfFirst { it.key == keys }
                if (itemIndex >= 0) {
                    val updateItem = block(item)
                    (categoryViewItem.list as MutableList<BritenixViewItem>)[itemIndex] = updateItem
                    _britenixList.value = newList
                }
            }
        } else {
            newList.forEach {
                if (it is BritenixCategoryViewItem) {
                    val categoryItemIndex = it.list.indexOfFirst { groupItem ->
                        groupItem.key == keys
                    }
                    if (categoryItemIndex >= 0) {
                        item.category = it.list[categoryItemIndex].category
                        val updateItem = block(item)
                        (it.list as MutableList<BritenixViewItem>)[categoryItemIndex] = updateItem
                        _britenixList.value = newList
                    }
                }
            }
        }
    }

    /**
     * Changes only the list entry; the repository and unlockedResCount are left as they are.
     */
    fun unlock(item: BritenixViewItem) {
        viewModelScope.launch {
            updateItem(item) {
                it.copy(unlocked = true)
            }
        }
    }
}

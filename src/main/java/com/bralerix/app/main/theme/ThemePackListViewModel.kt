/*
 * Loads theme-pack sections page by page from the remote data source, using the stored key and
 * server offset, and turns them into Items with native ad placeholders mixed in. The first page is
 * published through items and each later page through moreItems, so observers append what loadMore
 * delivers. initKeyAndLoadInitial must come first, and loadMore only fetches once a first page
 * exists and until offset becomes -1. offset, loadingMore, realItemCount and adCount are shared by
 * both load paths and the exception handler.
 */
package com.bralerix.app.main.theme

import adplacement.FeedAdPlacements
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.toItems
import app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ThemePackListViewModel : FeedAdViewModel() {
    /**
     * Set by initKeyAndLoadInitial and sent with every page request.
     */
    private var key: String = ""

    /**
     * Next page position: 0 starts from the top, -1 means the last page was empty and loadMore
     * stops fetching.
     */
    private var offset: Int = 0

    /**
     * Keeps loadMore to one request at a time.
     */
    private var loadingMore: Boolean = false

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Ad
     */
    private var realItemCount = 0

    /**
     * Only ever increased, so MAX_FEED_AD_SIZE limits ads over the whole life of this ViewModel.
     */
    private var adCount = 0

    override fun getFeedAd() = FeedAdPlacements.themePackFeedAd

    /**
     * Any failed load ends here. Both loading flags are cleared, and an error is raised only when
     * no items are shown, so a failed loadMore leaves the list as it is.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _initialLoading.value = false
        loadingMore = false
        val items = _items.value
        if (items.isNullOrEmpty()) {
            _error.value = true
        }
    }

    private suspend fun getItems(): List<Item> {
        val result = DataSetRemoteDataSource.getThemePackData(key, offset)
        // Null sections are treated as an empty page.
        val items = result.sections?.toItems() ?: emptyList()
        offset = if (items.isEmpty()) {
            // End of list, No more load
            -1
        } else {
            result.offset
        }
        return items
    }

    private fun loadInitial() {
        val curItems = _items.value
        // Items already loaded are kept and no request is made.
        if (!curItems.isNullOrEmpty()) {
            return
        }
        // Ad positions restart for a fresh list.
        realItemCount = 0
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = addAdItems(items.toMutableList())
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        // An empty list is still emitted, so observers get an answer even when nothing is fetched.
        if (_initialLoading.value == true || offset == -1) {
            _moreItems.value = emptyList()
            return
        }
        val curItems = _items.value
        if (curItems.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        if (loadingMore) {
            return
        }
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            // An empty page posts an empty list. getItems has already set offset to -1, so later
            // calls end early.
            _moreItems.value = addAdItems(items.toMutableList())
            loadingMore = false
        }
    }

    fun retry() {
        offset = 0
        _error.value = false
        loadInitial()
    }

    // Inserts an ad after the second real item, then after every fourth item counted from the sixth.
    private fun addAdItems(list: MutableList<Item>): MutableList<Item> {
        // Pages of fewer than two items get no ads and do not advance realItemCount.
        if (list.isEmpty()) return list
        if (list.size < 2) {
            return list
        }
        val addList = mutableListOf<Item>()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            addList.add(iterator.next())
            realItemCount++
            if (adCount >= MAX_FEED_AD_SIZE) {
                continue
            }
            if (realItemCount == AD_START_POSITION) {
                addList.add(NativeAdItem(null))
                adCount++
                continue
            }
            // Example: a first page of 8 items gets ads after items 2 and 6. A next page of 5
            // items gets one after item 10, and then adCount is 3.
            if ((realItemCount - AD_POSITION_START_PART) % AD_ITEM_INTERVAL == 0) {
                addList.add(NativeAdItem(null))
                adCount++
            }
        }
        return addList
    }

    fun initKeyAndLoadInitial(key: String) {
        this.key = key
        loadInitial()
    }

    companion object {
        private const val AD_ITEM_INTERVAL = 4
        private const val AD_START_POSITION = 2
        private const val AD_POSITION_START_PART = 6
        private const val MAX_FEED_AD_SIZE = 3
    }
}

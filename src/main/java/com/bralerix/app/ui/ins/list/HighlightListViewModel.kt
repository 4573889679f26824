/*
 * Loads highlight items page by page from DataSetRemoteDataSource and hands them to the list
 * screen through LiveData. attach must run first to set the request key and banner flag; it starts
 * the first load, whose result goes to items, while loadMore puts later pages on moreItems. The
 * offset carries the paging position between calls.
 */
package com.bralerix.app.ui.ins.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightDataSetKt
import com.bralerix.app.data.model.ins.story.StoryBannerItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch

class HighlightListViewModel : ViewModel() {
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> get() = _items
    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> get() = _moreItems
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> get() = _initialLoading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> get() = _error

    /**
     * Position sent with the next request; 0 is the first page, and -1 means paging has ended,
     * which blocks loadMore until retry resets it.
     */
    private var offset = 0
    var loadingMore = false
        private set
    private var requestKey = ""
    private var showBanner = false
    private suspend fun getItems(): List<HighlightItem> {
        // Inside run, this is the returned data set, so the next offset is the one the response
        // reports, unless it brought no items.
        return DataSetRemoteDataSource.getHighlightData(requestKey, offset).run {
            val items = HighlightDataSetKt.getAllItems(this)
            // 加载到空数据后，调整状态
            this@HighlightListViewModel.offset = if (items.isEmpty()) -1 else this.offset
            items
        }
    }

    private fun loadInitial() {
        // The view model outlives the view, so when attach runs again for a recreated view, the
        // loaded list is kept and no request is made.
        if (items.value?.isNotEmpty() == true) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            val items = getItems()
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = wrapperItems(items)
            }
            _initialLoading.value = false
        }
    }

    private fun wrapperItems(items: List<HighlightItem>): List<Item> {
        return mutableListOf<Item>().apply {
            if (showBanner) {
                add(StoryBannerItem(R.drawable.img_story_banner))
            }
            addAll(items)
        }
    }

    fun attach(
        key: String,
        showBanner: Boolean,
    ) {
        this.requestKey = key
        this.showBanner = showBanner
        loadInitial()
    }

    fun loadMore() {
        // Skips while the first page loads, after paging ended, before any first page exists, or
        // while another page is in flight.
        if (_initialLoading.value == true || offset == -1 || items.value.isNullOrEmpty() || loadingMore) {
            return
        }
        loadingMore = true
        viewModelScope.launch {
            val items = getItems()
            _moreItems.value = items
            loadingMore = false
        }
    }

    fun retry() {
        offset = 0
        _error.value = false
        loadInitial()
    }
}

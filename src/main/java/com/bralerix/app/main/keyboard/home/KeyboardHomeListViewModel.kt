/*
 * Pages keyboard items for one category from a remote data source and publishes each fetch as a
 * ViewState that pairs the offset the fetch started at with the items. A fetch first posts state
 * 1, which isPageListLoading treats as loading. It then fetches in viewModelScope and posts state
 * 2 with the list, or state 3 when nothing came back. The offset and isAllPageComplete persist
 * across calls, so repeated fetchPageThemes calls walk forward through the data.
 */
package com.bralerix.app.main.keyboard.home

import lorveno.BannerAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import app.keyboard.event.FeedNaEvent
import kotlinx.coroutines.launch
import app.data.source.DataSetRemoteDataSource

class KeyboardHomeListViewModel : FeedAdViewModel() {

    private val _pageListState =
        MutableLiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>()
    val pageListState: LiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>
        get() = _pageListState

    /**
     * Counts items received so far and serves as the offset of the next request; it only grows and
     * is never reset here.
     */
    private var pageOffset = 0
    /**
     * Becomes true once a page returns fewer than 20 items and is not cleared in this class.
     */
    var isAllPageComplete = false
    private val feedAd: BannerAd = FeedNaEvent.INSTANCE

    private var categoryName: String? = null

    private suspend fun getKeyboardList(category: String): List<KeyboardListItem> {
        // page size is left at the data source's default
        val pageSectionItem = DataSetRemoteDataSource
            .getPageSectionData(category, pageOffset)
        // A null response and null items both collapse to an empty list, which fetchPageThemes
        // reports as state 3.
        return pageSectionItem?.items?.map { KeyboardListItem.from(it) }
            ?: emptyList()
    }

    fun fetchPageThemes(category: String?) {
        _pageListState.value = ViewState(
            state = 1,
            date = pageOffset to null
        )

        this.viewModelScope.launch {
            // A null category is requested as an empty string.
            val list = getKeyboardList(category ?: "")
            if (list.isNotEmpty()) {
                // The paired offset is still the one the page started at, because onFetchSuccess
                // advances it afterwards: from offset 0 a 20-item page is posted with 0, and then
                // the offset becomes 20.
                _pageListState.value = ViewState(
                    state = 2,
                    date = pageOffset to list
                )
                onFetchSuccess(list)
            } else {
                _pageListState.value = ViewState(
                    state = 3,
                    date = pageOffset to null
                )
            }
        }
    }

    private fun onFetchSuccess(list: List<KeyboardListItem>) {
        pageOffset += list.size
        // A 20-item page leaves the flag false; a 7-item page sets it.
        if (list.size < 20) {
            isAllPageComplete = true
        }
    }

    fun isPageListLoading(): Boolean {
        // True only between the start of a fetch and its result being posted.
        return pageListState.value?.state == 1
    }

    override fun getFeedAd(): BannerAd = feedAd

    fun getCategoryName(): String? {
        return categoryName
    }

    fun setCategoryName(categoryName: String?) {
        this.categoryName = categoryName
    }

}

/*
 * Loads theme pack categories from the remote data source and exposes them through homeState as a
 * ViewState, which pairs a status code with a list. An empty result counts as a failure, and so
 * does a missing response.
 */
package com.bralerix.app.main.theme.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track.ContentType
import app.track.PageKeys
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import kotlinx.coroutines.launch

class ThemePackGroupViewModel : ViewModel() {
    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private suspend fun getCategories(): List<Category> {
        // A null response or null sections gives an empty list rather than null.
        return DataSetRemoteDataSource.getPageData("pack", "themes")?.sections
            ?.map { Category.from(it) } ?: emptyList()
    }

    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            pageName = PageKeys.themePage(tab)
            type = ContentType.THEME_PACK.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    fun loadCategories() {
        // 1: loading, 2: loaded, 3: failed
        _homeState.value = ViewState(1, emptyList())
        // viewModelScope runs on the main thread, so value can be assigned directly. The loading
        // state was already set before this coroutine starts.
        viewModelScope.launch {
            val categories = getCategories()
            if (categories.isNotEmpty()) {
                _homeState.value = ViewState(2, categories)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }
}

/*
 * Loads Highlight categories and publishes them to the fragment as ViewState through LiveData.
 * loadCategories posts state 1 at once. In viewModelScope it first waits for
 * HighlightBioHelper.initBios and then fetches the page sections. It posts 2 with the list, or 3
 * when the list is empty.
 */
package com.bralerix.app.ui.ins.highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch

/**
 * Highlight 分类数据
 */
class HighlightGroupViewModel : ViewModel() {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private suspend fun getCategories(): List<Category> {
        val data = DataSetRemoteDataSource.getPageData("highlight", "highlight")
        // Missing data or sections give an empty list and therefore state 3.
        val categories = data?.sections?.map { Category.from(it) }
        return categories ?: emptyList()
    }

    fun loadCategories() {
        // 1 加载中，2 加载完成，3 无数据
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            // Awaited first, so the bio cache is filled before any category state is posted.
            HighlightBioHelper.initBios()
            val categories = getCategories()
            if (categories.isNotEmpty()) {
                _homeState.value = ViewState(2, categories)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }

}

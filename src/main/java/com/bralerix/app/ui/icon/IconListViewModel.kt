/*
 * Loads icon items page by page from a remote data source and exposes them to a UI through
 * LiveData. loadInitial fills items once, loadMore publishes each further page through moreItems,
 * and retry restarts paging. All fetches share the offset cursor, which turns -1 once a fetch
 * returns nothing. Failures in launched coroutines go to ErrorHandler, which reports an error only
 * while no items exist.
 */
package com.bralerix.app.ui.icon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.toItems
import app.data.source.DataSetRemoteDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconListViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private var offset = 0
    private var loadingMore = false
    private val exceptionHandler: CoroutineExceptionHandler = ErrorHandler(this)

    /**
     * Fetches on the IO dispatcher, then moves offset to the next page position.
     */
    private suspend fun getItems(): List<Item> {
        val remoteItems = withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getIconData("icon", offset)
        }

        val items = remoteItems.sections?.toItems() ?: listOf()
        // -1 marks that there are no further pages to load
        offset = if (items.isEmpty())
            -1 else remoteItems.offset
        return items
    }

    fun loadInitial() {
        // A repeated call keeps an already loaded list.
        if (_items.value != null && _items.value?.isNotEmpty() == true)
            return
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                // An empty first page counts as an error.
                if (items.isEmpty()) _error.value = true
                else _items.value = items
            } finally {
                // Runs even when getItems throws, so the loading flag clears before ErrorHandler
                // runs.
                _initialLoading.value = false
            }
        }
    }

    fun loadMore() {
        if (_initialLoading.value == true || offset == -1
            || _items.value == null || _items.value?.isNotEmpty() == false
        ) {
            // Emits an empty list rather than nothing, so each call yields a moreItems value.
            _moreItems.value = listOf()
            return
        }
        // Prevents overlapping fetches that would reuse the same offset.
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                _moreItems.value = items
            } finally {
                loadingMore = false
            }
        }
    }

    fun retry() {
        // Resetting -1 to 0 restarts paging; loadInitial still returns early if items exist.
        offset = 0
        _error.value = false
        loadInitial()
    }

    class ErrorHandler(private val model: IconListViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A failed loadMore leaves both the list and the error flag unchanged.
            if (model._items.value.isNullOrEmpty()) {
                model._error.value = true
            }
        }
    }
}

/*
 * Loads a paged list of cool fonts for one category and mixes ad slots into it, publishing the
 * list, initial-loading and error flags as LiveData. attach stores the category and starts the
 * first load, and loadMore appends later pages while a LoadingItem marks the end of the list.
 * getItems fetches one page at the current offset, marks each font added or not from the unlocked
 * list, and inserts ads. The ExceptionHandler resets loading flags when a load fails.
 * refreshStatus and refreshAds rewrite the current list after unlock or subscription changes.
 */
package com.bralerix.coolfont.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lorveno.BannerAd as NativeAd
import callback.MessageCallback
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.CoolFontResourceItem
import com.bralerix.coolfont.model.toCoolFontResourceItemList
import app.data.source.DataSetRemoteDataSource
import activityutil.getPageName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.track.ContentType
import app.track.CoolFontTracker
import app.track.PageKeys
import app.track.TrackSpecs

class CoolFontListViewModel : ViewModel() {

    // Data properties
    private var key = ""
    /**
     * Category name, used to build the default page name for tracking.
     */
    private var name = ""
    /**
     * Paging cursor passed to the remote source; -1 means no more pages.
     */
    private var offset = 0
    /**
     * Running count of fonts across all pages, used to place ads; retry does not reset it.
     */
    private var resourceCount = 0
    /**
     * Size of the last unlocked-font list read, reported as "cnt" in download tracking.
     */
    private var addedFontCount = 0
    /**
     * Prevents a second loadMore from starting while one is still running.
     */
    private var loadingMore = false

    // Ad configuration
    private var adInsertPeriod = 0
    /**
     * A value of zero or less turns off ad insertion in getItems.
     */
    fun getAdInsertPeriod() = adInsertPeriod
    fun setAdInsertPeriod(value: Int) {
        adInsertPeriod = value
    }

    // LiveData properties
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    // Exception handler for coroutines
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler, this)

    /**
     * Initialize ViewModel with category key and name.
     */
    fun attach(categoryKey: String, categoryName: String) {
        key = categoryKey
        name = categoryName
        // loadInitial returns early when items already exist, so calling attach again does not
        // reload.
        loadInitial()
    }

    /**
     * Retry loading after error.
     */
    fun retry() {
        // Resets paging to the first page, though loadInitial still does nothing if the list is
        // not empty.
        offset = 0
        _error.value = false
        loadInitial()
    }

    /**
     * Load more items for pagination.
     */
    fun loadMore() {
        // Skips the call during the initial load, while another page is loading, or after the last
        // page.
        if (_initialLoading.value == true || loadingMore || offset == -1) {
            return
        }
        loadingMore = true

        // Add loading indicator
        _items.value?.takeIf { it.isNotEmpty() }?.let {
            _items.value = it + LoadingItem
        }

        viewModelScope.launch(exceptionHandler) {
            val newItems = getItems()
            val currentItems = _items.value

            _items.value = if (currentItems?.isNotEmpty() == true) {
                // Minus removes the first LoadingItem before the new page is appended.
                currentItems - LoadingItem + newItems
            } else {
                newItems
            }

            // This flag is cleared here only on success; on failure the ExceptionHandler clears
            // it.
            loadingMore = false
        }
    }

    /**
     * Refresh add status of items.
     */
    fun refreshStatus(force: Boolean = false) {
        val currentItems = _items.value
        if (currentItems.isNullOrEmpty()) return

        val unlockedList = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(unlockedList)
        // An empty unlocked list skips the loop unless force is set; with force, every font is
        // marked not added.
        if (unlockedList.isEmpty()) {
            if (!force) {
                return
            }
        }
        var changed = false
        for (item in currentItems) {
            if (item is CoolFontResourceItem) {
                val resource = item.resource
                // Membership uses CoolFontResouce equality, and being unlocked is what counts as
                // added.
                val newStatus = unlockedList.contains(resource)
                if (resource.isAdded == newStatus) continue
                resource.isAdded = newStatus
                changed = true
            }
        }
        if (changed) {
            // The same list instance is posted again after its resources were changed in place, so
            // observers are notified.
            _items.value = currentItems
        }
    }

    /**
     * Replace ad placeholders with loaded ads, or drop ads for subscribed users.
     */
    fun refreshAds() {
        val currentItems = _items.value
        if (currentItems.isNullOrEmpty()) return

        val destItems = mutableListOf<Any>()
        var changed = false

        // Subscribed users lose both unfilled placeholders and already loaded ads.
        if (SubscribeManager.isSubscribed()) {
            // Remove ads for subscribed users
            currentItems.forEach {
                if (it is AdPlaceholder || it is NativeAd) {
                    changed = true
                } else {
                    destItems.add(it)
                }
            }
        } else {
            // Replace ad placeholders
            currentItems.forEach {
                if (it is AdPlaceholder) {
                    // When no native ad is ready, the placeholder stays so a later refreshAds call
                    // can fill it.
                    MessageCallback.instance.getNativeAd()?.let { nativeAd ->
                        changed = true
                        destItems.add(nativeAd)
                    } ?: destItems.add(it)
                } else {
                    destItems.add(it)
                }
            }
        }

        if (changed) {
            _items.value = destItems
        }
    }

    /**
     * Report download click tracking.
     *
     * @param item Cool font item
     * @param intent Intent with page info
     */
    fun reportDownloadClick(item: CoolFontResourceItem, intent: Intent?) {
        // Fonts that are already added are not tracked.
        if (item.resource.isAdded) return
        val spec = TrackSpec()
        spec.pageName = PageKeys.coolFontsPage(name)
        // A page name from the intent replaces the category page name unless it equals "0".
        if (intent?.getPageName() != "0") {
            spec.pageName = intent.getPageName()
        }
        spec.type = ContentType.COOL_FONT.typeName
        spec.putExtra("cnt", addedFontCount.toString())
        spec.title = item.resource.preview ?: ""
        spec.key = item.resource.id ?: ""
        spec.unlockList = TrackSpecs.lockTag(item.lock)
        CoolFontTracker.trackDownloadClick(spec)
    }

    // Private methods
    private fun loadInitial() {
        if (_items.value?.isNotEmpty() == true) return
        _initialLoading.value = true

        viewModelScope.launch(exceptionHandler) {
            // Load categories if needed
            if (key.isEmpty()) {
                val categories =
                    DataSetRemoteDataSource.getCategories("coolFont", "fonts")
                val first = categories.firstOrNull()
                key = first?.key ?: ""
                name = first?.name ?: ""
            }

            val items = getItems()
            // An empty first page is shown as an error, but the empty list is still published.
            if (items.isEmpty()) {
                _error.value = true
            }
            _items.value = items
            _initialLoading.value = false
        }
    }

    private suspend fun getItems(): List<Any> {
        val coolFontData = DataSetRemoteDataSource.getCoolFontData(key, offset)
        val coolFonts = coolFontData.toCoolFontResourceItemList()
        // Paging ends (-1) when the data is null or the page has no fonts; otherwise the server's
        // offset is kept.
        offset = if (coolFonts.isNotEmpty() && coolFontData != null) {
            coolFontData.offset
        } else {
            -1
        }

        val items: MutableList<Any> = ArrayList()
        val unlockList = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(unlockList)
        val adPeriod = adInsertPeriod
        for (resource in coolFonts) {
            resource.resource.isAdded = unlockList.contains(resource.resource)
            items.add(resource)
            resourceCount++

            // Add ad placeholder at specific intervals
            if (adPeriod > 0 && (resourceCount > AD_OFFSET || coolFonts.size > AD_OFFSET) &&
                (resourceCount - AD_OFFSET) % adPeriod == 0
            ) {
                // A ready native ad is inserted directly; otherwise a placeholder is used for
                // refreshAds to fill later.
                val obj = (MessageCallback.instance.getNativeAd() ?: AdPlaceholder)
                items.add(obj)
            }
        }
        return items
    }

    private fun updateAddedFontList(unlockList: List<CoolFontResouce>) {
        addedFontCount = unlockList.size
    }

    // Exception handler implementation
    class ExceptionHandler(key: CoroutineContext.Key<*>, private val model: CoolFontListViewModel) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Runs when a load launched with this handler fails: it clears both loading flags and then
         * flags an error if the list is empty, or removes the loading indicator otherwise.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.loadingMore = false
            model._initialLoading.value = false
            val data = model._items.value
            if (data.isNullOrEmpty()) {
                model._error.value = true
            } else if (data.contains(LoadingItem)) {
                model._items.value = data - LoadingItem
            }
        }
    }

    companion object {
        /**
         * Number of fonts counted before the first ad slot.
         */
        const val AD_OFFSET = 4
        const val AD_PERIOD_MIN = 4
    }
}

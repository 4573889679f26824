/*
 * Loads background sections page by page from a remote data source into one flat list of section
 * titles and items, published through LiveData, and handles selecting and downloading a
 * background. The constructor calls fetchBackground. It builds the first page, inserts local
 * action entries, applies unlock state from local storage and publishes the list. loadMore shows a
 * LoadingItem placeholder and fetches the next page using the shared offset. It merges the page so
 * that a group split across two pages keeps a single title. Item clicks go through
 * DiyBackgroundLoader and are reported as a BgDownloadResult.
 */
package com.quaberia.diy.theme.res.bg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.toDiyBackgroundList
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.common.Lock
import kotlinx.coroutines.launch

class BackgroundViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "BackgroundViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _backgrounds = MutableLiveData<List<Item>>()
    val backgrounds: LiveData<List<Item>> = _backgrounds

    private val _downloadItems = MutableLiveData<BgDownloadResult>()
    val downloadItems: LiveData<BgDownloadResult> = _downloadItems

    private val saveTask: DiyBackgroundLoader
    /**
     * Holds the next page offset returned by the server; -1 means the last fetch returned no
     * sections, and then loadMore does nothing.
     */
    private var offset = 0
    /**
     * Stops page loads from overlapping; it is set before the coroutine starts and cleared after
     * the page is published.
     */
    private var loadingMore = false
    private var downloadUrl = ""
    /**
     * Allows one remote download at a time; clicks during a download are ignored, but the bundled
     * default asset is not affected by this flag.
     */
    private var hasAlreadyDownload = false

    init {
        saveTask = DiyBackgroundLoader()
        fetchBackground()
    }

    /**
     * With no title in the list, including an empty list, it appends a "Hot" title, both actions
     * and the preselected default item. Otherwise it inserts only the two actions after the first
     * title, so [Title A, x] becomes [Title A, Action0, Action1, x].
     */
    private fun addLocalList(result: MutableList<Item>) {
        if (result.isEmpty()) {
            result.add(BackgroundTitle("\uD83D\uDD25 Hot", "Hot"))
            result.addAll(getLocalActionItems(true))
            return
        }
        val index = result.indexOfFirst { it is BackgroundTitle }
        if (index == -1) {
            result.add(BackgroundTitle("\uD83D\uDD25 Hot", "Hot"))
            result.addAll(getLocalActionItems(true))
            return
        }
        result.addAll(index + 1, getLocalActionItems(false))
    }

    /**
     * When the last title already in the list and the title opening the new page share the same
     * non-empty key, the page's title is skipped. For example, with the list ending in group "k"
     * and the page [Title k, a, b], only a and b are added. Any exception falls back to appending
     * the whole page.
     */
    private fun appendLastGroupItems(currentList: MutableList<Item>, moreItems: List<Item>) {
        if (moreItems.isEmpty()) {
            return
        }
        if (currentList.isEmpty()) {
            currentList.addAll(moreItems)
            return
        }
        try {
            // Walks backward from the end to find the most recent title.
            val iterator = currentList.listIterator(currentList.size)
            var lastTitleItem: BackgroundTitle? = null
            while (iterator.hasPrevious()) {
                val previous = iterator.previous()
                if (previous is BackgroundTitle) {
                    lastTitleItem = previous
                    break
                }
            }
            if (lastTitleItem == null || lastTitleItem.key.isEmpty()) {
                currentList.addAll(moreItems)
                return
            }
            // Drop the repeated title when the next page continues the last group
            val captureTitle = moreItems.firstOrNull() as? BackgroundTitle
            if (lastTitleItem.key == captureTitle?.key) {
                currentList.addAll(moreItems.subList(1, moreItems.size))
            } else {
                currentList.addAll(moreItems)
            }
        } catch (e: Exception) {
            currentList.addAll(moreItems)
        }
    }

    /**
     * Uses the bundled asset as both preview and resource URL and starts selected, so
     * getCurrentSelectItem has a result before any click.
     */
    private fun createDefaultItem(): DiyBackgroundItem {
        val item = DiyBackgroundItem("", 0, "file:///android_asset/images/theme/custom_background_1.webp", "",
            DiyItemContent("file:///android_asset/images/theme/custom_background_1.webp", 0), 0, Lock(0)
        )
        item.hasSelect = true
        return item
    }

    private fun fetchBackground() {
        _loading.value = true
        viewModelScope.launch {
            val items = getBackgroundList()
            addLocalList(items)
            // Unlock flags are applied before publishing so observers never see stale lock state.
            syncUnlocked(items)
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _backgrounds.value = items
            }
            _loading.value = false
        }
    }

    /**
     * Each section becomes a title followed by its converted items. A null title or key becomes an
     * empty string, and an empty key turns off title merging in appendLastGroupItems.
     */
    private suspend fun getBackgroundList(): MutableList<Item> {
        val items = ArrayList<Item>()
        val response =
            DataSetRemoteDataSource.getDiyBackgroundData("diy_background", offset)
        val sections = response.sections
        if (sections.isNullOrEmpty()) {
            offset = -1
            return items
        }
        offset = response.offset
        for (section in response.sections) {
            items.add(
                BackgroundTitle(
                    section.title ?: "",
                    section.key ?: ""
                )
            )
            val sectionItems = section.items
            if (!sectionItems.isNullOrEmpty()) {
                items.addAll(sectionItems.toDiyBackgroundList(section.title ?: ""))
            }
        }
        return items
    }

    /**
     * Action entries 0 and 1, plus the default item only when defSelect is true.
     */
    private fun getLocalActionItems(defSelect: Boolean): MutableList<Item> {
        val actions = ArrayList<Item>(3)
        actions.add(BackgroundActionItem(0))
        actions.add(BackgroundActionItem(1))
        if (defSelect) {
            actions.add(createDefaultItem())
        }
        return actions
    }

    /**
     * Sets hasSelect on every background whose resource URL equals result. The objects are changed
     * in place without publishing a new list, and other items' flags are left as they are.
     */
    private fun syncBgItemStatus(result: String) {
        val items = _backgrounds.value ?: return
        for (item in items) {
            if (item is DiyBackgroundItem) {
                if (item.diyContent.resourceURL == result) {
                    item.hasSelect = true
                }
            }
        }
    }

    /**
     * Items whose key is not in the stored unlocked list are set to locked.
     */
    private suspend fun syncUnlocked(items: List<Item>) {
        if (items.isEmpty()) {
            return
        }
        val unlockIds = LocalDataSource.getUnlockedDiyBackgroundList()
        for (item in items) {
            if (item is DiyBackgroundItem) {
                item.unlocked = unlockIds.contains(item.key)
            }
        }
    }

    /**
     * Returns the first selected background in list order.
     */
    fun getCurrentSelectItem(): DiyBackgroundItem? {
        val items = _backgrounds.value ?: return null
        for (item in items) {
            if (item is DiyBackgroundItem) {
                if (item.hasSelect) {
                    return item
                }
            }
        }
        return null
    }

    fun loadMore() {
        if (_loading.value == true || loadingMore || offset == -1) {
            return
        }
        loadingMore = true
        val currentList = _backgrounds.value
        if (!currentList.isNullOrEmpty()) {
            // The placeholder is added only to a non-empty list; it is removed by value when the
            // page arrives.
            _backgrounds.value = currentList + LoadingItem
        }
        viewModelScope.launch {
            val moreItems = getBackgroundList()
            syncUnlocked(moreItems)
            val latestList = _backgrounds.value
            if (!latestList.isNullOrEmpty()) {
                val newList = (latestList - LoadingItem).toMutableList()
                appendLastGroupItems(newList, moreItems)
                _backgrounds.value = newList
            } else {
                // With no current list, the fetched page becomes the whole list.
                _backgrounds.value = moreItems
            }
            loadingMore = false
        }
    }

    fun onBgItemClick(item: DiyBackgroundItem, resetSelectItem: Boolean = true) {
        downloadUrl = item.diyContent.resourceURL ?: ""
        // The bundled default is answered at once with its local URI. It needs no download, skips
        // the in-progress check and always resets the selection.
        if ("file:///android_asset/images/theme/custom_background_1.webp" == downloadUrl) {
            _downloadItems.value =
                BgDownloadResult(saveTask.getLocalUri(downloadUrl), downloadUrl, true)
            return
        }
        if (hasAlreadyDownload) {
            return
        }
        // Captured so the coroutine reports the URL of this click even if a later click changes
        // downloadUrl.
        val url = downloadUrl
        viewModelScope.launch {
            hasAlreadyDownload = true
            val downloadResult = saveTask.download(
                getApplication(), url
            )
            syncBgItemStatus(url)
            _downloadItems.value =
                BgDownloadResult(downloadResult, url, resetSelectItem)
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // Clears the error flag before refetching so the error view can be hidden while loading.
        _error.value = false
        fetchBackground()
    }

    fun unlockBackgroundItem(item: DiyBackgroundItem) {
        // The in-memory flag changes at once; saving to local storage runs in a coroutine, and a
        // null key is stored as an empty string.
        item.unlocked = true
        viewModelScope.launch {
            LocalDataSource.unlockDiyBackgroundItem(item.key ?: "")
        }
    }
}

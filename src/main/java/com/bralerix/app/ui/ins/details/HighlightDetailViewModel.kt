/*
 * Runs a highlight detail screen where the user picks images from highlightItem, unlocks them one
 * by one through rewarded ads, and saves unlocked images to the gallery. setSelectList builds the
 * unlock list in _unlockItems, which most other methods read. unlockByItem records
 * currentUnlockItem and asks the view to show an ad, and onAdRewardResult later marks that same
 * item and emits the outcome. Saving runs through saveItem, which downloads each file through
 * Glide on the IO dispatcher and hands it to MediaSaver. Results return to the view as LiveData
 * events or progress values on the main thread.
 */
package com.bralerix.app.ui.ins.details

import activityutil.MediaSaver
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.Event
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.unlock.HighlightUnlockItem
import com.bralerix.app.ui.subscribe.SubscribeManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import config.AppConfig

class HighlightDetailViewModel : ViewModel() {
    // 当前数据
    var highlightItem: HighlightItem? = null

    // 未解锁数据
    private val _unlockItems = MutableLiveData<List<HighlightUnlockItem>>()
    val unlockItems: LiveData<List<HighlightUnlockItem>> = _unlockItems

    // 显示Item广告加载
    private val _showItemAdLoadingEvent: MutableLiveData<app.util2.Event<String>> =
        MutableLiveData()
    val showItemAdLoadingEvent: LiveData<app.util2.Event<String>> = _showItemAdLoadingEvent
    private val _unlockByItemEvent: MutableLiveData<app.util2.Event<HighlightUnlockItem>> =
        MutableLiveData()
    val unlockByItemEvent: LiveData<app.util2.Event<HighlightUnlockItem>> = _unlockByItemEvent
    private val _unlockedItemEvent:
            MutableLiveData<app.util2.Event<Pair<String, Boolean>>> = MutableLiveData()
    val unlockedItemEvent: LiveData<app.util2.Event<Pair<String, Boolean>>> = _unlockedItemEvent
    private val _saveItemStateEvent:
            MutableLiveData<app.util2.Event<Pair<String, Boolean>>> = MutableLiveData()
    val saveItemStateEvent: LiveData<app.util2.Event<Pair<String, Boolean>>> = _saveItemStateEvent
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress
    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed: LiveData<Boolean> = _downloadFailed
    private val _downloadSuccessful = MutableLiveData<Boolean>()
    val downloadSuccessful: LiveData<Boolean> = _downloadSuccessful

    /**
     * Item whose ad is pending; unlockByItem sets it and onAdRewardResult reads it without
     * clearing it, so a later result still applies to the last tapped item.
     */
    private var currentUnlockItem: HighlightUnlockItem? = null

    /**
     * Only stored and returned here; waitUnlock and closeWaitUnlock switch it for the caller.
     */
    private var hasWaitUnlockItem: Boolean = false

    // 已经解锁过的
    private val unlockedArrays: HashSet<String> = HashSet()
    private val savedArrays: HashSet<String> = HashSet()

    // 可选图片
    fun getOptionList(): List<HighlightOptionItem> {
        val highlight = highlightItem ?: return emptyList()
        val optionList = arrayListOf<HighlightOptionItem>()
        // map is used only for its side effect of filling optionList; a null config entry still
        // produces an option with an empty url, key and title.
        highlight.highlightContent?.hlConfigs?.map {
            val item = HighlightOptionItem(it?.url ?: "", it?.key ?: "", it?.title ?: "")
            item.selected = false
            optionList.add(item)
        }
        return optionList
    }

    // 已解锁图片数量
    fun getUnlockedSize(): Int {
        // Counts rewards granted since the last setSelectList, which clears the set; it can differ
        // from the flags counted by getUnlockedItemSize, because a failed reward resets a flag but
        // never removes a URL.
        return unlockedArrays.size
    }

    // 是否已经全部解锁
    fun hasUnlockAllItem(): Boolean {
        val unlockItems = _unlockItems.value ?: return false
        // Compares against the per-item unlocked flags, not unlockedArrays; with three items of
        // which two are flagged, it returns false.
        return unlockItems.size == getUnlockedItemSize()
    }

    // 准备广告显示
    fun showItemAdLoadingEvent(url: String) {
        _showItemAdLoadingEvent.value = app.util2.Event(url)
    }

    // 广告结果
    fun onAdRewardResult(hasReward: Boolean) {
        if (AppConfig.DEBUG) {
            Log.i(
                TAG, "onAdRewardResult: hasReward = " + hasReward +
                " , currentUnlockItem = " + currentUnlockItem + " , unlockedArrays = " + unlockedArrays
            )
        }
        // With no pending item the ad result is ignored entirely and no event is emitted.
        val unlockItem = currentUnlockItem ?: return
        if (hasReward) {
            unlockedArrays.add(unlockItem.url)
        }
        currentUnlockItem?.let {
            // Writes hasReward straight into the flag, so a failed ad sets an already unlocked
            // item back to locked.
            setUnlockItemState(it.url, hasReward)
        }
        setItemUnlockResult(unlockItem.url, hasReward)
    }

    // 点击解锁某一项
    fun unlockByItem(item: HighlightUnlockItem) {
        // Stored before the event is sent so that onAdRewardResult knows which item the ad was
        // for.
        currentUnlockItem = item
        _unlockByItemEvent.value = app.util2.Event(item)
    }

    // 点击解锁下一个
    fun unlockByNext() {
        val unlockItems = _unlockItems.value ?: return
        // Picks the earliest still-locked item in list order; nothing happens when every item is
        // unlocked.
        val item = unlockItems.firstOrNull {
            !it.unlocked
        } ?: return
        unlockByItem(item)
    }

    // 保存全部图片
    fun saveAllItems(context: Context) {
        val list = _unlockItems.value ?: return
        val unlockItems = arrayListOf<HighlightUnlockItem>()
        list.forEach {
            if (it.unlocked)
                unlockItems.add(it)
        }
        // Integer division spreads progress over the items: three items give 33, so progress runs
        // 33, 66, 99, and the explicit 100 below closes the gap; with no unlocked items
        // stepProgress is 0 and only 100 is reported.
        val stepProgress = if (unlockItems.isEmpty()) 0 else 100 / unlockItems.size
        if (AppConfig.DEBUG) {
            Log.i(TAG, "saveAllItems: ${unlockItems.size} , stepProgress = $stepProgress")
        }
        // viewModelScope runs on the main dispatcher, so the LiveData values below can be set
        // directly once each saveItem returns from its IO context.
        viewModelScope.launch {
            try {
                unlockItems.forEachIndexed { index, item ->
                    val hasSuccess = saveItem(context, item.url)
                    // Progress advances whether or not this item saved; one failure is only logged
                    // and neither stops the loop nor marks the batch as failed.
                    updateDownloadProgress((index + 1) * stepProgress)
                    if (AppConfig.DEBUG) {
                        Log.i(TAG, "saveAllItems: $item , hasSuccess = $hasSuccess")
                    }
                }
                updateDownloadProgress(100)
                _downloadSuccessful.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                _downloadFailed.value = true
            }
        }
    }

    // 保存Item到相册
    fun saveItemToGallery(context: Context, url: String) {
        viewModelScope.launch {
            val hasSuccess = saveItem(context, url)
            saveItemEvent(url, hasSuccess)
        }
    }

    // 选中项
    fun setSelectList(context: Context, list: List<HighlightOptionItem>) {
        if (list.isEmpty())
            return
        val unlockItems = arrayListOf<HighlightUnlockItem>()
        val freeType = SubscribeManager.isSubscribed()
        list.forEachIndexed { index, highlightOptionItem ->
            val info =
                context.getString(R.string.highlight_detail_select_text, index + 1)
            val item = HighlightUnlockItem(highlightOptionItem.url, info)
            item.unlocked = false
            item.loading = false
            // Selection follows subscription state: subscribers get every item preselected, others
            // get none.
            item.selected = freeType
            unlockItems.add(item)
        }
        _unlockItems.value = unlockItems
        // Resets the reward count so that getUnlockedSize starts from zero for the new selection.
        unlockedArrays.clear()
    }


    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun getHasWaitUnlock(): Boolean {
        return hasWaitUnlockItem
    }

    fun waitUnlock() {
        hasWaitUnlockItem = true
    }

    fun closeWaitUnlock() {
        hasWaitUnlockItem = false
    }

    // 查找已经解锁的Item数量
    private fun getUnlockedItemSize(): Int {
        val list = _unlockItems.value ?: return 0
        var result = 0
        list.forEach {
            if (it.unlocked) {
                result++
            }
        }
        return result
    }

    // 保存Item
    private suspend fun saveItem(context: Context, url: String): Boolean {
        // The blocking Glide get in download must stay off the main thread, hence the IO context;
        // any exception thrown here becomes false.
        return withContext(Dispatchers.IO) {
            try {
                val info = findFileName(context, url)
                val file = download(url, context)
                if (file != null) {
                    val resultUri = MediaSaver.saveFile(file, context, info, RELATIVE_FILE_PATH)
                    if (AppConfig.DEBUG) {
                        Log.i(TAG, "saveItem: resultUri = $resultUri")
                    }
                    // Success means MediaSaver returned a non-null result for the file placed
                    // under RELATIVE_FILE_PATH.
                    return@withContext resultUri != null
                } else {
                    return@withContext false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }

    // 下载数据
    private fun download(url: String, context: Context): File? {
        try {
            // Skips the memory cache; submit().get() blocks until the file is downloaded, and any
            // Throwable, including interruption, yields null.
            val value = Glide.with(context).downloadOnly().skipMemoryCache(true).load(url)
            val submit = value.submit()
            return submit.get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    // 寻找名字
    private fun findFileName(context: Context, findUrl: String): String {
        val allItems = _unlockItems.value ?: return DEFAULT_FILE_NAME
        val index = allItems.indexOfFirst {
            it.url == findUrl
        }
        if (index != -1) {
            // Takes the last path segment, for example "a.jpg" from ".../img/a.jpg".
            var info = findUrl.substring(findUrl.lastIndexOf("/") + 1)
            if (!info.contains(".")) {
                val name = context.getString(R.string.highlight_file_name_text, index + 1)
                // A segment with no dot is prefixed with the localized name numbered by the item's
                // 1-based position, so "abc" for the second item becomes that name for 2, a dot,
                // then "abc".
                info = "$name.$info"
            }
            if (AppConfig.DEBUG) {
                Log.i(TAG, "findFileName: url: $findUrl , name: $info")
            }
            return info
        }
        // A URL that is absent from the unlock list falls back to this fixed name, while a missing
        // list falls back to DEFAULT_FILE_NAME.
        return "highlight_1.jpg"
    }

    // 保存Item状态
    private fun saveItemEvent(url: String, saveState: Boolean) {
        _saveItemStateEvent.value = app.util2.Event(Pair(url, saveState))
    }

    // 解锁Item
    private fun setItemUnlockResult(url: String, unlock: Boolean) {
        _unlockedItemEvent.value = app.util2.Event(Pair(url, unlock))
    }

    // 设置Item解锁状态
    private fun setUnlockItemState(itemUrl: String, unlock: Boolean) {
        // Mutates the items in place without reassigning _unlockItems, so observers of unlockItems
        // are not notified; the view learns of the change through unlockedItemEvent instead.
        val list = _unlockItems.value ?: return
        list.forEach {
            if (it.url == itemUrl) {
                it.unlocked = unlock
            }
        }
    }

    companion object {
        private const val RELATIVE_FILE_PATH = "highlight"
        private const val DEFAULT_FILE_NAME = "highlight"
        private const val TAG = "HighlightDetailViewMode"
    }
}

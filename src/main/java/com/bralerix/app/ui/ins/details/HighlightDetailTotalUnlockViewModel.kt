/*
 * Saves the chosen highlight options to device storage and unlocks bio content, reporting results
 * through LiveData. getOptionList turns highlightItem's configs into option rows.
 * unlockSelectedItems saves each chosen row's url in turn on the IO dispatcher and posts progress
 * and an item state. unlockBioContent records bioContent's key as unlocked and sets
 * bioUnlockState. Set highlightItem and bioContent before these calls, since a null item gives an
 * empty option list and a null content falls back to an empty key.
 */
package com.bralerix.app.ui.ins.details

import activityutil.MediaSaver
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.highlight.HighlightBioHelper
import com.bralerix.application.AppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.data.source.LocalDataSource
import app.track.PageTracker
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HighlightDetailTotalUnlockViewModel : ViewModel() {

    private val _downloadingProgress = MutableLiveData<Int>()
    var highlightItem: HighlightItem? = null
    var bioContent: BritenixContent? = null
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _itemState = MutableLiveData<Int>()
    val itemState: LiveData<Int> = _itemState

    private val _bioUnlockState = MutableLiveData<Boolean>()
    val bioUnlockState: LiveData<Boolean> = _bioUnlockState

    /**
     * submit().get() blocks until Glide finishes, so this must run off the main thread, as it does
     * inside saveItem's IO context. Any throwable, interruption included, is logged and turned
     * into null.
     */
    private fun download(urlString: String, context: Context): File? {
        return try {
            Glide.with(context).downloadOnly().skipMemoryCache(true).load(urlString).submit().get()
        } catch (e: Throwable) {
            Log.e(TAG, "download: ", e)
            null
        }
    }

    /**
     * Keeps the text after the last slash. If that text has no dot, it is prefixed with the
     * localized name, numbered from one, and a dot. For "x/abc" at index 0 that gives the string
     * for 1, then ".abc". A name with a dot is kept as it is.
     */
    private fun getFileName(context: Context, url: String, index: Int): String {
        var name = url.substring(url.lastIndexOf("/") + 1)
        if (!name.contains(".")) {
            name = context.getString(R.string.highlight_file_name_text, index + 1) + "." + name
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "findFileName: url: $url , name: $name")
        }
        return name
    }

    /**
     * Gives true only when the download produced a file and MediaSaver returned a non-null uri
     * under RELATIVE_FILE_PATH. Any failure gives false rather than throwing, so the caller's loop
     * keeps going.
     */
    private suspend fun saveItem(context: Context, url: String, index: Int): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val displayName = getFileName(context, url, index)
                val downloadedFile = download(url, context) ?: return@withContext false
                val resultUri =
                    MediaSaver.saveFile(downloadedFile, context, displayName, RELATIVE_FILE_PATH)
                if (AppConfig.DEV) {
                    Log.i(TAG, "saveItem: resultUri = $resultUri")
                }
                resultUri != null
            } catch (e: Exception) {
                Log.e(TAG, "saveItem: ", e)
                false
            }
        }
    }

    /**
     * Sets value directly, so it relies on being called from the launch body in
     * unlockSelectedItems, which runs on viewModelScope's main dispatcher.
     */
    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /**
     * Each config becomes one unselected row, with any null url, key or title replaced by an empty
     * string.
     */
    fun getOptionList(): List<HighlightOptionItem> {
        val item = highlightItem ?: return emptyList()
        val optionList = mutableListOf<HighlightOptionItem>()
        item.highlightContent?.hlConfigs?.map {
            optionList.add(HighlightOptionItem(it.url ?: "", it.key ?: "", it.title ?: "").apply {
                selected = false
            })
        }
        return optionList
    }

    /**
     * Persists the unlock for the current bio user, adds the key to the helper's unlocked set and
     * tracks the event. Only then does it signal the UI.
     */
    fun unlockBioContent() {
        viewModelScope.launch {
            val key = bioContent?.key ?: ""
            val userId = HighlightBioHelper.bioKey()
            LocalDataSource.unlockBioItem(userId, key)
            HighlightBioHelper.addUnlockKey(key)
            PageTracker.trackDetailPage("unlock", key)
            _bioUnlockState.value = true
        }
    }

    fun unlockSelectedItems(items: List<HighlightOptionItem>) {
        viewModelScope.launch {
            // Integer division, so progress can fall short of 100 per step. For three items it is
            // 33, giving 33, 66 and 99 before the final update sets 100.
            val stepProgress = 100 / items.size
            if (AppConfig.DEV) {
                Log.i(TAG, "saveAllItems: ${items.size} , stepProgress = $stepProgress")
            }
            _itemState.value = ITEM_STATE_DOWNLOADING
            try {
                // A failed save only yields false and the loop moves on. The failed state is set
                // when an exception escapes the loop or when no item saves.
                var anySuccess = false
                items.forEachIndexed { index, item ->
                    val successful = saveItem(AppContext.getInstance().context, item.url, index)
                    if (successful) anySuccess = true
                    updateDownloadProgress((index + 1) * stepProgress)
                    // Short pause between items so each progress value is posted before the next
                    // save starts.
                    delay(100)
                    if (AppConfig.DEV) {
                        Log.i(TAG, "saveAllItems: $item , hasSuccess = $successful")
                    }
                }
                // Reports failure only when every item failed. One saved item counts as
                // downloaded.
                if (!anySuccess) {
                    _itemState.value = ITEM_STATE_DOWNLOAD_FAILED
                    return@launch
                }
                updateDownloadProgress(100)
                _itemState.value = ITEM_STATE_DOWNLOADED
            } catch (e: Exception) {
                Log.e(TAG, "unlockSelectedItems: ", e)
                _itemState.value = ITEM_STATE_DOWNLOAD_FAILED
            }
        }
    }

    companion object {
        private const val DEFAULT_FILE_NAME = "highlight"
        private const val RELATIVE_FILE_PATH = "highlight"
        private const val TAG = "HighlightDetailViewMode"
        /**
         * These are the values posted to itemState. LOCK is not set anywhere in this class.
         */
        const val ITEM_STATE_LOCK = 1
        const val ITEM_STATE_DOWNLOADING = 2
        const val ITEM_STATE_DOWNLOAD_FAILED = 3
        const val ITEM_STATE_DOWNLOADED = 4
    }
}

/*
 * Loads the selectable button styles and downloads extra ones into app storage, publishing
 * progress through LiveData. On creation it fetches the remote list, puts two built-in styles
 * first, then reads each style's unpacked folder to fill in its details and status. A download
 * runs three steps in order: fetch the archive, unpack it into a folder named after the item key,
 * then parse that folder. Every style shares one directory under filesDir, and a single flag
 * allows only one download at a time.
 */
package com.quaberia.diy.theme.res.button

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import files.DiyFileSuffix
import app.diy.track.ThemeLogHolder
import support.ZipUtils
import com.quaberia.diy.theme.res.DiyResourceDownloader
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.model.toDiyButtonLists
import com.bralerix.app.data.model.common.Lock
import com.bralerix.application.IMEApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyButtonViewModel(application: Application) : AndroidViewModel(application) {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _buttons = MutableLiveData<List<DiyButtonItem>>()
    val buttons: LiveData<List<DiyButtonItem>> = _buttons

    private val _downloadItems = MutableLiveData<LoadButtonResult>()
    val downloadItems: LiveData<LoadButtonResult> = _downloadItems

    private var downloadUrl = ""
    private var hasAlreadyDownload = false

    init {
        fetchButton()
    }

    /**
     * The loading flag is raised before the coroutine starts and lowered after either branch, so
     * observers see it clear whether the fetch fills the list or reports an error.
     */
    private fun fetchButton() {
        _loading.value = true
        viewModelScope.launch {
            val data = getButtonList()
            if (data.isEmpty()) {
                _error.value = true
            } else {
                _buttons.value = data
            }
            _loading.value = false
        }
    }

    /**
     * The result always starts with the built-in flat style (key "0", preselected) and normal
     * style (key "1"), both sharing one Lock(0), followed by any remote items in their given
     * order.
     */
    private suspend fun getButtonList(): List<DiyButtonItem> {
        val result = arrayListOf<DiyButtonItem>()
        val manager = DataSetRemoteDataSource
        val sections = manager.getDiyResource("diy_button", 0)
        return withContext(Dispatchers.Default) {
            val lock = Lock(0)
            val flatButtonItem = DiyButtonItem(
                key = "0",
                downloadUrl = "",
                previewImg = "",
                lock = lock
            )
            flatButtonItem.hasSelect = true
            flatButtonItem.buttonInfo = ButtonInfo.flat
            val normalButtonItem = DiyButtonItem(
                key = "1",
                downloadUrl = "",
                previewImg = "",
                lock = lock
            )
            normalButtonItem.buttonInfo = ButtonInfo.normal
            result.add(flatButtonItem)
            result.add(normalButtonItem)
            val listItems = sections.sections.toDiyButtonLists()
            if (listItems.isNotEmpty()) {
                result.addAll(listItems)
            }
            // Runs on the Default dispatcher because it reads each item's folder from disk.
            updateButtonInfoList(result)
            result
        }
    }

    /**
     * Mutates each item in place. A missing or unreadable folder keeps the item's buttonInfo (the
     * built-in styles have none), while status is worked out separately.
     */
    internal fun updateButtonInfoList(items: List<DiyButtonItem>) {
        items.forEach {
            // Computed again for each item, and each call creates the directory if it is missing.
            val path: String = getDirectory()
            if (path.isEmpty()) return@forEach
            var buttonInfo: ButtonInfo? = it.buttonInfo
            try {
                val file = File(path, it.key)
                buttonInfo = ButtonInfo(file)
            } catch (e: Exception) {
            }
            val status = getButtonItemStatus(it)
            it.status = status
            it.buttonInfo = buttonInfo
        }
    }

    // 1 when the style is built in or already unpacked, 0 otherwise
    private fun getButtonItemStatus(item: DiyButtonItem): Int {
        // Built-in styles count as ready without checking the disk.
        return if (item.isOldStyle) {
            1
        } else {
            val file = File(getDirectory(), item.key)
            if (file.exists()) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Holds both the downloaded archives and the unpacked folders, each named after an item key.
     */
    private fun getDirectory(): String {
        val ime = getApplication<IMEApplication>()
        val file = File(ime.filesDir, BUTTON_DIR_NAME)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * While a download is running, further calls return at once and are dropped, not queued.
     */
    fun downloadButton(item: DiyButtonItem) {
        if (hasAlreadyDownload) return
        downloadUrl = item.downloadUrl
        viewModelScope.launch {
            hasAlreadyDownload = true
            val key = item.key
            // For key "5" the archive is saved as "5" plus the suffix, and it is later unpacked
            // into a folder named "5" in the same directory.
            val file = File(getDirectory(), key + DiyFileSuffix.getSuffix())
            val isLoaded = DiyResourceDownloader.download(downloadUrl, file)
            if (!isLoaded) {
                loadButtonFailed(key)
                return@launch
            }

            val unzipSuccess = unzipFile(item)
            if (!unzipSuccess) {
                loadButtonFailed(key)
                return@launch
            }

            // A folder that cannot be parsed gives null here, yet the result below still reports
            // success, with null details.
            val buttonInfo = createButtonInfo(item)
            syncItemButtonInfo(item, buttonInfo)
            _downloadItems.value = LoadButtonResult(key, true, buttonInfo)
            // The flag is cleared only after the result is posted, on this path and in
            // loadButtonFailed.
            hasAlreadyDownload = false
        }
    }

    private fun loadButtonFailed(key: String) {
        _downloadItems.value = LoadButtonResult(key, false, null)
        hasAlreadyDownload = false
    }

    /**
     * Changes the matching items inside the current list without setting the LiveData again, so
     * buttons observers are not notified; the change reaches them through downloadItems instead.
     * Every item with the same key is updated.
     */
    private fun syncItemButtonInfo(buttonItem: DiyButtonItem, buttonInfo: ButtonInfo?) {
        val items = _buttons.value ?: return
        items.forEach {
            if (it.key == buttonItem.key) {
                it.buttonInfo = buttonInfo
            }
        }
    }

    private suspend fun createButtonInfo(buttonItem: DiyButtonItem): ButtonInfo? =
        withContext(Dispatchers.Default) {
            return@withContext try {
                val file = File(getDirectory(), buttonItem.key)
                ButtonInfo(file)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Any earlier folder for this key is deleted first so files from an old version cannot mix
     * with the new ones. The archive is deleted only after a successful unpack. When the unpack
     * fails, the partial folder is removed and the archive is left on disk.
     */
    private suspend fun unzipFile(buttonItem: DiyButtonItem): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val file = File(getDirectory(), buttonItem.key + DiyFileSuffix.getSuffix())
                val decompressFolder = File(file.parentFile, buttonItem.key)
                if (decompressFolder.exists()) {
                    ThemeLogHolder.delete(decompressFolder)
                }
                decompressFolder.mkdir()
                val path = decompressFolder.absolutePath
                ZipUtils.unzip(file, path)
                if (file.exists()) {
                    ThemeLogHolder.delete(file)
                }
                return@withContext true
            } catch (e: Exception) {
                e.printStackTrace()
                val partialFolder = File(getDirectory(), buttonItem.key)
                if (partialFolder.exists()) {
                    ThemeLogHolder.delete(partialFolder)
                }
            }
            return@withContext false
        }

    /**
     * Clears the error before fetching again, so an error view can hide while the loading flag is
     * shown.
     */
    fun retry() {
        _error.value = false
        fetchButton()
    }

    companion object {
        private const val TAG = "DiyButtonViewModel"
        /**
         * Folder name under the application's filesDir that getDirectory resolves and creates.
         */
        private const val BUTTON_DIR_NAME = "custom_theme_button_style"
    }
}

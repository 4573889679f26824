/*
 * Loads a list of button effects from a remote data set and puts a fixed "NotEffect" entry in
 * front of it. It also downloads and unpacks an effect's archive on request. fetchEffects runs at
 * construction and again on retry, and it drives the loading, error and effects LiveData.
 * downloadEffectItem fetches an archive into the app directory named by BUTTON_DIR_NAME and unzips
 * it into a folder named after the item. It then points items with that name at the folder and
 * posts the name and a success flag to downloadItems. The hasAlreadyDownload flag lets one
 * download run at a time, and both failure branches clear it through loadButtonFailed.
 */
package com.quaberia.diy.theme.res.effect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import files.DiyFileSuffix
import app.diy.track.ThemeLogHolder
import app.process.FileUtils
import support.ZipUtils
import com.quaberia.diy.theme.res.DiyResourceDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.bralerix.app.data.model.common.Lock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyEffectViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val BUTTON_DIR_NAME = "custom_theme_button_effect_style"
        private const val TAG = "DiyEffectViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _effects = MutableLiveData<List<ButtonEffectItem>>()
    val effects: LiveData<List<ButtonEffectItem>> = _effects

    private val _downloadItems = MutableLiveData<Pair<String, Boolean>>()
    val downloadItems: LiveData<Pair<String, Boolean>> = _downloadItems

    private var hasAlreadyDownload = false
    private var downloadUrl: String = ""

    init {
        fetchEffects()
    }

    private fun fetchEffects() {
        _loading.value = true
        viewModelScope.launch {
            val list = getEffectList()

            if (list.isEmpty()) {
                _error.value = true
            } else {
                _effects.value = list
            }
            _loading.value = false
        }
    }

    /**
     * The archive path (name plus suffix) and the unpacked folder (bare name) both come from this
     * helper, so they sit side by side in one directory.
     */
    private fun getDirectoryFile(fileName: String): File {
        val dir = FileUtils.getAppDir(getApplication(), BUTTON_DIR_NAME)
        return File(dir, fileName)
    }

    private suspend fun getEffectList(): List<ButtonEffectItem> {
        val res = DataSetRemoteDataSource.getDiyResource("diy_effect")
        val list = res.sections.getAllItems().toDiyButtonEffectList()
        // the "no effect" entry always comes first
        val listLocationFirst = withContext(Dispatchers.Default) {
            val i = listOf(ButtonEffectItem().apply {
                name = "NotEffect"
                type = 0
                order = 0
                enabled = true
                lock = Lock(0)
            })
            // Each remote item gets its would-be unpacked folder, for example
            // .../custom_theme_button_effect_style/x for an item named "x", whether or not it has
            // been downloaded yet. The NotEffect entry is not passed here, so its file stays
            // unset.
            updateItemList(list)
            i.plus(list)
        }
        return listLocationFirst
    }

    fun updateItemList(list: List<ButtonEffectItem>) {
        list.forEach {
            it.file = getDirectoryFile(it.name)
        }
    }

    /**
     * Posts (name, false) and frees the single-download flag so another download can start.
     */
    private fun loadButtonFailed(name: String) {
        _downloadItems.value = Pair(first = name, second = false)
        hasAlreadyDownload = false
    }

    /**
     * Entries are matched by name, not identity, so every entry in effects with the downloaded
     * item's name gets the new folder.
     */
    private fun syncItemButtonEffectFile(item: ButtonEffectItem, file: File?) {
        _effects.value?.forEach {
            if (it.name == item.name) {
                it.file = file
            }
        }
    }

    private suspend fun unzipFile(item: ButtonEffectItem): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val sourceFile =
                getDirectoryFile("${item.name}${DiyFileSuffix.getSuffix()}")
            val destFile = File(sourceFile.parentFile, item.name)
            // An existing folder is removed first so files from an earlier unpack are not mixed
            // with the new ones.
            if (destFile.exists()) {
                ThemeLogHolder.delete(destFile)
            }
            destFile.mkdir()
            ZipUtils.unzip(sourceFile, destFile.absolutePath)
            // The archive is deleted only after unzip returns. If unzip throws, the catch returns
            // false and the archive stays on disk.
            if (sourceFile.exists()) {
                ThemeLogHolder.delete(sourceFile)
            }
            return@withContext true
        } catch (e: Exception) {
            return@withContext false
        }
    }

    fun downloadEffectItem(item: ButtonEffectItem) {
        // a effect at a time
        if (hasAlreadyDownload) return
        downloadUrl = item.downloadUrl
        viewModelScope.launch {
            hasAlreadyDownload = true
            val name = item.name
            val file = getDirectoryFile("$name${DiyFileSuffix.getSuffix()}")
            val success = DiyResourceDownloader.download(downloadUrl, file)

            if (!success) {
                loadButtonFailed(name)
                return@launch
            }

            val isUnzipSuccess = unzipFile(item)
            if (!isUnzipSuccess) {
                loadButtonFailed(name)
                return@launch
            }

            // Success is posted only after both item and the effects list point at the unpacked
            // folder, so observers reacting to true can read item.file.
            val newFile = getDirectoryFile(name)
            item.file = newFile
            syncItemButtonEffectFile(item, newFile)
            _downloadItems.value = Pair(name, true)
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // Clearing the error before refetching moves observers out of the error state while the
        // new load runs.
        _error.value = false
        fetchEffects()
    }
}

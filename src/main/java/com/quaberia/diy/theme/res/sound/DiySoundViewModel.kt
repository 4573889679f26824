/*
 * Builds one list of sound items from several sources and installs a chosen sound package,
 * publishing progress through LiveData. Creating the model starts the fetch, which fills sounds or
 * sets error and toggles loading around the work. A download fetches a zip, unpacks it into the
 * sound's folder and saves the sound through SoundManager, then posts a name and success pair. The
 * hasAlreadyDownload flag lets only one download run at a time. retry clears the error and fetches
 * again.
 */
package com.quaberia.diy.theme.res.sound

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diy.track.ThemeLogHolder
import app.process.FileUtils
import app.sound2.SoundManager
import support.ZipUtils
import app.data.source.DataSetRemoteDataSource
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import com.quaberia.diy.theme.res.DiyResourceDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiySoundList
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiySoundViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiySoundViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _sounds = MutableLiveData<List<DiySoundItem>>()
    val sounds: LiveData<List<DiySoundItem>> = _sounds

    /**
     * Sound name paired with whether the download and unpack finished; it is posted for both
     * success and failure.
     */
    private val _downloadItems = MutableLiveData<Pair<String, Boolean>>()
    val downloadItems: LiveData<Pair<String, Boolean>> = _downloadItems

    /**
     * Blocks new downloads while one runs; cleared by loadSoundFailed or after a successful save.
     */
    private var hasAlreadyDownload = false
    private var downloadUrl = ""

    init {
        fetchSounds()
    }

    /**
     * An empty result counts as an error and leaves the previous sounds value untouched; loading
     * turns false in both branches.
     */
    private fun fetchSounds() {
        _loading.value = true
        viewModelScope.launch {
            val sounds = getSoundList()
            if (sounds.isEmpty()) {
                _error.value = true
            } else {
                _sounds.value = sounds
            }
            _loading.value = false
        }
    }


    /**
     * Items keep this order: service sounds, then SoundManager sounds, then remote resources. The
     * remote fetch runs before the switch to Dispatchers.Default. If every source is empty, the
     * list is empty and nothing is selected.
     */
    private suspend fun getSoundList(): List<DiySoundItem> {
        val data = DataSetRemoteDataSource.getDiyResource("diy_sound")
        return withContext(Dispatchers.Default) {
            val list = ArrayList<DiySoundItem>()
            val soundService = SystemContext.getInstance()
                .getSystemService("kika_sound") as? SoundService
            val sounds = soundService?.querySoundsFromLocal()
            if (!sounds.isNullOrEmpty()) {
                list.addAll(sounds.map {
                    it.title = it.name
                    DiySoundItem(it, Lock(if (it.type == 1) 0 else 1))
                })
            }
            val localSound = SoundManager.getInstance().soundList
            if (!localSound.isNullOrEmpty()) {
                list.addAll(localSound.map {
                    it.title = it.name
                    DiySoundItem(it, Lock(0))
                })
            }
            val soundResources = data.sections.getAllItems().toDiySoundList()
            if (soundResources.isNotEmpty()) {
                list.addAll(soundResources)
            }
            // The first sound is selected by default
            list.getOrNull(0)?.sound?.isSelect = true
            return@withContext list
        }
    }

    private suspend fun saveSoundData(item: Sound) {
        withContext(Dispatchers.Default) {
            SoundManager.getInstance().saveSound(item)
            FileUtils.exists(
                File(
                    SoundManager.getInstance().getZipPath(item)
                )
            )
        }
    }

    /**
     * Any exception during the delete, mkdir or unzip returns false. An existing target folder is
     * removed first, so no files from an earlier install stay mixed in. The zip is deleted only
     * once unzip returns.
     */
    private suspend fun unzipFile(item: Sound): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val zipFile = File(SoundManager.getInstance().getZipPath(item))
                val toFile = File(SoundManager.getInstance().getSoundPath(item))
                if (toFile.exists()) ThemeLogHolder.delete(toFile)
                toFile.mkdir()
                ZipUtils.unzip(zipFile, toFile.absolutePath)
                if (zipFile.exists()) ThemeLogHolder.delete(zipFile)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Resets the flag so the user can start another download after a failure.
     */
    private fun loadSoundFailed(itemName: String) {
        _downloadItems.value = Pair(itemName, false)
        hasAlreadyDownload = false
    }

    /**
     * Calls made while a download is running are ignored. Each step runs only if the one before it
     * succeeded, so saveSoundData never sees a missing or partial package.
     */
    fun downloadSoundItem(item: Sound) {
        if (hasAlreadyDownload) {
            return
        }
        downloadUrl = item.download_url
        viewModelScope.launch {
            hasAlreadyDownload = true
            val itemName = item.name
            val dest = File(SoundManager.getInstance().getZipPath(item))
            val isDownloaded = DiyResourceDownloader.download(
                downloadUrl,
                dest
            )
            if (!isDownloaded) {
                loadSoundFailed(itemName)
                return@launch
            }
            val isFileProcessoringSuccessfully = unzipFile(item)
            if (!isFileProcessoringSuccessfully) {
                loadSoundFailed(itemName)
                return@launch
            }
            saveSoundData(item)
            _downloadItems.value = Pair(itemName, true)
            hasAlreadyDownload = false
        }
    }

    /**
     * Hides the error before fetchSounds sets loading again.
     */
    fun retry() {
        _error.value = false
        fetchSounds()
    }
}

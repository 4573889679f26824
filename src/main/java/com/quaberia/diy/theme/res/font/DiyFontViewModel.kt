/*
 * Holds the font picker's state: on construction it builds a list of built-in fonts followed by
 * fonts from the remote "diy_font" resource, and publishes it through the loading, error and fonts
 * LiveData. Each remote font maps to a file in an app directory named from its key, and whether
 * that file exists decides its status (0 not downloaded, 2 available locally). downloadFont
 * fetches one font at a time into that file, then rechecks the status of every listed font and
 * posts a LoadFontResult. retry clears the error flag and runs the same fetch again.
 */
package com.quaberia.diy.theme.res.font

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import files.DiyFileSuffix
import app.process.FileUtils
import com.quaberia.diy.theme.res.DiyResourceDownloader
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo
import com.xinmei365.fontsdk.bean.Font
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyFontViewModel(application: Application) : AndroidViewModel(application) {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = _error

    private val _fonts = MutableLiveData<List<DiyFontInfoItem>>()
    val fonts: LiveData<List<DiyFontInfoItem>>
        get() = _fonts

    private val _downloadItems = MutableLiveData<LoadFontResult>()
    val downloadItems: LiveData<LoadFontResult>
        get() = _downloadItems

    private var downloadUrl: String = ""

    init {
        fetchFonts()
    }

    private fun createChildFont(item: DiyResourceItem): Font? {
        // Items with no key or no resource URL produce no font and are dropped by toFontInfoList.
        if (item.key.isNullOrEmpty() || item.diyContent?.isUrlNullOrEmpty() == true) {
            return null
        }
        val font = Font().also {
            it.fontKey = item.key
            it.fontName = item.title
            it.downloadUr = item.diyContent?.resourceURL ?: ""
            it.previewUrl = item.thumbUrl
        }
        try {
            val file = getDirectoryFile(font)
            // The local path is set only when a downloaded file already exists; if resolving the
            // directory throws, the font is still returned without a path.
            if (file.exists()) {
                font.enLocalPath = file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return font
    }

    private fun fetchFonts() {
        _loading.value = true
        // Built-in fonts are added first so they always lead the list; fonts is published only
        // when non-empty, and loading is cleared in both branches.
        viewModelScope.launch {
            val fonts = mutableListOf<DiyFontInfoItem>()
            val internalFonts = getInnerFontList()
            if (internalFonts.isNotEmpty()) {
                fonts.addAll(internalFonts)
            }
            val remoteFonts = getNetFontList()
            if (remoteFonts.isNotEmpty()) {
                fonts.addAll(remoteFonts)
            }
            if (fonts.isEmpty()) {
                _error.value = true
            } else {
                _fonts.value = fonts
            }
            _loading.value = false
        }
    }

    private fun getDirectoryFile(font: Font): File {
        // For a key "abc" the file is "abc" plus the suffix from DiyFileSuffix, inside the
        // custom_theme_font app directory.
        val fileName = "${font.fontKey}${DiyFileSuffix.getSuffix()}"
        val path = FileUtils.getAppDir(getApplication(), FONT_DIR_NAME)
        return File(path, fileName)
    }

    private fun getInnerFontList(): List<DiyFontInfoItem> {
        val fonts = mutableListOf<DiyFontInfoItem>()

        val diyFont = FontInfo(
            "Default",
            null,
            null,
            null,
            false,
            1,
        )
        // The default entry and every bundled font get status 2 because they ship with the app and
        // need no download.
        diyFont.setStatus(2)
        val def = DiyFontInfoItem(
            info = diyFont,
            Lock(0),
        )
        // Only the default entry starts selected and unlocked with Lock(0); bundled asset fonts
        // use Lock(1).
        def.isSelect = true
        fonts.add(def)

        com.bralerix.font.Font.FONTS.forEach {
            val font = FontInfo(
                it,
                "fonts/${it}.ttf",
                null,
                null,
                true,
                1,
            )
            font.setStatus(2)
            fonts.add(
                DiyFontInfoItem(
                    info = font,
                    Lock(1),
                )
            )
        }
        return fonts
    }

    private suspend fun getNetFontList(): List<DiyFontInfoItem> {
        val diyResourceApiData = DataSetRemoteDataSource.getDiyResource("diy_font")
        return withContext(Dispatchers.Default) {
            // The conversion runs on Dispatchers.Default; a response without sections yields an
            // empty list.
            val sections = diyResourceApiData.sections ?: return@withContext listOf()
            val items = sections.getAllItems()
            items.toFontInfoList()
        }
    }

    private fun loadFontFailed(font: Font) {
        _downloadItems.value = LoadFontResult(font, false)
    }

    private fun syncFontListStatus(font: Font) {
        val fonts = _fonts.value ?: return
        fonts.forEach {
            val info = it.info
            if (info.font == font) {
                font.enLocalPath = font.enLocalPath
            }
            // Every entry is passed the downloaded font, and updateFont decides what each one does
            // with it.
            info.updateFont(font)
        }
        // Statuses are recomputed from the files on disk instead of being set only for the
        // downloaded font.
        updateFontListStatus(fonts)
    }

    /**
     * Declared inside the view model so that it can call createChildFont and getDirectoryFile.
     */
    internal fun List<DiyResourceItem>.toFontInfoList(): List<DiyFontInfoItem> {
        val fonts = mutableListOf<DiyFontInfoItem>()
        this.forEach { item ->
            val childFont = createChildFont(item)
            if (childFont != null) {
                val info = FontInfo(
                    childFont.fontName,
                    childFont.enLocalPath,
                    "hiFont",
                    "",
                    false,
                    3,
                )
                info.font = childFont
                // 0 = not downloaded, 2 = available locally
                info.setStatus(
                    if (childFont.enLocalPath.isNullOrEmpty()) {
                        0
                    } else {
                        2
                    }
                )
                // Items without a lock default to Lock(0).
                val lock = item.lock ?: Lock(0)
                val fontItem = DiyFontInfoItem(
                    info = info,
                    lock = lock
                )
                fonts.add(fontItem)
            }
        }
        return fonts
    }

    private fun updateFontListStatus(fonts: List<DiyFontInfoItem>) {
        fonts.forEach { item ->
            val fontInfo = item.info
            val font = fontInfo.font
            val status = if (font != null) {
                if (getDirectoryFile(font).exists()) 2 else 0
            } else {
                // Entries with no Font object, the built-in ones, always count as available.
                2
            }
            fontInfo.setStatus(status)
        }
    }

    /**
     * Allows only one download at a time; later calls are ignored until the running one finishes.
     */
    private var hasAlreadyDownload = false

    fun downloadFont(item: DiyFontInfoItem) {
        if (hasAlreadyDownload) {
            return
        }
        val font = item.info.font ?: return
        downloadUrl = font.downloadUr
        viewModelScope.launch {
            // The flag is cleared again after both success and failure, so a failed download can
            // be started again.
            hasAlreadyDownload = true
            val file = getDirectoryFile(font)
            val enLocalPath = file.absolutePath
            val isDownloaded = DiyResourceDownloader.download(downloadUrl, file)
            if (!isDownloaded) {
                loadFontFailed(font)
                hasAlreadyDownload = false
            } else {
                // The path is recorded only after the download succeeds, so a failed attempt
                // leaves the font marked as not downloaded.
                font.enLocalPath = enLocalPath
                syncFontListStatus(font)
                _downloadItems.value = LoadFontResult(font, true)
                hasAlreadyDownload = false
            }
        }
    }

    fun retry() {
        // Clearing the error before fetching lets observers hide the error state while the new
        // load runs.
        _error.value = false
        fetchFonts()
    }

    companion object {
        private const val TAG = "DiyFontViewModel"
        /**
         * The name of the app directory that holds downloaded font files, used by
         * getDirectoryFile.
         */
        private const val FONT_DIR_NAME = "custom_theme_font"
    }
}

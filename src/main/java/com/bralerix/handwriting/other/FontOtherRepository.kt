/*
 * Fetches pages of "fonts_ttf" resources from a remote data source and turns each one into a list
 * item. Each font file is downloaded into an app directory unless it is already there.
 * getOtherFontNetList requests a page at the current offset and flattens its sections into items.
 * toFontOtherList then builds each font through createChildFont, which either reuses the stored
 * file or downloads it. The offset field is the only shared paging state, and it is updated after
 * every page request.
 */
package com.bralerix.handwriting.other

import com.quaberia.diy.theme.res.DiyResourceDownloader
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.bralerix.app.data.model.common.Item
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.xinmei365.fontsdk.bean.Font
import app.process.FileUtils
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.source.DataSetRemoteDataSource
import files.DiyFileSuffix

class FontOtherRepository {

    /**
     * Starts at 0, is set to -1 when a page has no sections, and otherwise takes the offset
     * reported by the response.
     */
    var offset: Int = 0
        private set

    private suspend fun createChildFont(item: DiyResourceItem): Font? {
        if (item.key.isNullOrEmpty()) return null
        // Skips the item only when diyContent is present and reports no URL. A null diyContent
        // passes this check, leaves downloadUr empty, and makes downloadFont return null.
        if (item.diyContent?.isUrlNullOrEmpty() == true) return null
        val child = Font()
        child.fontKey = item.key
        child.fontName = item.title
        child.downloadUr = item.diyContent?.resourceURL ?: ""
        child.previewUrl = item.thumbUrl
        // Reuse an already downloaded file, otherwise fetch it
        var localPath: String? = null
        try {
            val localFile = getFontFile(child)
            if (localFile.exists()) {
                localPath = localFile.absolutePath
            } else {
                localPath = downloadFont(child)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; any other error leaves
            // localPath null and drops the item.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        if (localPath == null) return null
        child.enLocalPath = localPath
        return child
    }

    private suspend fun downloadFont(font: Font): String? {
        if (font.fontKey.isNullOrEmpty()) return null
        if (font.downloadUr.isNullOrEmpty()) return null
        val downloadUrl = font.downloadUr
        return withContext(Dispatchers.IO) {
            val fontFile = getFontFile(font)
            val localPath = fontFile.absolutePath
            val result = DiyResourceDownloader.downloadFile(downloadUrl, fontFile)
            // A failed download yields null, so createChildFont discards the font.
            if (result) localPath else null
        }
    }

    private fun getFontFile(font: Font): File {
        // The name depends only on the key, so the same key always maps to the same file; this is
        // what allows the exists() reuse check.
        val fileName = font.fontKey + DiyFileSuffix.getSuffix()
        val dir = FileUtils.getAppDir(AppContext.instance().context, "div_font_other")
        return File(dir, fileName)
    }

    private suspend fun toFontOtherList(list: List<DiyResourceItem>): List<Item> {
        val result = mutableListOf<Item>()
        list.forEach { item ->
            val child = createChildFont(item)
            if (child != null) {
                val fontItem = FontInfo(child.fontName, child.enLocalPath, "hiFont", "", false, 3)
                    .apply { font = child }
                    .also {
                        val state = if (child.enLocalPath.isNullOrEmpty()) 0
                        else 2
                        it.setStatus(state)
                    }
                // A missing lock is treated as type 0.
                val fontOtherItem = FontOtherItem(child.fontKey, item.lock?.type ?: 0, fontItem)
                result.add(fontOtherItem)
            }
        }
        return result
    }

    suspend fun getOtherFontNetList(): List<Item> {
        val sectionsData = DataSetRemoteDataSource.getDiyResource(
            "fonts_ttf",
            offset, 10
        )
        val result = withContext(Dispatchers.Default) {
            // Null sections produce an empty list without converting anything.
            val sections = sectionsData.sections ?: return@withContext mutableListOf<Item>()
            val items = sections.getAllItems()
            return@withContext toFontOtherList(items)
        }
        // Set after conversion, so the offset changes only after the page has been processed.
        offset = if (sectionsData.sections.isNullOrEmpty()) -1 else sectionsData.offset
        return result
    }

    companion object
}

/*
 * Reads and writes font records, font SVG path records, other-font records and standard SVG rows
 * through the DAOs of one AppDatabase. Each public suspend method moves its work onto
 * Dispatchers.IO and hands it to a private helper that maps between database rows and model
 * objects, with JSON columns handled by FontsRepository.gson and FontJsonConverter. Reads return a
 * Result, and a caught exception becomes failureResult with a short message. Most writes report 1
 * on success and -1 on error after printing the stack trace, but updateFontSvg and deleteFontSvg
 * return nothing.
 */
package font.db

import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import com.bralerix.handwriting.model.svg.toCharacterSvg
import fonts.FontRepository as FontsRepository
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontsDBSource {

    /**
     * Obtained once when the source is constructed, and every DAO call in this class goes through
     * it.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    /**
     * Empty input returns an empty list without allocating one. A parse exception from
     * FontJsonConverter is not caught here, so it reaches the caller's try and turns the whole
     * load into a failure.
     */
    private fun toFontInfoList(dataList: List<FontItemData>): Result<List<FontInfo>> {
        if (dataList.isEmpty()) return Result.success(emptyList())
        val list = ArrayList<FontInfo>(dataList.size)
        for (data in dataList) {
            val charInfos = FontJsonConverter.parseCharInfo(data.jsonInfo)
            val extra = FontJsonConverter.parseFontInfoExtra(data.extra)
            list.add(FontInfo(data.key, data.name, data.time, charInfos, data.lock, extra))
        }
        return Result.success(list)
    }

    /**
     * A row is skipped when its jsonInfo throws or parses to null, while a bad extra only leaves
     * extra null. For example, three rows where the second has broken jsonInfo yield two items.
     * The result is always success.
     */
    private fun toFontOtherItems(dataList: List<FontOtherData>): Result<List<FontOtherItem>> {
        if (dataList.isEmpty()) return Result.success(emptyList())
        val list = ArrayList<FontOtherItem>(dataList.size)
        for (data in dataList) {
            val fontInfo = try {
                FontsRepository.gson.fromJson(data.jsonInfo, com.bralerix.font.FontInfo::class.java)
            } catch (e: Exception) { null }
            val extra: FontOtherExtra? = try {
                FontJsonConverter.parseFontOtherExtra(data.extra)
            } catch (e: Exception) { null }
            if (fontInfo != null) {
                list.add(FontOtherItem(data.key, data.lockType, fontInfo, extra))
            }
        }
        return Result.success(list)
    }

    /**
     * Returns -1 when the converted list is empty or when conversion or insert throws, and returns
     * 1 after a completed insert.
     */
    private fun insertStandardSvgRows(fontSvg: StandardSvg): Int {
        return try {
            val list = fontSvg.toStandardSvgList()
            if (list.isEmpty()) -1 else { database.standardDao().insert(list); 1 }
        } catch (e: Exception) { e.printStackTrace(); -1 }
    }

    /**
     * Only the fonts field goes into the JSON column, and the other FontInfo fields have their own
     * columns.
     */
    private fun fontsToJson(fontInfo: FontInfo): String = FontsRepository.gson.toJson(fontInfo.fonts)
    private fun pathsToJson(svgPath: FontSvgPath): String = FontsRepository.gson.toJson(svgPath.paths)

    /**
     * Rethrows after printing, which lets updateFontInfo turn the error into -1.
     */
    private fun updateFontInfoRow(fontInfo: FontInfo) {
        try {
            val gson = FontsRepository.gson
            val extra = gson.toJson(fontInfo.extra)
            val data = FontItemData(
                fontInfo.key,
                fontInfo.name,
                fontInfo.time,
                fontsToJson(fontInfo),
                fontInfo.lock,
                extra
            )
            database.fontDao.update(data)
        } catch (e: Exception) { e.printStackTrace(); throw e }
    }

    /**
     * Exceptions are printed and swallowed, so callers get no signal that the update failed.
     */
    private fun updateFontSvgRow(svgPath: FontSvgPath) {
        try {
            val item = FontItemSvgData(svgPath.fontKey, pathsToJson(svgPath))
            database.fontSvgDao.update(item)
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The delete call receives a row holding only the key and an empty path string.
     */
    private fun deleteFontSvgRow(key: String) {
        try { database.fontSvgDao.delete(FontItemSvgData(key, "")) } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Row order comes from the DAO's loadOrdered, and queryFontByTimeList exposes this order.
     */
    private fun loadFontListOrdered(): Result<List<FontInfo>> = try {
        toFontInfoList(database.fontDao.loadOrdered())
    } catch (e: Exception) { e.printStackTrace(); failureResult("not font list") }

    private fun loadFontInfo(key: String): Result<FontInfo> = try {
        // A missing key leaves the function early with a failure, before any parsing happens.
        val item = database.fontDao.loadByKey(key) ?: return failureResult("not font item $key")
        val info = FontInfo(
            item.key,
            item.name,
            item.time,
            FontJsonConverter.parseCharInfo(item.jsonInfo),
            item.lock,
            FontJsonConverter.parseFontInfoExtra(item.extra)
        )
        Result.success(info)
    } catch (e: Exception) { e.printStackTrace(); failureResult("not font item $key") }

    private fun loadFontListAll(): Result<List<FontInfo>> = try {
        toFontInfoList(database.fontDao.loadAll())
    } catch (e: Exception) { e.printStackTrace(); failureResult("not font list") }

    /**
     * An error gives 0, the same value as an empty table.
     */
    private fun countFonts(): Int = try { database.fontDao.count() } catch (e: Exception) { e.printStackTrace(); 0 }

    private fun loadFontSvg(key: String): Result<FontSvgPath> = try {
        // A missing key gives a failure that carries the key, while a thrown error gives a generic
        // message.
        val item = database.fontSvgDao.loadByKey(key) ?: return failureResult("not font svg key： $key")
        val path = FontSvgPath(item.fontKey, FontJsonConverter.parseSvgPaths(item.jsonPath))
        Result.success(path)
    } catch (e: Exception) { e.printStackTrace(); failureResult("not svg list") }

    private fun loadStandardSvg(): Result<StandardSvg> = try {
        val list = database.standardDao().getAll()
        // An empty table counts as success and gives StandardSvg.EMPTY, not a failure.
        if (list.isEmpty()) Result.success(StandardSvg.EMPTY) else Result.success(
            StandardSvg(ArrayList<CharacterSvg>(list.size).apply {
                list.forEach { add(it.toCharacterSvg()) }
            })
        )
    } catch (e: Exception) { e.printStackTrace(); failureResult("not svg list") }

    /**
     * Returns 1 after the insert completes and -1 if serialising or inserting throws.
     */
    private fun insertFontSvgRow(svgPath: FontSvgPath): Int = try {
        val item = FontItemSvgData(svgPath.fontKey, pathsToJson(svgPath))
        database.fontSvgDao.insert(item); 1
    } catch (e: Exception) { e.printStackTrace(); -1 }

    /**
     * Every public query runs its blocking database helper on Dispatchers.IO, so callers may
     * suspend from any dispatcher.
     */
    suspend fun queryFontByTimeList(): Result<List<FontInfo>> = withContext(Dispatchers.IO) { loadFontListOrdered() }

    suspend fun queryFontCount(): Int = withContext(Dispatchers.IO) { countFonts() }

    suspend fun queryFontInfo(key: String): Result<FontInfo> = withContext(Dispatchers.IO) { loadFontInfo(key) }

    suspend fun queryFontInfoList(): Result<List<FontInfo>> = withContext(Dispatchers.IO) { loadFontListAll() }

    suspend fun queryFontSvg(key: String): Result<FontSvgPath> = withContext(Dispatchers.IO) {
        loadFontSvg(key)
    }

    suspend fun queryOtherFontInfoList(): Result<List<FontOtherItem>> = withContext(Dispatchers.IO) {
        try {
            val dataList = database.fontOtherDao.getAll()
            // Reverses the list returned by getAll in place, so the items come out in the opposite
            // order to the DAO's.
            Collections.reverse(dataList)
            toFontOtherItems(dataList)
        } catch (e: Exception) { e.printStackTrace(); failureResult("not font list") }
    }

    suspend fun queryStandardSvg(): Result<StandardSvg> = withContext(Dispatchers.IO) {
        loadStandardSvg()
    }

    suspend fun saveStandardSvg(standardSvg: StandardSvg): Int =
        withContext(Dispatchers.IO) {
            insertStandardSvgRows(standardSvg)
        }

    suspend fun updateFontInfo(fontInfo: FontInfo): Int = withContext(Dispatchers.IO) {
        // Errors from updateFontInfoRow are reported as -1; 1 means the update completed.
        try { updateFontInfoRow(fontInfo); 1 } catch (e: Exception) { -1 }
    }

    /**
     * Returns nothing, and failures are swallowed inside updateFontSvgRow.
     */
    suspend fun updateFontSvg(svgPath: FontSvgPath) = withContext(Dispatchers.IO) {
        updateFontSvgRow(svgPath)
    }

    suspend fun deleteFontInfo(key: String): Int = withContext(Dispatchers.IO) {
        // Builds a row from the key with empty strings and -1 for the other fields, then returns 1
        // once the delete call returns.
        database.fontDao.delete(FontItemData(key, "", -1L, ""))
        1
    }

    suspend fun deleteFontSvg(key: String) = withContext(Dispatchers.IO) {
        deleteFontSvgRow(key)
    }

    suspend fun insertFontInfo(fontInfo: FontInfo): Int {
        val result = withContext(Dispatchers.IO) {
            try {
                val gson = FontsRepository.gson
                val jsonInfo = gson.toJson(fontInfo.fonts)
                val extra = gson.toJson(fontInfo.extra)
                // The column mapping matches updateFontInfoRow: fonts as JSON in jsonInfo and
                // extra as JSON. The two need to stay aligned so that loadFontInfo can parse rows
                // from either path.
                val dbData = FontItemData(
                    fontInfo.key,
                    fontInfo.name,
                    fontInfo.time,
                    jsonInfo,
                    fontInfo.lock,
                    extra
                )
                database.fontDao.insert(dbData)
                1
            } catch (e: Exception) { e.printStackTrace(); -1 }
        }
        // The outcome of the insert is passed on: 1 on success, -1 on error.
        return result
    }

    suspend fun insertFontSvg(svgPath: FontSvgPath): Int = withContext(Dispatchers.IO) {
        insertFontSvgRow(svgPath)
    }

    /**
     * The whole fontInfo object is stored as JSON. toFontOtherItems reads it back as
     * com.bralerix.font.FontInfo, so the stored shape has to stay compatible with that class.
     */
    suspend fun insertOtherFontInfo(item: FontOtherItem): Int {
        val result = withContext(Dispatchers.IO) {
            try {
                val gson = FontsRepository.gson
                val fontInfo = gson.toJson(item.fontInfo)
                val extra = gson.toJson(item.extra)
                val dbData = FontOtherData(item.fontKey, item.lockType, fontInfo, extra)
                database.fontOtherDao.insert(dbData)
                1
            } catch (e: Exception) { e.printStackTrace(); -1 }
        }
        // The outcome of the insert is passed on: 1 on success, -1 on error.
        return result
    }

    companion object {
    }
}

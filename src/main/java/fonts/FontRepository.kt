package fonts

import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import font.db.FontsDBSource
import util.GsonHolder
import java.io.File

/**
 * The user's handwritten fonts: the character sets of the four parts and the stored fonts, read and
 * written through [FontsDBSource].
 */
object FontRepository {

    val gson: Gson get() = GsonHolder.getGson()

    private val dbSource by lazy { FontsDBSource() }

    private val lowerCaseLetters = ('a'..'z').map { it.toString() }
    private val upperCaseLetters = ('A'..'Z').map { it.toString() }
    private val numbers = ('0'..'9').map { it.toString() }
    private val specials = listOf(".", ",", "?", "!", "'", "@", "#", "&", "(", ")", "-", ":")

    /** Part types: 0 lowercase, 1 uppercase, 2 numbers, 3 specials. */
    fun getCharacters(partType: Int): List<String> = when (partType) {
        0 -> lowerCaseLetters
        1 -> upperCaseLetters
        2 -> numbers
        else -> specials
    }

    fun getCharList(partType: Int): List<String> = getCharacters(partType)
    fun getCharacterCount(partType: Int): Int = getCharacters(partType).size
    fun getAllChars(): List<String> = lowerCaseLetters + upperCaseLetters + numbers + specials
    fun getLowerCaseLetters(): List<String> = lowerCaseLetters
    fun getUpperCaseLetters(): List<String> = upperCaseLetters
    fun getLowerChars(): List<String> = lowerCaseLetters
    fun getUpperChars(): List<String> = upperCaseLetters
    fun getSymbolChars(partType: Int): List<String> = getCharacters(partType)

    suspend fun getFontInfo(key: String): FontInfo? = dbSource.queryFontInfo(key).getOrNull()
    suspend fun queryFontInfo(key: String): FontInfo? = getFontInfo(key)
    suspend fun getFontInfoList(): List<FontInfo> = dbSource.queryFontByTimeList().getOrDefault(emptyList())
    suspend fun getFontSize(): Int = dbSource.queryFontCount()
    suspend fun getFontSvgPath(key: String): FontSvgPath? = dbSource.queryFontSvg(key).getOrNull()
    suspend fun getStandardSvg(): StandardSvg = dbSource.queryStandardSvg().getOrDefault(StandardSvg.EMPTY)

    suspend fun saveStandardSvg(standardSvg: StandardSvg) = dbSource.saveStandardSvg(standardSvg)
    suspend fun insertFontInfo(fontInfo: FontInfo) = dbSource.insertFontInfo(fontInfo)
    suspend fun updateFontInfo(fontInfo: FontInfo) = dbSource.updateFontInfo(fontInfo)
    suspend fun saveFontInfo(fontInfo: FontInfo) = dbSource.updateFontInfo(fontInfo)
    suspend fun saveFontSvgPath(svgPath: FontSvgPath) = dbSource.insertFontSvg(svgPath)
    suspend fun commitFontSvgPath(svgPath: FontSvgPath) = dbSource.updateFontSvg(svgPath)

    private val fontChanges = MutableLiveData<Boolean>()

    /** Posts true when a font is deleted. */
    fun fontChangeLiveData(): LiveData<Boolean> = fontChanges
    fun observeChanges(): LiveData<Boolean> = fontChanges

    suspend fun fontInfoList(): List<FontInfo> = getFontInfoList()

    /** The font's built TTF; null while it has none. */
    fun getTypeface(key: String): Typeface? {
        val file = File(FontFileStorage.ttfDir, "$key.ttf")
        return if (file.exists()) Typeface.createFromFile(file) else null
    }

    /** Removes the font's row, its SVG paths and its TTF. */
    suspend fun deleteFont(key: String) {
        dbSource.deleteFontInfo(key)
        dbSource.deleteFontSvg(key)
        File(FontFileStorage.ttfDir, "$key.ttf").delete()
        fontChanges.postValue(true)
    }
}

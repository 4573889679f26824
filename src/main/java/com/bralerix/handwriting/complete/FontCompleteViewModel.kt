/*
 * Loads a stored font by key and publishes its name and per-character drawing data as LiveData.
 * attach sets the key and calls fetchFontContent. That method keeps loadingBar true while a
 * viewModelScope coroutine reads FontInfo from FontRepository and builds a CompleteResult on
 * Dispatchers.Default. Each lowercase, uppercase and symbol character becomes a CharacterItem
 * holding either its stored draw paths or, when none exist, the character text. updateFontName
 * writes a new name into the loaded fontInfo and saves it without waiting. fontInfo is shared
 * between loading and renaming, so a rename made before any load is only remembered and not saved.
 */
package com.bralerix.handwriting.complete

import android.app.Application
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FontCompleteViewModel(private val application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "HW/CompleteModel"
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _contentResult = MutableLiveData<CompleteResult>()
    val contentResult: LiveData<CompleteResult> = _contentResult

    private var fontKey = ""
    private var fontLastName = ""
    private var fontInfo: FontInfo? = null

    private fun fetchFontContent() {
        // With an empty key, loading is switched off and contentResult is never set.
        if (fontKey.isEmpty()) {
            _loadingBar.value = false
            return
        }

        _loadingBar.value = true
        viewModelScope.launch {
            // fontInfo must be assigned before getFontResult runs, because the character lookups
            // read it.
            fontInfo = FontRepository.getFontInfo(fontKey)
            _contentResult.value = getFontResult()

            _loadingBar.value = false
        }
    }

    @WorkerThread
    private suspend fun getFontResult() : CompleteResult {
        // The size is used only when the default name has to fill in for an empty one.
        val fontSize = FontRepository.getFontSize()
        return withContext(Dispatchers.Default) {
            return@withContext try {
                var defaultName = false
                // A missing name stays empty; only an empty name gets the default one
                val realName = fontInfo?.name?.let { fontName ->
                    if (fontName.isEmpty()) {
                        defaultName = true
                        application.getString(R.string.default_font_name, fontSize)
                    } else fontName
                } ?: ""
                val result = CompleteResult(realName,
                    getFontItem(FontRepository.getLowerChars()),
                    getFontItem(FontRepository.getUpperChars()),
                    getFontItem(FontRepository.getSymbolChars(3)))
                // visible is true only when the default name replaced an empty one; a real name or
                // a missing one gives false.
                result.visible = defaultName
                return@withContext result
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext CompleteResult.empty
            }
        }
    }

    @WorkerThread
    private fun getFontItem(language: List<String>): List<CharacterItem> {
        val items = ArrayList<CharacterItem>(language.size)
        // A single empty list is shared by every item that has no paths.
        val defList = ArrayList<DrawPath>()
        for (char in language) {
            val drawPaths = queryCharDrawPathList(char)
            // For example, a character "a" with no stored paths gives CharacterItem("a", false,
            // false, empty), while a character with paths gets empty text and carries its paths.
            items.add(if (drawPaths.isEmpty()) {
                CharacterItem(char, false, false, defList)
            } else {
                CharacterItem("", false, false, drawPaths)
            })
        }
        return items
    }

    @WorkerThread
    private fun queryCharDrawPathList(char: String): List<DrawPath> =
        queryCharInfo(char).toDrawPaths().toList()

    @WorkerThread
    private fun queryCharInfo(char: String): CharInfo =
        fontInfo?.fonts?.find {
            it.key == char
        } ?: CharInfo.EMPTY

    fun attach(key: String) {
        this.fontKey = key
        fetchFontContent()
    }

    fun updateFontName(newName: String) {
        // fontLastName starts empty, so an empty name passed first is ignored.
        if (TextUtils.equals(fontLastName, newName)) {
            return
        }
        fontLastName = newName
        val fontInfo = fontInfo ?: return
        fontInfo.name = newName
        //异步保持新字体名
        MainScope().launch {
            FontRepository.saveFontInfo(fontInfo)
        }
    }
}

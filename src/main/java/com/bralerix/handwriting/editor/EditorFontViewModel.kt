/*
 * Builds the rows for the font editor list from the stored FontInfo of one font. For each of the
 * four part types 0 to 3, it emits either an EditorItemGroup holding per-character drawings when
 * that part is complete, or an EditorAddItem with a progress line. The result type also puts
 * EditItemDone first. If a native ad is already cached, it goes in at build time; otherwise
 * loadFeedAd tells the screen to fetch one, and insertFeedNativeAd adds it later. The fontInfo
 * kept by attach also feeds buildReportTrackSpec, which reads the page name, source and part type
 * stored by attachReportTrack.
 */
package com.bralerix.handwriting.editor

import activityutil.getFormatString
import activityutil.getString
import app.feedback.ResultNabEvent
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.CompleteCharacterCount
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.getCharacterCompleteCount
import fonts.FontRepository
import fonts.FontTypeEnum
import kotlinx.coroutines.launch
import ads.core.NativeAd2
import app.track.getSource
import app.track.putSource

class EditorFontViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TYPE_EDITOR = 1
        const val TYPE_RESULT = 2
        private const val TAG = "EditorFontViewModel"
    }

    /**
     * Holds a mutable list because insertFeedNativeAd edits it in place and then sets the same
     * instance again to notify observers.
     */
    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>> = _items

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private val _fontInfo = MutableLiveData<FontInfo?>()
    val fontInfoEvent: LiveData<FontInfo?> = _fontInfo
    private var fontInfo: FontInfo? = null

    private var reportPageName: String = ""
    private var reportSource: String = ""
    private var _partType: Int = 0

    // Places a single feed ad right after the first character group.
    private fun addFeedNativeAd(list: MutableList<Item>, ad: NativeAd2) {
        // This guard keeps the list to one ad however many times a load callback fires.
        if (list.any { it is ContentAdItem }) {
            return
        }

        // For a TYPE_RESULT list [EditItemDone, group 0, group 1, ...] the first match is at index
        // 1, so the ad lands at index 2. For an empty list, as built when the font is missing, the
        // ad is appended and becomes the only row.
        val index = list.indexOfFirst {
            it is EditorAddItem || it is EditorItemGroup
        }
        if (index < 0) {
            list.add(ContentAdItem(ad))
        } else {
            list.add(index + 1, ContentAdItem(ad))
        }
    }

    private val characterPartType: Int get() = _partType

    /**
     * A character with no stored strokes keeps its text and the shared empty path list. A drawn
     * character gets empty text and its paths instead.
     */
    private fun getFontItem(fontInfo: FontInfo, chars: List<String>): List<CharacterItem> {
        val list = ArrayList<CharacterItem>(chars.size)
        val empty = ArrayList<DrawPath>()
        for (k in chars) {
            val paths = queryCharDrawPathList(fontInfo, k)
            if (paths.isEmpty()) {
                list.add(CharacterItem(k, false, false, empty))
            } else {
                list.add(CharacterItem("", false, false, paths))
            }
        }
        return list
    }

    private suspend fun parseFontEditorItems(type: Int, fontId: String): MutableList<Item> {
        val list = ArrayList<Item>()
        this.fontInfo = FontRepository.queryFontInfo(fontId)
        // An unknown font id yields an empty list: no rows, no ad request and no _fontInfo update.
        // The cached fontInfo is still overwritten with null.
        val fontInfo = this.fontInfo ?: return list
        if (type == TYPE_RESULT) {
            list.add(EditItemDone)
        }
        val completeCount = fontInfo.getCharacterCompleteCount()
        val lowercaseName = getString(R.string.font_edit_lower_letter_text)
        if (completeCount.hasCompleteLowerCaseLetters) {
            val fontItem = getFontItem(fontInfo, FontRepository.getLowerCaseLetters())
            list.add(EditorItemGroup(0, lowercaseName, fontItem))
        } else {
            // The done count passed is the constant 0, and the total is
            // FontRepository.getCharacterCount for part 0. The other three parts follow the same
            // pattern with their own part type.
            val bottomText = getFormatString(
                R.string.font_edit_progress_text,
                0,
                FontRepository.getCharacterCount(0)
            )
            list.add(
                EditorAddItem(
                    0,
                    lowercaseName,
                    bottomText
                )
            )
        }

        val capitalizedName = getString(R.string.font_edit_uppercase_letter_text)
        if (completeCount.hasCompleteUpperCaseLetters) {
            val fontItem = getFontItem(fontInfo, FontRepository.getUpperCaseLetters())
            list.add(EditorItemGroup(1, capitalizedName, fontItem))
        } else {
            val bottomText = getFormatString(
                R.string.font_edit_progress_text,
                0,
                FontRepository.getCharacterCount(1)
            )
            list.add(
                EditorAddItem(
                    1,
                    capitalizedName,
                    bottomText
                )
            )
        }

        val numberName = getString(R.string.font_edit_numbers_text)
        if (completeCount.hasCompleteNumbers) {
            val fontItem = getFontItem(fontInfo, FontRepository.getCharacters(2))
            list.add(EditorItemGroup(2, numberName, fontItem))
        } else {
            val bottomText = getFormatString(
                R.string.font_edit_progress_text,
                0,
                FontRepository.getCharacterCount(2)
            )
            list.add(EditorAddItem(2, numberName, bottomText))
        }

        val specialName = getString(R.string.font_edit_special_text)
        if (completeCount.hasCompleteSpecials) {
            val fontItem = getFontItem(fontInfo, FontRepository.getCharacters(3))
            list.add(EditorItemGroup(3, specialName, fontItem))
        } else {
            val bottomText = getFormatString(
                R.string.font_edit_progress_text,
                0,
                FontRepository.getCharacterCount(3)
            )
            list.add(EditorAddItem(3, specialName, bottomText))
        }

        val ad = ResultNabEvent.INSTANCE.getNativeAd()
        if (ad == null) {
            // Assigning value directly is fine because viewModelScope runs on the main dispatcher.
            _loadFeedAd.value = true
        } else {
            addFeedNativeAd(list, ad)
        }
        _fontInfo.value = fontInfo
        return list
    }

    private fun queryCharDrawPathList(fontInfo: FontInfo, content: String): List<DrawPath> {
        // A character missing from the font falls back to CharInfo.EMPTY, so this returns its
        // paths rather than failing.
        return queryCharInfo(fontInfo, content).toDrawPaths().toMutableList()
    }

    private fun queryCharInfo(fontInfo: FontInfo, content: String): CharInfo {
        val ci = fontInfo.fonts.firstOrNull {
            it.key == content
        }
        if (ci != null) {
            return ci
        }
        return CharInfo.EMPTY
    }

    fun attach(type: Int, fontKey: String) {
        // Each call starts its own coroutine, and items takes whichever parsed list finishes last.
        viewModelScope.launch {
            val parsed = parseFontEditorItems(type, fontKey)
            _items.value = parsed
        }
    }

    fun attachReportTrack(track: TrackSpec, partType: Int) {
        _partType = partType
        reportPageName = track.pageName
        reportSource = track.getSource()
    }

    fun buildReportTrackSpec(resultData: Boolean = false): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        trackSpec.putSource(reportSource)
        // fontInfo is still null until attach has finished, so the extension is called on the
        // nullable cached value.
        val pathSize: CompleteCharacterCount = fontInfo.getCharacterCompleteCount()
        pathSize.addToTrack(trackSpec)
        // With resultData the type is the combined completion type; otherwise it is the name of
        // the part type stored by attachReportTrack.
        trackSpec.type = if (resultData) {
            pathSize.appendCompleteType()
        } else {
            FontTypeEnum.typeNameOf(characterPartType)
        }
        return trackSpec
    }

    fun insertFeedNativeAd() {
        // Does nothing until both an ad is cached and the first list has been published; the guard
        // in addFeedNativeAd prevents a second ad.
        val ad = ResultNabEvent.INSTANCE.getNativeAd() ?: return
        val list = _items.value ?: return
        addFeedNativeAd(list, ad)
        _items.value = list
    }
}

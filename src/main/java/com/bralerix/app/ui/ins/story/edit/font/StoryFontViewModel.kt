/*
 * Holds the state for a story text layer's font panel: a two-page list of font styles and
 * textures, plus the settings recorded for each layer as it is edited. loadFontResource builds the
 * pages once, loading fonts and colors in parallel, and on later calls reuses the cached pages and
 * marks the items that match the given layer's record. The onTextLayer methods fill layerRecordMap
 * by layer id, so they must run before loadFontResource for a layer's choices to show as selected.
 * The set and pick methods push chosen values to observers through LiveData, fetching a typeface
 * or a texture bitmap first where one is needed.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listitem.ActionItem2
import listitem.FontInputState
import listitem.FontStyleItem
import listitem.FontTextureItem
import listitem.LayerRecord
import app.listitem.StoryFontStyle
import app.util2.Event
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.application.AppContext
import fonts.FontRepository
import selretra.StoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryFontViewModel : ViewModel() {

    /**
     * Per-layer settings keyed by layer id. A record is created on the first change of any of its
     * fields and is never removed here, so a layer keeps its record for as long as this model
     * lives.
     */
    private val layerRecordMap = HashMap<String, LayerRecord>()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _fontPageList = MutableLiveData<List<ActionItem2>>()
    val fontPageList: LiveData<List<ActionItem2>> = _fontPageList

    private val _fontAlphaChange = MutableLiveData<Int>()
    val fontAlphaChange: LiveData<Int> = _fontAlphaChange

    private val _fontAlphaPick = MutableLiveData<Event<Int>>()
    val fontAlphaPick: LiveData<Event<Int>> = _fontAlphaPick

    private val _fontTexture = MutableLiveData<Pair<StoryTextureListItem, Bitmap>>()
    val fontTexture: LiveData<Pair<StoryTextureListItem, Bitmap>> = _fontTexture

    private val _fontStyle = MutableLiveData<StoryFontStyle>()
    val fontStyle: LiveData<StoryFontStyle> = _fontStyle

    private val _fontInputState = MutableLiveData<FontInputState>()
    val fontInputState: LiveData<FontInputState> = _fontInputState

    /**
     * Builds the style page in a fixed order: the default style first, then the fonts from
     * FontRepository, then the story styles from StoryRepository. The FontRepository fonts get
     * their typeface at load time on the IO dispatcher, so setFontStyle can use them without a
     * fetch.
     */
    private suspend fun loadFontList(): FontStyleItem {
        val diyFontList = withContext(Dispatchers.IO) {
            return@withContext FontRepository.getFontInfoList().map {
                StoryFontStyle(
                    it.key,
                    it.name,
                    null,
                    null,
                    2,
                    Lock.DEFAULT,
                    FontRepository.getTypeface(it.key),
                    false
                )
            }
        }
        val fontStyleList = StoryRepository.getStoryFontStyleList()
        val styleResult = mutableListOf<StoryFontStyle>().apply {
            add(StoryFontStyle.defaultStyle())
            addAll(diyFontList)
            addAll(fontStyleList)
        }
        return FontStyleItem(styleResult)
    }

    /**
     * The texture page holds the story color list, and its second argument is passed as null.
     */
    private suspend fun loadTextureList(): FontTextureItem {
        val colorList = StoryRepository.getStoryColorList()
        return FontTextureItem(colorList, null)
    }

    /**
     * Calls onSelected on every page first, even when there is no layer id or no record. For a
     * known layer it then sets isSelected on the first style that isSameStyle matches, and selecte
     * on the first texture with an equal url. A recorded style or texture that is not in the lists
     * is left unmarked.
     */
    private fun syncLayerSettings(layerId: String?, actionItems: List<ActionItem2>) {
        actionItems.forEach { actionItem ->
            actionItem.onSelected()
        }
        layerId ?: return
        val record = layerRecordMap[layerId] ?: return
        actionItems.forEach { actionItem ->
            if (actionItem is FontStyleItem) {
                // font style
                val layerFontStyle = record.fontStyle
                if (layerFontStyle != null) {
                    val find = actionItem.styles.find { layerFontStyle.isSameStyle(it) }
                    find?.isSelected = true
                }
                // input state
                record.text?.let {
                    // Text is parsed back into an input state only when the record has text, so a
                    // null text keeps the page's current state.
                    actionItem.inputState = FontInputState.fromString(it)
                }
            } else if (actionItem is FontTextureItem) {
                // font texture
                val layerFontTexture = record.texture
                if (layerFontTexture != null) {
                    val find = actionItem.textures.find { it.url == layerFontTexture.url }
                    find?.selecte = true
                }
                // alpha
                record.alpha?.let { actionItem.alpha = it }
            }
        }
    }

    fun loadFontResource(layerId: String?) {
        viewModelScope.launch {
            // Pages are loaded only once per model. Later calls reuse the cached list, sync the
            // selection again, and assign the same list back so observers are notified.
            var actionItemList = _fontPageList.value
            if (actionItemList != null) {
                syncLayerSettings(layerId, actionItemList)
                _fontPageList.value = actionItemList
                return@launch
            }
            _loading.value = true
            // Both loads start before either is awaited, so they run together. Their awaited
            // results set the page order: styles first, then textures.
            val fontResListDeferred = async { loadFontList() }
            val textureResListDeferred = async { loadTextureList() }
            val actionItemItems = arrayListOf<ActionItem2>(
                fontResListDeferred.await(), textureResListDeferred.await()
            )
            // Selection is synced before the list is published, so observers first receive it
            // already marked.
            syncLayerSettings(layerId, actionItemItems)
            _loading.value = false
            _fontPageList.value = actionItemItems
        }
    }

    /**
     * Each onTextLayer method updates one field of an existing record, or creates a new record
     * with only that field set and the others null.
     */
    fun onTextLayerAlphaChanged(layerId: String, newAlpha: Int) {
        val layerRecord = layerRecordMap[layerId]
        if (layerRecord != null) {
            layerRecord.alpha = newAlpha
        } else {
            val record = LayerRecord(null, null, newAlpha)
            layerRecordMap[layerId] = record
        }
    }

    fun onTextLayerFontStyleChanged(layerId: String, fontStyle: StoryFontStyle) {
        val layerRecord = layerRecordMap[layerId]
        if (layerRecord != null) {
            layerRecord.fontStyle = fontStyle
        } else {
            val record = LayerRecord(fontStyle, null, null)
            layerRecordMap[layerId] = record
        }
    }

    fun onTextLayerTextChanged(layerId: String, newText: String?) {
        val layerRecord = layerRecordMap[layerId]
        if (layerRecord != null) {
            layerRecord.text = newText
        } else {
            // Text is the fourth constructor argument, and the other three are passed as null.
            val record = LayerRecord(null, null, null, newText)
            layerRecordMap[layerId] = record
        }
    }

    fun onTextLayerTextureChanged(layerId: String, textureItem: StoryTextureListItem) {
        val layerRecord = layerRecordMap[layerId]
        if (layerRecord != null) {
            layerRecord.texture = textureItem
        } else {
            val record = LayerRecord(null, textureItem, null)
            layerRecordMap[layerId] = record
        }
    }

    /**
     * The picked alpha is wrapped in an Event, while setFontAlpha posts the raw int. Both only
     * relay the value to observers.
     */
    fun pickFontAlpha(alpha: Int) {
        _fontAlphaPick.value = Event(alpha)
    }

    fun setFontAlpha(alpha: Int) {
        _fontAlphaChange.value = alpha
    }

    fun setFontInputState(inputState: FontInputState) {
        _fontInputState.value = inputState
    }

    fun setFontStyle(fontStyle: StoryFontStyle) {
        viewModelScope.launch {
            // A story font from the server comes without a typeface: its file is fetched first.
            val style = if (fontStyle.typeface != null) fontStyle
            else StoryRepository.loadStoryFont(fontStyle)?.let { fontStyle.copy(typeface = it) }
            // Styles whose typeface can't be had are dropped without any update.
            if (style != null) {
                _fontStyle.value = style
            }
        }
    }

    fun setFontTexture(textureItem: StoryTextureListItem) {
        viewModelScope.launch {
            // The bitmap is fetched through Glide with a blocking get on the IO dispatcher. Any
            // exception leaves the bitmap null, and then no texture update is sent.
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(AppContext.getInstance().context)
                        .asBitmap().load(textureItem.url)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
            }
            if (bitmap != null) {
                _fontTexture.value = Pair(textureItem, bitmap)
            }
        }
    }

}

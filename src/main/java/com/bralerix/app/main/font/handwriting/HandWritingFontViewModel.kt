package com.bralerix.app.main.font.handwriting

import ads.core.NativeAd2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.FeedNabEvent
import app.util2.Event
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.ContentFontItem
import fonts.FontRepository
import kotlinx.coroutines.launch

/** The DIY tab's handwriting page: the user's own fonts, newest first, with a feed ad among them. */
class HandWritingFontViewModel : ViewModel() {

    companion object {
        private const val AD_INDEX = 4
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _fontItems = MutableLiveData<MutableList<Item>>()
    val fontItems: LiveData<MutableList<Item>> = _fontItems

    private val _deleteFont = MutableLiveData<Event<String>>()
    val deleteFont: LiveData<Event<String>> = _deleteFont

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    /** True while a share is being prepared, so a second one is not started. */
    var hasAlreadyShare = false
        private set

    /** Counts fonts only, so the ad is left out. */
    val realFontSize: Int
        get() = _fontItems.value?.count { it is ContentFontItem } ?: 0

    init {
        loadFontList()
    }

    private fun loadFontList() {
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val list = FontRepository.getFontInfoList()
                .mapTo(ArrayList<Item>()) { ContentFontItem(it.key, it) }
            if (list.isEmpty()) {
                _fontItems.value = ArrayList()
                _empty.value = true
            } else {
                val adData = FeedNabEvent.INSTANCE.getNativeAd()
                // No cached ad, so observers are told to load one and then call insertFeedNativeAd.
                if (adData == null) _loadFeedAd.value = true else addFeedNativeAd(list, adData)
                _fontItems.value = list
            }
            _loadingBar.value = false
        }
    }

    /** Keeps at most one ad: at AD_INDEX when the list is longer than that, otherwise at the end. */
    private fun addFeedNativeAd(list: MutableList<Item>, nativeAd: NativeAd2) {
        if (list.any { it is ContentAdItem }) return
        if (list.size > AD_INDEX) list.add(AD_INDEX, ContentAdItem(nativeAd)) else list.add(ContentAdItem(nativeAd))
    }

    fun reLoadFontList() {
        loadFontList()
    }

    fun clearFeedAd() {
        val list = _fontItems.value ?: return
        if (list.isNotEmpty()) {
            _fontItems.value = list.filterIsInstance<ContentFontItem>().toMutableList<Item>()
        }
    }

    fun insertFeedNativeAd() {
        val nativeAd = FeedNabEvent.INSTANCE.getNativeAd() ?: return
        val list = _fontItems.value ?: return
        if (list.isEmpty()) return
        addFeedNativeAd(list, nativeAd)
        _fontItems.value = list
    }

    fun deleteItemFont(fontKey: String) {
        viewModelScope.launch {
            FontRepository.deleteFont(fontKey)
            _deleteFont.value = Event(fontKey)
            val list = _fontItems.value ?: return@launch
            list.removeAll { it is ContentFontItem && it.fontKey == fontKey }
            // The last font gone: the ad goes too and the page shows its empty state.
            if (realFontSize <= 0) {
                _fontItems.value = ArrayList()
                _empty.value = true
            }
        }
    }

    fun waitAlreadyShareFont() {
        hasAlreadyShare = true
    }

    fun closeWaitShareStatus() {
        hasAlreadyShare = false
    }

    fun openFontEdit() {
        _fontItems.value?.forEach { if (it is ContentFontItem) it.edit = true }
    }

    fun closeFontEdit() {
        _fontItems.value?.forEach { if (it is ContentFontItem) it.edit = false }
    }
}

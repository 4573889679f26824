/*
 * Keeps the list of custom font themes shown on a screen, with loading and empty flags and a
 * one-shot delete event, all exposed as LiveData. Creating the model registers a theme change
 * listener and starts the first load. onCleared removes that listener. Loading turns
 * ThemeManager's custom themes into FontThemeItem entries and adds one native ad near the top when
 * one is cached. If no ad is cached, it sets loadFeedAd so the UI can fetch one and then call
 * insertFeedNativeAd. Deleting a theme goes through ThemeManager, removes the matching items, then
 * repositions the ad or flags the list as empty.
 */
package com.bralerix.app.main.diy.theme

import ads.core.NativeAd2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import app.feedback.FeedNabEvent
import app.theme.ThemeManager
import app.theme.ThemeScanManager
import com.bralerix.app.track.TrackSpec
import app.track.TrackSpecs
import app.util2.Event
import com.bralerix.handwriting.model.ContentAdItem
import kotlinx.coroutines.launch

class DiyThemeViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyThemeViewModel"
        /**
         * With five or more items the ad goes to index 4. Shorter lists get the ad appended at the
         * end.
         */
        private const val AD_INDEX = 4
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>> = _items

    private val _deleteTheme = MutableLiveData<Event<String>>()
    val deleteTheme: LiveData<Event<String>> = _deleteTheme

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    /**
     * Any theme change triggers a full reload through loadThemeList.
     */
    private val diyThemeChangedListener = ThemeScanManager.ThemeChangeListener {
        reLoadFontList()
    }

    init {
        ThemeManager.getInstance().addThemeChangeListener(diyThemeChangedListener)
        loadThemeList()
    }


    /**
     * Adds at most one ad per list. Example: with 6 themes the ad lands between the 4th and 5th
     * theme; with 3 themes it goes at index 3, the end.
     */
    private fun addFeedNativeAd(list: MutableList<Item>, nativeAd: NativeAd2) {
        if (list.any { it is ContentAdItem }) return
        val contentAdItem = ContentAdItem(nativeAd)
        if (list.size > AD_INDEX) {
            list.add(AD_INDEX, contentAdItem)
        } else {
            list.add(contentAdItem)
        }
    }

    private fun checkFeedListAdOrder() {
        val list = _items.value ?: return
        val adIndex = list.indexOfFirst { it is ContentAdItem }
        // Only reorder when the ad ended up at the top of the list
        if (adIndex != 0) return

        val contentAdItem = list.getOrNull(adIndex) as? ContentAdItem ?: return
        // Rebuilds the list from theme items only and re-inserts the same ad through
        // addFeedNativeAd, so it moves from index 0 to AD_INDEX or the end.
        val resultList = ArrayList<Item>(list.filterIsInstance<FontThemeItem>())
        addFeedNativeAd(resultList, contentAdItem.ad)
        _items.value = resultList
    }

    fun deleteItems(key: String) {
        // The event is posted before the null check, so observers get the key even when no list is
        // loaded.
        _deleteTheme.value = Event(key)
        val list = _items.value ?: return
        list.removeAll { it is FontThemeItem && it.key == key }
        // realThemeSize reads _items.value, which is this same list already modified above.
        if (realThemeSize <= 0) {
            clearFeedAd()
            _empty.value = true
        } else {
            sortFeedNativeAd(list)
            _items.value = list
        }
    }

    private fun getFontItems(): MutableList<Item> {
        val themes = ThemeManager.getInstance().customThemes
        if (themes.isEmpty()) return ArrayList()
        val list = ArrayList<Item>(themes.size)
        for (theme in themes) {
            // Null themes are skipped. A null timestamp gives an empty key.
            if (theme == null) continue
            list.add(FontThemeItem(theme.timeStampText ?: "", theme, theme.icon))
        }
        val adData = FeedNabEvent.INSTANCE.getNativeAd()
        if (adData == null) {
            _loadFeedAd.value = true
        } else {
            addFeedNativeAd(list, adData)
        }
        return list
    }

    private fun loadThemeList() {
        _loadingBar.value = true
        _empty.value = false
        // getFontItems is not a suspend function, so the work runs on viewModelScope's main
        // dispatcher and can set LiveData values directly.
        viewModelScope.launch {
            val itemList = getFontItems()
            if (itemList.isEmpty()) {
                _items.value = ArrayList()
                _empty.value = true
            } else {
                _items.value = itemList
            }
            _loadingBar.value = false
        }
    }

    /**
     * Keeps only the first ad and drops any other non-theme items before re-placing that ad.
     */
    private fun sortFeedNativeAd(list: MutableList<Item>) {
        val themeItemList = list.filterIsInstance<FontThemeItem>()
        val contentAd = list.firstOrNull { it is ContentAdItem }
        list.clear()
        list.addAll(themeItemList)
        if (contentAd == null) return
        if (list.size > AD_INDEX) {
            list.add(AD_INDEX, contentAd)
        } else {
            list.add(contentAd)
        }
    }

    fun buildTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "diy_keyboard"
        trackSpec.type = "keyboard"
        TrackSpecs.putSource(trackSpec, "my_font")
        val count = _items.value?.count { it is FontThemeItem } ?: 0
        TrackSpecs.putCountValue(trackSpec, "" + count)
        return trackSpec
    }

    fun clearFeedAd() {
        val list = _items.value ?: return
        if (list.isNotEmpty()) {
            // Assigns a new list so observers see a distinct instance. An empty list is left
            // unchanged.
            _items.value = list.filterIsInstance<FontThemeItem>().toMutableList<Item>()
        }
    }

    fun closeThemeEdit() {
        val list = _items.value ?: return
        for (item in list) {
            if (item is FontThemeItem) {
                item.editing = false
            }
        }
        checkFeedListAdOrder()
    }

    fun deleteItem(item: FontThemeItem) {
        val key = item.key
        viewModelScope.launch {
            // A null customTheme ends the coroutine without deleting anything or posting the
            // delete event.
            val customTheme = item.customTheme ?: return@launch
            ThemeManager.getInstance().deleteThemeItem(customTheme)
            deleteItems(key)
            ThemeManager.getInstance().setThemeScanListener(null)
        }
    }

    /**
     * Counts theme items only, excluding the ad. Returns 0 before any list is loaded.
     */
    val realThemeSize: Int
        get() {
            val list = _items.value ?: return 0
            return list.count { it is FontThemeItem }
        }

    fun insertFeedNativeAd() {
        // Does nothing when no ad is cached or no list is loaded. addFeedNativeAd stops a second
        // ad from being added.
        val contentNativeAd = FeedNabEvent.INSTANCE.getNativeAd() ?: return
        val list = _items.value ?: return
        addFeedNativeAd(list, contentNativeAd)
        _items.value = list
    }

    override fun onCleared() {
        super.onCleared()
        ThemeManager.getInstance().removeThemeChangeListener(diyThemeChangedListener)
    }

    fun openThemeEdit() {
        // Flags are changed in place and _items is not reassigned, so no LiveData update is
        // emitted here.
        val list = _items.value ?: return
        for (item in list) {
            if (item is FontThemeItem) {
                item.editing = true
            }
        }
    }

    fun reLoadFontList() {
        loadThemeList()
    }
}

/*
 * Keeps the list of downloaded fonts for the "mine" download screen, loading it from
 * FontRepository as soon as the view model is created. It exposes the list plus loading and empty
 * flags as read-only LiveData. Deletion runs in viewModelScope, and the screen reloads the list
 * itself by calling loadFontList.
 */
package com.bralerix.app.main.mine.download.font

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.handwriting.model.ContentFontItem
import fonts.FontRepository
import kotlinx.coroutines.launch

class MineDownloadFontViewModel : ViewModel() {

    private val _fontList = MutableLiveData<List<ContentFontItem>>()
    val fontList: LiveData<List<ContentFontItem>> = _fontList

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    var deletingFont: ContentFontItem? = null

    init {
        loadFontList()
    }

    /**
     * Each repository entry becomes a ContentFontItem keyed by the entry's key, with edit forced
     * to false.
     */
    private suspend fun getFonts(): List<ContentFontItem> {
        return FontRepository.fontInfoList().map { ContentFontItem(it.key, it).apply { edit = false } }
    }

    fun deleteItemFont(fontKey: String) {
        // An empty key returns at once and launches no coroutine.
        if (fontKey.isEmpty()) return
        viewModelScope.launch {
            FontRepository.deleteFont(fontKey)
        }
    }

    fun loadFontList() {
        // Both flags are set synchronously before the launch, so observers see the spinner before
        // loading starts; for zero fonts the result is empty=true and loadingBar=false.
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val list = getFonts()
            _fontList.value = list
            if (list.isEmpty()) {
                _empty.value = true
            }
            _loadingBar.value = false
        }
    }

    companion object {
        private const val TAG = "MineDownloadFontViewMod"
    }
}

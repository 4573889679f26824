/*
 * Loads the user's saved wallpapers into a LiveData list and, when there are any, appends a block
 * of recommended theme packs fetched from remote data. Loading runs in viewModelScope with
 * LoadErrorHandler, which reads _items and writes _error, so both fields are internal rather than
 * private. Deletion goes through LocalDataSource without that handler.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.model.wallpaper.WallContent

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class DownloadedWallpaperViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The CoroutineExceptionHandler expression is its companion Key, so the coroutine context
     * treats this element as the exception handler for launches that pass it.
     */
    private val exceptionHandler = LoadErrorHandler(CoroutineExceptionHandler, this)
    internal val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items
    internal val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    init {
        // Loads once on creation; the fragment calls localData again on each LocalDataSource
        // update event.
        localData()
    }

    fun deleteWallpaper(wallpaper: WallContent) {
        viewModelScope.launch {
            LocalDataSource.deleteWallContent(wallpaper)
        }
    }

    fun localData() {
        viewModelScope.launch(exceptionHandler) {
            val items = LocalDataSource.getSavedWallContents()
            // The local list is published before any remote call, so downloads show even if the
            // recommendation fetch throws; the handler then sees a non-empty list and leaves
            // _error unset.
            _items.value = items
            // With no downloads, whether null or empty, no recommendations are fetched.
            if (items.isNullOrEmpty()) return@launch
            // Append recommended theme packs after the downloaded wallpapers
            DataSetRemoteDataSource.getPageData("pack", "mine_wallpaper_theme")
                ?.sections?.firstOrNull()?.also { section ->
                    val key = section.key ?: return@launch
                    val title = section.title ?: getApplication<Application>().getString(R.string.top_themes)
                    val result = DataSetRemoteDataSource.getThemePackData(key, 0, 100)
                    val recommends = result.sections?.toItems() ?: emptyList()
                    if (recommends.isNotEmpty()) {
                        // Example: 3 wallpapers and 5 packs give 3 + 1 title + 5 + 1 FindMore = 10
                        // items.
                        _items.value = items.toMutableList<Any>().apply {
                            add(title)
                            addAll(recommends)
                            add(FindMore)
                        }
                    }
                }
        }
    }
}

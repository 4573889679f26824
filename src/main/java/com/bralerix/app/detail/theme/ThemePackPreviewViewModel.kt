/*
 * Holds download and tracking state for a theme pack preview. download starts one async fetch per
 * asset of themePackItem, then awaits the fetches in list order to publish percent progress, and
 * fires a completion event at the end. Any failure goes through DownloadExceptionHandler to
 * downloadFailedEvent instead. themePackItem must be set first, or download and both report
 * methods do nothing.
 */
package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track.ApplyTracker
import app.track.ContentType
import app.util2.Event
import app.wallpaper.download
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ThemePackPreviewViewModel : ViewModel() {


    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> get() = _downloadProgress
    private val _downloadedEvent = MutableLiveData<Event<Unit>>()
    val downloadedEvent: LiveData<Event<Unit>> = _downloadedEvent
    /**
     * Internal rather than private so that DownloadExceptionHandler can post failures to it.
     */
    internal val _downloadFailedEvent = MutableLiveData<Event<Unit>>()
    val downloadFailedEvent: LiveData<Event<Unit>> = _downloadFailedEvent

    var themePackItem: ThemePackItem? = null

    private val exceptionHandler = DownloadExceptionHandler(this)

    fun download(context: Context) {
        val item = themePackItem ?: return
        _downloadProgress.value = 0
        viewModelScope.launch(exceptionHandler) {
            val deferredList = mutableListOf<Deferred<File?>>()
            // The main image job is always added, even when it yields null, so the list is never
            // empty and the progress division below never divides by zero.
            deferredList.add(async {
                val url = item.wallContent?.imageUrl ?: return@async null
                url.download(context)
            })
            item.wallContent?.parallax?.elements?.forEach { element ->
                deferredList.add(async {
                    element.url.download(context)
                })
            }
            item.wallContent?.gravityImage?.elements?.forEach {
                deferredList.add(async {
                    it.url.download(context)
                })
            }
            item.wallContent?.videoUrl?.let {
                deferredList.add(async {
                    it.download(context)
                })
            }
            item.iconContent?.iconConfigs?.forEach {
                deferredList.add(async {
                    val url = it.url ?: return@async null
                    url.download(context)
                })
            }
            val length = deferredList.size
            // Progress follows list order, not completion order: a later job that finishes early
            // is only counted once every earlier job has been awaited.
            deferredList.forEachIndexed { index, deferred ->
                deferred.await()
                // Integer division, so with 3 jobs progress goes 33, 66, 100.
                val progress = (index + 1) * 100 / (length)
                _downloadProgress.value = progress
            }
            _downloadedEvent.value = Event(Unit)
        }
    }

    /**
     * Both report methods skip tracking when no item is set or the intent is null.
     */
    fun reportThemePackShow(intent: Intent?) {
        val item = themePackItem ?: return
        if (intent != null) {
            ApplyTracker.trackDetailShow(
                intent,
                ApplyTracker.createSpec(ContentType.THEME_PACK, item)
            )
        }
    }

    fun reportThemePackUnlockClick(intent: Intent?) {
        val item = themePackItem ?: return
        if (intent != null) {
            ApplyTracker.trackDetailUnlockClick(
                intent,
                ApplyTracker.createSpec(ContentType.THEME_PACK, item)
            )
        }
    }
}

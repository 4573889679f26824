package com.bralerix.app.detail.wallpaper

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import app.data.source.LocalDataSource
import app.track.ApplyTracker
import app.track.ContentType
import app.track.TrackSpecs
import kotlinx.coroutines.launch

class WallpaperDetailViewModel : ViewModel() {

    var themePackItem: ThemePackItem? = null
        private set

    private val _wallpaper = MutableLiveData<WallContent>()
    val wallpaper: LiveData<WallContent> = _wallpaper

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked: LiveData<Boolean> = _itemUnlocked

    /** Set while the user waits for the unlock ad to load. */
    var hasWaitAd = false
        private set

    fun attach(item: ThemePackItem) {
        themePackItem = item
        val content = item.wallContent ?: return
        _wallpaper.value = content
        viewModelScope.launch {
            // A lock type of 0, an active subscription or an earlier unlock shows the apply button.
            _itemUnlocked.value = item.lock?.type == 0 || SubscribeManager.isSubscribed() ||
                    LocalDataSource.getUnlockedWallContents().contains(content)
        }
    }

    fun onSubscribeChange() {
        if (SubscribeManager.isSubscribed()) _itemUnlocked.value = true
    }

    fun unlock() {
        val content = themePackItem?.wallContent ?: return
        _itemUnlocked.value = true
        viewModelScope.launch {
            LocalDataSource.unlockWallContent(content)
        }
    }

    fun waitUnlockAd() {
        hasWaitAd = true
    }

    fun closeWaitUnlockAd() {
        hasWaitAd = false
    }

    /**
     * Before attach runs, title falls back to "" and key to "0".
     */
    fun buildWallpaperParams(intent: Intent?, content: WallContent): TrackSpec {
        val spec = TrackSpecs.specOrDefaultFromIntent(intent)
        spec.type = ContentType.WALLPAPER.typeName
        spec.title = themePackItem?.title ?: ""
        spec.key = themePackItem?.key ?: "0"
        spec.tp = themePackItem?.title ?: "0"
        spec.target = content.title ?: ""
        spec.unlockList = TrackSpecs.lockTag(themePackItem?.lock)
        return spec
    }

    private fun lockedSpec(intent: Intent, content: WallContent) =
        TrackSpecs.applyUnlockType(buildWallpaperParams(intent, content), themePackItem?.lock ?: Lock.DEFAULT)

    /**
     * All report methods do nothing when the intent is null.
     */
    fun reportApplyClick(intent: Intent?, content: WallContent) {
        intent?.let { ApplyTracker.trackDetailApplyClick(it, lockedSpec(it, content)) }
    }

    fun reportUnlockClick(intent: Intent?, content: WallContent) {
        intent?.let { ApplyTracker.trackDetailUnlockClick(it, buildWallpaperParams(it, content)) }
    }

    fun reportUnlocked(intent: Intent?, content: WallContent) {
        intent?.let { ApplyTracker.trackDetailUnlock(it, lockedSpec(it, content)) }
    }

    /** target is where the wallpaper was set, as the set-as sheet reports it. */
    fun reportApplied(intent: Intent?, target: String?) {
        val content = themePackItem?.wallContent ?: return
        intent?.let {
            val spec = lockedSpec(it, content)
            spec.putExtra("set_target", target ?: "")
            ApplyTracker.trackDetailApply(it, spec)
        }
    }
}

/*
 * Holds the sticker design screen's state as LiveData (config, loading, error, lock status)
 * together with the chosen colour and background, and sends tracking events. attach should run
 * before fetch, because fetch's success path reports a show event with the stored page name. fetch
 * loads the config through StickerDesignRepository, then sets the status to UN_LOCK and publishes
 * it. Each report method builds its event spec from the given intent plus the current selections.
 */
package com.bralerix.app.sticker

import activityutil.pageNameExtra
import activityutil.putPageNameExtra
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.BaseFontItem
import kotlinx.coroutines.launch
import app.track.ApplyTracker
import app.track.ContentType
import app.track.applyUnlockType
import app.track.TrackSpecs.specOrDefaultFromIntent

class StickerDesignViewModel : ViewModel() {

    /**
     * Status values: fetch sets UN_LOCK on success, unlockResrouce sets LOCKED, and isLocked
     * compares against LOCKED.
     */
    val UN_LOCK = 1
    val LOCKED = 2

    private val _stickerConfig = MutableLiveData<StickerConfig>()
    val stickerConfig: LiveData<StickerConfig> = _stickerConfig

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status
    /**
     * Invoking UnlockListKeyProvider gives "vip_ad"; the lazy delegate computes it once, on first
     * use in buildTrackSpec.
     */
    private val reportUnlockList: String by lazy { UnlockListKeyProvider() }

    /**
     * Keys the item had when attached, compared later by isStartSelect.
     */
    private var startColorKey: String? = null
    private var startBgKey: String? = null

    var fontItem: BaseFontItem? = null
    private var _hasAlreadyShareFont: Boolean = false
    var pageName: String = ""
    var fontColorItem: StickerColorItem? = null
    var backgroundItem: StickerColorItem? = null

    val hasAlreadyShare: Boolean
        get() = _hasAlreadyShareFont

    private fun reportShow() {
        val intent = Intent().putPageNameExtra(pageName)
        val spec = buildTrackSpec(intent)
        ApplyTracker.trackDetailShow(intent, spec)
    }

    fun isLocked(): Boolean = _status.value == LOCKED

    fun attach(item: BaseFontItem?, name2: String?) {
        this.startColorKey = item?.stickerFontColorKey
        this.startBgKey = item?.stickerFontBgKey
        this.fontItem = item
        this.pageName = name2 ?: ""
    }

    /**
     * The page name comes from the intent extra, falling back to the stored pageName.
     */
    fun buildTrackSpec(intent: Intent?): TrackSpec {
        val spec = intent?.let { specOrDefaultFromIntent(it) } ?: TrackSpec()
        spec.pageName = intent?.pageNameExtra() ?: pageName

        val colorTitle = this.fontColorItem?.title ?: ""
        val bgTitle = this.backgroundItem?.title ?: ""
        // Title joins both titles, so colour "Red" with no background gives "Red_"; with neither,
        // no title is set.
        if (colorTitle.isNotEmpty() || bgTitle.isNotEmpty()) {
            spec.title = "$colorTitle" + "_" + "$bgTitle"
        }
        spec.type = ContentType.STICKER_FONT_DESIGN.typeName
        // With no font item, the spec returns without key, unlock list, tp or target.
        val item = fontItem ?: return spec
        spec.key = item.key
        spec.unlockList = reportUnlockList
        spec.tp = "0"
        spec.target = "0"
        return spec
    }

    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    fun fetch() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            val config = StickerDesignRepository.getStickerDesignConfig()
            // Success needs both lists to be non-null, so empty lists still count; loading is
            // cleared on both paths.
            if (config != null && config.fontColor != null && config.stickerBackground != null) {
                _loading.value = false
                _status.value = UN_LOCK
                _stickerConfig.value = config
                reportShow()
            } else {
                _loading.value = false
                _error.value = true
            }
        }
    }

    /**
     * Both start keys must be non-empty; with start keys "c1" and "b1", only ("c1", "b1") returns
     * true.
     */
    fun isStartSelect(fontColorKey: String?, bgKey: String?): Boolean {
        val colorKeyEmptyOrNull = startColorKey.isNullOrEmpty()
        if (colorKeyEmptyOrNull) return false
        val bgKeyEmptyOrNull = startBgKey.isNullOrEmpty()
        if (bgKeyEmptyOrNull) return false
        return startColorKey == fontColorKey && bgKey == startBgKey
    }

    /**
     * A null intent tracks nothing; apply and unlocked events are tagged with Lock.VIDEO, while
     * the unlock-click event is not.
     */
    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val spec = intent.let { buildTrackSpec(it) }
            val moded = spec.applyUnlockType(Lock.VIDEO)
            ApplyTracker.trackDetailApply(intent, moded)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        if (intent != null) {
            val spec = intent.let { buildTrackSpec(it) }
            ApplyTracker.trackDetailUnlockClick(intent, spec)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        if (intent != null) {
            val spec = intent.let { buildTrackSpec(it) }
            val moded = spec.applyUnlockType(Lock.VIDEO)
            ApplyTracker.trackDetailUnlock(intent, moded)
        }
    }

    fun unlockResrouce(){
        // After this, isLocked returns true.
        _status.value = LOCKED
    }

    fun waitAlreadyShareFont() {
        // Read through hasAlreadyShare and reset by closeWaitShareStatus.
        _hasAlreadyShareFont = true
    }
}

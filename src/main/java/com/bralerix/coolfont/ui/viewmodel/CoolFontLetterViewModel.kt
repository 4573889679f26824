/*
 * Holds one cool font resource and exposes its status, download progress and a one-shot "applied"
 * signal as LiveData. attachResource must be called first, because every other method either
 * returns silently or cannot change the status while no resource is attached. attachResource sets
 * the starting status from the applied font, the added flag, and VIP, subscription and
 * watch-unlock state. downloadCoolFont then moves the status from DOWNLOADING to APPLY. The three
 * updateStatus methods only switch between LOCKED and ADD as subscription or unlock state changes.
 */
package com.bralerix.coolfont.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResouce
import app.util2.Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fontstatus.CoolFontStatus
import app.track.ContentType

/**
 * ViewModel for a single cool font's status, download and apply.
 */
class CoolFontLetterViewModel(application: Application) : AndroidViewModel(application) {
    // Font data
    var coolFontResource: CoolFontResouce? = null

    // LiveData for status
    private val _coolFontStatus = MutableLiveData<CoolFontStatus>()
    val coolFontStatus: LiveData<CoolFontStatus> = _coolFontStatus

    /**
     * Percent value from 0 to 100, written only by downloadCoolFont.
     */
    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * Wrapped in Event so each applyCurrentCoolFont call reaches observers as a single one-shot
     * notification.
     */
    private val _coolFontApplied = MutableLiveData<Event<Unit>>()
    val coolFontApplied: LiveData<Event<Unit>> = _coolFontApplied

    /**
     * Attach resource and determine initial status.
     *
     * @param resource Cool font resource to attach
     */
    fun attachResource(resource: CoolFontResouce) {
        coolFontResource = resource

        // Branch order matters: an applied font shows APPLIED even if it is also added or VIP, and
        // LOCKED is reached only for a VIP font when the user is not subscribed and has no watch
        // unlock.
        val status = when {
            // Fonts are matched by mPreview alone, so two resources with equal previews count as
            // the same font.
            resource.mPreview == CoolFontManager.getInstance()
                .getApplyCoolFont()?.mPreview -> CoolFontStatus.APPLIED

            resource.isAdded -> CoolFontStatus.APPLY

            (resource.isVip && !SubscribeManager.isSubscribed())
                && !LimitUnlockManager.isUnlockedByWatch() -> CoolFontStatus.LOCKED

            else -> CoolFontStatus.ADD
        }

        _coolFontStatus.value = status
    }

    /**
     * Start downloading the cool font.
     */
    fun downloadCoolFont() {
        // With no attached resource, nothing is launched and the status stays unchanged.
        val font = coolFontResource ?: return

        viewModelScope.launch {
            _coolFontStatus.value = CoolFontStatus.DOWNLOADING

            // Simulate download progress
            var progress = 0

            // Each of the three 600 ms steps picks a random value from the current progress to 33
            // above it, inclusive, so progress tops out at 99 (for example 0→20→41→70) before
            // being forced to 100.
            repeat(3) {
                delay(600)
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }

            _downloadingProgress.value = 100
            // The flag is set before the manager gets the font, so the font is already marked
            // added when it is stored.
            font.isAdded = true

            CoolFontManager.getInstance().addFont(font)
            _coolFontStatus.value = CoolFontStatus.APPLY

            // Record the unlock for limit mode
            if (LimitUnlockManager.isUnlockedByWatch() && font.isVip && !SubscribeManager.isSubscribed()) {
                LimitUnlockManager.insertUnlockCoolFont(font, ContentType.COOL_FONT.typeName)
            }
        }
    }

    /**
     * Apply the current cool font.
     */
    fun applyCurrentCoolFont() {
        val font = coolFontResource ?: return

        CoolFontManager.getInstance().applyCoolFontTo(getApplication(), font)
        _coolFontApplied.value = Event(Unit)
    }

    /**
     * Unlock the cool font by downloading it.
     */
    fun unlockCoolFont() {
        // Unlocking has no separate path and is the same as downloading.
        downloadCoolFont()
    }

    /**
     * Update status if user became subscribed.
     */
    fun updateStatusIfSubscribed() {
        // Only the LOCKED to ADD transition is made; any other status is left alone.
        if (_coolFontStatus.value == CoolFontStatus.LOCKED && SubscribeManager.isSubscribed()) {
            _coolFontStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * Update status if watch unlock occurred.
     */
    fun updateStatusIfLimitLocked() {
        if (_coolFontStatus.value == CoolFontStatus.LOCKED &&
            LimitUnlockManager.isUnlockedByWatch()
        ) {
            _coolFontStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * Update status if unlock window expired.
     */
    fun updateStatusIfLimitOverTime() {
        // Only ADD is moved back to LOCKED, so fonts already added or applied stay usable after
        // the unlock window ends.
        if (_coolFontStatus.value != CoolFontStatus.ADD) return
        val resource = coolFontResource ?: return
        if (
            resource.isVip
            && !SubscribeManager.isSubscribed()
            && LimitUnlockManager.isCoolFontLocked(resource)
        ) {
            _coolFontStatus.value = CoolFontStatus.LOCKED
        }
    }
}

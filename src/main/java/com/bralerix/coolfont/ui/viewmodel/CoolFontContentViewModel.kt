/*
 * Drives a detail screen for one cool-font resource. attachResource stores the resource, then in a
 * coroutine publishes a title, a styled hint, a status and a list of styled letter items that ends
 * with a status item. The status moves between LOCKED, ADD, DOWNLOADING, APPLY and APPLIED through
 * getCoolFontStatus, the simulated download and the update methods, which react to subscription or
 * watch-unlock changes. The report methods build a TrackSpec from the Intent and the current
 * resource and pass it to ApplyTracker. Most methods read coolFontResource, so attachResource
 * should run first; before that they return early or track without resource fields.
 */
package com.bralerix.coolfont.ui.viewmodel

import app.analytics.ActionLogger
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.lock
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.Event
import fonts.FontRepository
import app.download.StatusItem
import app.download.TextItem
import fontstatus.CoolFontStatus
import activityutil.getPageName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.track.ContentType
import app.track.TrackSpecs
import app.track.UnlockType
import app.track.ApplyTracker
import app.track.applyUnlockType
import app.track.fontLockTag
import app.track.specOrDefaultFromIntent

class CoolFontContentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set by attachResource; while it is null, the download, refresh and apply methods return
     * without doing anything.
     */
    var coolFontResource: CoolFontResouce? = null

    private val _coolFontTitle = MutableLiveData<String>()
    val coolFontTitle: LiveData<String> = _coolFontTitle

    private val _coolFontContents = MutableLiveData<List<Item>>()
    val coolFontContents: LiveData<List<Item>> = _coolFontContents

    private val _coolFontHint = MutableLiveData<String>()
    val coolFontHint: LiveData<String> = _coolFontHint

    private val _coolFontStatus = MutableLiveData<CoolFontStatus>()
    val coolFontStatus: LiveData<CoolFontStatus> = _coolFontStatus

    /**
     * Starts at 0 and is written only by downloadCoolFont.
     */
    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _coolFontApplied = MutableLiveData<Event<Unit>>()
    val coolFontApplied: LiveData<Event<Unit>> = _coolFontApplied

    /**
     * Fallback used when no resource is attached: the letters stay unstyled, and a StatusItem is
     * appended that defaults to LOCKED when no status has been published yet.
     */
    private fun createDefaultCoolFontContents(letters: List<String>): List<Item> {
        val result = mutableListOf<Item>()
        result.addAll(letters.map { TextItem(it) })

        // The StatusItem captures the status at build time, so later status changes do not rebuild
        // this list.
        val status = _coolFontStatus.value ?: CoolFontStatus.LOCKED
        result.add(StatusItem(status))

        return result
    }

    private fun getCoolFontContents(letters: List<String>): List<Item> {
        val resource = coolFontResource ?: return createDefaultCoolFontContents(letters)

        val result = mutableListOf<Item>()
        letters.forEach {
            // Each letter entry, such as "Aa" in the mixed case, is converted as a whole string by
            // CoolFontManager for this resource.
            val coolStr = CoolFontManager.getInstance().getCoolFontString(it, resource)
            result.add(TextItem(coolStr))
        }

        val status = _coolFontStatus.value ?: CoolFontStatus.LOCKED
        result.add(StatusItem(status))

        return result
    }

    /**
     * The else branch covers both cases supported and neither supported; each upper-case entry
     * gets the lower-case letter at the same index appended, so "A" becomes "Aa". It indexes the
     * lower-case list by the upper-case indices and throws if that list is shorter.
     */
    private fun getCoolFontLetters(): List<String> {
        return when {
            coolFontResource == null -> FontRepository.getUpperCaseLetters().toMutableList()
            coolFontResource!!.isSupportUpperCase && !coolFontResource!!.isSupportLowCase ->
                FontRepository.getUpperCaseLetters().toMutableList()
            !coolFontResource!!.isSupportUpperCase && coolFontResource!!.isSupportLowCase ->
                FontRepository.getLowerCaseLetters().toMutableList()
            else -> {
                val result = FontRepository.getUpperCaseLetters().toMutableList()
                for (i in result.indices) {
                    result[i] +=
                        FontRepository.getLowerCaseLetters()[i]
                }
                result
            }
        }
    }

    /**
     * Checks run in order: a preview matching the applied font gives APPLIED; being added or in
     * the watch-unlocked list gives APPLY; VIP without a subscription or watch unlock gives
     * LOCKED; anything else gives ADD. The checks run on the IO dispatcher.
     */
    private suspend fun getCoolFontStatus(resource: CoolFontResouce) = withContext(Dispatchers.IO) {
        return@withContext if (resource.mPreview == CoolFontManager.getInstance().getApplyCoolFont()?.mPreview) {
            CoolFontStatus.APPLIED
        } else if (resource.isAdded || LimitUnlockManager.getUnlockedCoolFonts().contains(resource)) {
            // Marking the resource as added lets later checks succeed on isAdded without searching
            // the unlocked list.
            resource.isAdded = true
            CoolFontStatus.APPLY
        } else if (resource.isVip && !SubscribeManager.isSubscribed() && !LimitUnlockManager.isUnlockedByWatch()) {
            CoolFontStatus.LOCKED
        } else {
            CoolFontStatus.ADD
        }
    }

    fun attachResource(resource: CoolFontResouce) {
        // Assigned before the launch so any method called right after attachResource already sees
        // the resource.
        coolFontResource = resource
        viewModelScope.launch {
            val coolLetters = getCoolFontLetters()
            val tryPreview = getApplication<Application>().getString(R.string.coolfont_content_try_hint)

            _coolFontTitle.value = resource.preview
            _coolFontHint.value = CoolFontManager.getInstance().getCoolFontString(tryPreview, resource)
            // Status must be published before contents, because getCoolFontContents reads
            // _coolFontStatus.value for the trailing StatusItem.
            _coolFontStatus.value = getCoolFontStatus(resource)
            _coolFontContents.value = getCoolFontContents(coolLetters)
        }
    }

    /**
     * With a null intent the page name is empty. Title, key, unlock list, target and tp are filled
     * in only when a resource is attached, and target and tp are always "0".
     */
    fun buildTrackSpec(intent: Intent?): TrackSpec {
        val trackSpec = intent.specOrDefaultFromIntent()
        val pageName = intent?.getPageName() ?: ""
        trackSpec.pageName = pageName
        trackSpec.type = ContentType.COOL_FONT.getTypeName()

        val resource = coolFontResource
        if (resource != null) {
            trackSpec.title = resource.preview
            trackSpec.key = resource.id
            trackSpec.unlockList = fontLockTag(coolFontResource)
            trackSpec.target = "0"
            trackSpec.tp = "0"
        }
        return trackSpec
    }

    /**
     * Unlocking takes the same path as downloading.
     */
    fun unlockCoolFont() {
        downloadCoolFont()
    }

    fun downloadCoolFont() {
        val resource = coolFontResource ?: return
        viewModelScope.launch {
            _coolFontStatus.value = CoolFontStatus.DOWNLOADING
            // simulated progress in three steps
            var limen = 0
            for (i in 0 until 3) {
                delay(600)
                // Each step adds a random 0 to 33 to the previous value, for example 0 to 20 to 41
                // to 60, so three steps end at 99 or less before the jump to 100. Each step waits
                // 600 ms, about 1.8 s in total.
                limen = (limen..limen + 33).random()
                _downloadingProgress.value = limen
            }
            _downloadingProgress.value = 100
            // The resource is flagged and registered with CoolFontManager before APPLY is
            // published.
            resource.isAdded = true
            CoolFontManager.getInstance().addFont(resource)
            _coolFontStatus.value = CoolFontStatus.APPLY

            // The font is recorded in the unlocked list only when access came through a watch
            // unlock and not a subscription; getCoolFontStatus reads that list on later checks.
            if (LimitUnlockManager.isUnlockedByWatch() && resource.isVip && !SubscribeManager.isSubscribed()) {
                LimitUnlockManager.insertUnlockCoolFont(resource, ContentType.COOL_FONT.getTypeName())
            }
        }
    }

    fun refreshCoolFontStatus() {
        val resource = coolFontResource ?: return
        viewModelScope.launch {
            _coolFontStatus.value = getCoolFontStatus(resource)
        }
    }

    /**
     * Moves ADD back to LOCKED for a VIP font when there is no subscription and LimitUnlockManager
     * reports the font as locked. Other states are left alone.
     */
    fun updateStatusIfLimitOverTime() {
        if (_coolFontStatus.value == CoolFontStatus.ADD
            && coolFontResource?.isVip == true
            && !SubscribeManager.isSubscribed()
            && LimitUnlockManager.isCoolFontLocked(coolFontResource)
        ) {
            _coolFontStatus.value = CoolFontStatus.LOCKED
        }
    }

    /**
     * Acts only from LOCKED, so APPLY, APPLIED and DOWNLOADING are never overwritten.
     */
    fun updateStatusIfSubscribed() {
        if (_coolFontStatus.value == CoolFontStatus.LOCKED
            && SubscribeManager.isSubscribed()
        ) {
            _coolFontStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * Same guard as updateStatusIfSubscribed, but the trigger is a watch unlock instead of a
     * subscription.
     */
    fun updateStatusIfLimitLocked() {
        if (_coolFontStatus.value == CoolFontStatus.LOCKED
            && LimitUnlockManager.isUnlockedByWatch()
        ) {
            _coolFontStatus.value = CoolFontStatus.ADD
        }
    }

    fun applyCurrentCoolFont() {
        val resource = coolFontResource ?: return
        // Status is not set to APPLIED here; refreshCoolFontStatus recomputes it from the applied
        // font.
        CoolFontManager.getInstance().applyCoolFontTo(getApplication(), resource)
        _coolFontApplied.value = Event(Unit)
    }

    /**
     * True when ApplyTracker does not treat the lock state as free or subscribed and a watch
     * unlock is active. The report methods pass it as the rv-unlock flag.
     */
    private fun isLimitLock(): Boolean {
        val hasLocked = coolFontResource.lock()
        return !ApplyTracker.isFreeOrSubscribed(hasLocked)
                && LimitUnlockManager.isUnlockedByWatch()
    }

    fun reportShow(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val resource = coolFontResource
            // The unlock type is added only for VIP fonts that are already added; nothing is
            // tracked when the intent is null.
            if (resource != null && resource.isVip && resource.isAdded) {
                val hasLocked = resource.lock()
                val isRvUnlock = LimitUnlockManager.isCoolFontUnlocked(resource)
                trackSpec.applyUnlockType(hasLocked, isRvUnlock)
            }
            ApplyTracker.trackDetailShow(intent, trackSpec)
        }

    }

    fun reportUnlockClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            // Only a limit lock tags the click with unlock type CA; otherwise the unlock type from
            // buildTrackSpec is left unchanged.
            if (isLimitLock()) {
                trackSpec.unlockType = UnlockType.CA.getTypeName()
            }
            ApplyTracker.trackDetailUnlockClick(intent, trackSpec)
        }
    }

    /**
     * Like the report methods after it, combines the resource's lock state with isLimitLock
     * through applyUnlockType before sending the event.
     */
    fun reportUnlocked(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailUnlock(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
    }

    fun reportUnlockedForFree(intent: Intent?) {
        val hasLocked = coolFontResource.lock()
        // Tracks only when the lock state counts as free or subscribed, and uses the
        // single-argument applyUnlockType with no rv-unlock flag.
        if (intent != null && ApplyTracker.isFreeOrSubscribed(hasLocked)) {
            val trackSpec = buildTrackSpec(intent)
            ApplyTracker.trackDetailUnlock(intent, trackSpec.applyUnlockType(hasLocked))
        }
    }

    fun reportApplyClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailApplyClick(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
    }

    fun reportTryEditClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailEnterClick(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
    }

    fun reportResLetterClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailLetterClick(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
    }

    fun reportResShareClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailShareClick(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
    }

    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val hasLocked = coolFontResource.lock()
            val isRvUnlock = isLimitLock()
            ApplyTracker.trackDetailApply(intent, trackSpec.applyUnlockType(hasLocked, isRvUnlock))
        }
        // Logged even when the intent is null, unlike the tracking call above.
        ActionLogger.INSTANCE.logCfApply()
    }

}

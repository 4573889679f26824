/*
 * Holds the state of a detail screen for one resource item. fetchDetail resets all state, loads
 * the online detail and the stored profile in parallel, and publishes the item, loading, error and
 * a lock status through LiveData. unlockResource runs a simulated download that marks the item and
 * its profile unlocked, saves them and posts EventBus events. The report methods build a TrackSpec
 * from the launching Intent and the current item and pass it to ApplyTracker. Most methods read
 * innerDetailItem, so they return defaults or empty results until fetchDetail has delivered an
 * item.
 */
package com.bralerix.app.detail.britenix

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.main.britenix.detail.BritenixPreviewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.SubscribeManager
import keyboard.event.KeyEventHolder
import activityutil.getPageName
import app.britenix.BritenixType
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.data.source.BritenixRepository
import app.track.ApplyTracker
import app.track.ContentType
import app.track.UnlockType
import app.track.applyUnlockType
import app.track.lockTag
import app.track.specFromIntent

open class BritenixDetailViewModel : ViewModel() {

    /**
     * Values published through resStatus: INITIALIZING when fetchDetail starts, LOCKED or UNLOCKED
     * from the item's unlocked flag, and DOWNLOADING while startDownload runs.
     */
    companion object {
        const val RES_STATUS_INITIALIZING = 0
        const val RES_STATUS_LOCKED = 1
        const val RES_STATUS_DOWNLOADING = 2
        const val RES_STATUS_UNLOCKED = 3
    }

    /**
     * Protected and mutable so subclasses can set the item, exposed read-only as detailItem; null
     * while loading or after a failed fetch.
     */
    protected val innerDetailItem = MutableLiveData<BritenixViewItem?>()
    val detailItem: LiveData<BritenixViewItem?>
        get() = innerDetailItem

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = _error

    private val _resStatus = MutableLiveData<Int>()
    val resStatus: LiveData<Int>
        get() = _resStatus

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int>
        get() = _downloadProgress

    /**
     * Set by fetchDetail and passed to the online request; resType is derived from the same value.
     */
    var kaoMjiType = BritenixType.BRITENIX.value
    private var resType = ContentType.BRITENIX.typeName
    /**
     * Remembered by fetchDetail so refreshItemUnlockStatus reloads the profile for the same key;
     * stays empty until a non-null key is fetched.
     */
    private var resourceKey = ""

    private fun getLockStatus(britenixViewItem: BritenixViewItem): Int {
        return if (britenixViewItem.unlocked) RES_STATUS_UNLOCKED else RES_STATUS_LOCKED
    }

    fun initResType(britenixType: Int) {
        resType = BritenixType.typeName(britenixType)
    }

    /**
     * A missing item or lock counts as type 1, so it is free only when the user is subscribed or a
     * watch unlock is active.
     */
    fun isResFreeUnlock(): Boolean {
        val lock = innerDetailItem.value?.lock?.type ?: 1
        return (SubscribeManager.isSubscribed()
            || lock == 0
            || LimitUnlockManager.isUnlockedByWatch()
            )
    }


    /**
     * The limit check runs only for locks that ApplyTracker reports as neither free nor
     * subscribed; otherwise the result is false.
     */
    fun isLimitOverTime(): Boolean {
        val lock = innerDetailItem.value?.lock ?: Lock.DEFAULT
        if (!ApplyTracker.isFreeOrSubscribed(lock)) {
            //付费
            if (LimitUnlockManager.isBritenixLocked((innerDetailItem.value?.profile))) {
                return true
            }
        }
        return false
    }

    fun unlockResource() {
        startDownload()
    }

    private fun startDownload() {
        // viewModelScope runs on the main dispatcher, so the direct value assignments below are
        // allowed.
        viewModelScope.launch {
            _resStatus.value = RES_STATUS_DOWNLOADING
            // Simulated download progress in steps of 5 with a random delay between steps
            for (progress in 0..100 step 5) {
                _downloadProgress.value = progress
                val delayTime = (50..100).random()
                delay(delayTime.toLong())
            }
            // If the item was cleared during the loop, the coroutine ends without publishing
            // UNLOCKED or posting events.
            val britenixViewItem = innerDetailItem.value ?: return@launch
            val profile = britenixViewItem.profile
            profile.unlocked = true
            britenixViewItem.unlocked = true
            // Only locks of a type other than 0 are recorded with LimitUnlockManager, keyed by
            // resType and the group key; a missing lock counts as type 1.
            if ((britenixViewItem.lock?.type ?: 1) != 0) {
                LimitUnlockManager.insertUnlockBritenix(britenixViewItem, resType, britenixViewItem.kbGroup.kbGroupKey)
            }
            // The unlocked profile is saved before the status changes and the events go out.
            BritenixRepository.saveUnlocked(profile, britenixViewItem.kbGroup)
            _resStatus.value = RES_STATUS_UNLOCKED
            EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.BRITENIX_UNLOCKED, britenixViewItem))
            EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.BRITENIX_RES_CHANGED, britenixViewItem.britenixType))
        }
    }

    /**
     * Copies the stored profile's unlocked flag onto the current item. Reassigning the same object
     * notifies observers again, and this happens even when no profile exists.
     */
    fun refreshItemUnlockStatus() {
        viewModelScope.launch {
            val britenixDetailItem = innerDetailItem.value ?: return@launch
            val profile = BritenixRepository.getProfile(resourceKey)
            profile?.let {
                britenixDetailItem.unlocked = it.unlocked
            }
            innerDetailItem.value = britenixDetailItem
            _resStatus.value = getLockStatus(britenixDetailItem)
        }
    }

    /**
     * Updates only the status from the given item; detailItem is left unchanged.
     */
    fun refreshLockStatus(item: BritenixViewItem) {
        _resStatus.value = getLockStatus(item)
    }

    /**
     * True when the lock is paid and a watch unlock is active; the report methods use it to set
     * the tracked unlock type.
     */
    private fun isLimitLock(): Boolean {
        val lock = innerDetailItem.value?.lock ?: Lock.DEFAULT
        return !ApplyTracker.isFreeOrSubscribed(lock) && LimitUnlockManager.isUnlockedByWatch()
    }

    /**
     * Produces one preview per content entry; the result is empty when there is no item or its
     * content is null.
     */
    fun getPreviewItems(): List<Item> {
        val britenixViewItem = innerDetailItem.value ?: return emptyList()
        val itemList = mutableListOf<Item>()
        val imageItems = britenixViewItem.content?.map {
            BritenixPreviewItem(it)
        } ?: emptyList()
        if (imageItems.isNotEmpty()) {
            itemList.addAll(imageItems)
        }

        return itemList
    }

    /**
     * The reset happens before the key check, so a null key returns with cleared state and no
     * request.
     */
    fun fetchDetail(resourceKey: String?, britenixType: Int) {
        kaoMjiType = britenixType
        initResType(britenixType)
        innerDetailItem.value = null
        _resStatus.value = RES_STATUS_INITIALIZING
        _loading.value = true
        _error.value = false
        if (resourceKey == null) return
        this.resourceKey = resourceKey
        viewModelScope.launch {
            // Both lookups start together, so the total wait is set by the slower one.
            val britenixTask = async {
                return@async BritenixRepository.getOnlineBritenixDetail(resourceKey, kaoMjiType)
            }

            val profileTask = async {
                return@async BritenixRepository.getProfile(resourceKey)
            }

            val britenix = britenixTask.await()
            val profile = profileTask.await()
            _loading.value = false
            // A missing detail sets error; a missing profile keeps the unlocked flag that came
            // with the detail.
            if (britenix == null) {
                _error.value = true
            } else {
                profile?.let {
                    britenix.unlocked = it.unlocked
                }
                innerDetailItem.value = britenix
                _resStatus.value = getLockStatus(britenix)
            }
        }
    }

    /**
     * Starts from the spec carried by the intent or a new one. With no item, the title and key are
     * empty strings, and target and tp are always "0".
     */
    fun buildBritenixParams(intent: Intent?): TrackSpec {
        val spec = intent?.run { this.specFromIntent() } ?: TrackSpec()
        spec.pageName = intent?.getPageName() ?: ""
        val payload = innerDetailItem.value
        spec.type = BritenixType.typeName(payload?.britenixType)
        spec.title = payload?.title ?: ""
        spec.key = (payload?.key ?: "")
        spec.unlockList = lockTag(payload?.lock)
        spec.target = "0"
        spec.tp = "0"
        return spec
    }

    /**
     * Applied, unlocked and apply-click reports pass the current lock (or Lock.DEFAULT) and
     * isLimitLock to applyUnlockType; a null intent sends nothing.
     */
    fun reportApplied(intent: Intent?) {
        intent?.let {
            var payload = buildBritenixParams(it)
            payload = payload.applyUnlockType(innerDetailItem.value?.lock ?: Lock.DEFAULT, isLimitLock())
            ApplyTracker.trackDetailApply(it, payload)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            var payload = buildBritenixParams(it)
            payload = payload.applyUnlockType(innerDetailItem.value?.lock ?: Lock.DEFAULT, isLimitLock())
            ApplyTracker.trackDetailUnlock(it, payload)
        }
    }

    /**
     * Sends the spec as built, with no unlock type applied.
     */
    fun reportDetailShow(intent: Intent?) {
        intent?.let {
            val payload = buildBritenixParams(it)
            ApplyTracker.trackDetailShow(intent, payload)
        }
    }

    /**
     * Overrides unlockType with CA only when isLimitLock is true; otherwise the spec is sent as
     * built.
     */
    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val payload = buildBritenixParams(it)
            if (isLimitLock()) {
                payload.unlockType = UnlockType.CA.typeName
            }
            ApplyTracker.trackDetailUnlockClick(it, payload)
        }
    }

    fun reportApplyClick(intent: Intent?) {
        intent?.let {
            var payload = buildBritenixParams(it)
            payload = payload.applyUnlockType(innerDetailItem.value?.lock ?: Lock.DEFAULT, isLimitLock())
            ApplyTracker.trackDetailApplyClick(it, payload)
        }
    }
}

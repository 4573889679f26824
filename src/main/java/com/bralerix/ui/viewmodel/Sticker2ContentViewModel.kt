/*
 * Holds the screen state for one sticker group passed in an Intent and exposes it to observers as
 * LiveData. The constructor reads the group and a "contains" flag and sets ad visibility from
 * purchase status. It then either flags a data error or publishes the icon, name and sticker list.
 * saveSticker2 runs a coroutine that moves the internal flow state from none to downloading to
 * apply, recomputing the action state through setActionStatus at each step, while applySticker2
 * marks the group as contained and signals exit. The ad flag is republished on onStart only after
 * an onStop has occurred.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.model.Sticker2
import status.ApplyState
import app.process.DeviceUtils
import app.process.PackageUtils
import app.process.PrefsUtils
import keyboard.extras.AnalyticsReporter
import keyboard.extras.PurchaseManager
import keyboard.extras.StickerGroupTasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Sticker2ContentViewModel(intent: Intent) : ViewModel() {

    val showAd: LiveData<Boolean> get() = _showAd
    private val _showAd = MutableLiveData<Boolean>()

    val dataError: LiveData<Boolean> get() = _dataError
    private val _dataError = MutableLiveData(false)

    val iconUrl: LiveData<String?> get() = _iconUrl
    val groupName: LiveData<String?> get() = _groupName
    val groupGifName: LiveData<String?> get() = _groupGifName

    private val _iconUrl = MutableLiveData<String?>()
    private val _groupName = MutableLiveData<String?>()
    private val _groupGifName = MutableLiveData<String?>()

    val stickerList: LiveData<List<Sticker2>?> get() = _stickerList
    private val _stickerList = MutableLiveData<List<Sticker2>?>()

    val stickerStatus: LiveData<ApplyState> get() = _stickerStatus
    private val _stickerStatus = MutableLiveData<ApplyState>()

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> get() = _downloadingProgress

    private val _exitData = MutableLiveData<Intent?>()
    val exitData: LiveData<Intent?> get() = _exitData

    private val _exitContent = MutableLiveData(false)
    val exitContent: LiveData<Boolean> get() = _exitContent

    /**
     * Read from the "group" extra; when null the constructor sets dataError, and setActionStatus
     * and saveSticker2 return at once.
     */
    private val mGroup: Sticker2.StickerGroup?
    private var mContains: Boolean
    /**
     * Set by the first onStop, so onStart re-notifies the ad only after the screen has been
     * stopped once.
     */
    private var mIsEnableRefreshAd = false
    private val isVipUser: Boolean

    /**
     * Step codes kept in mState; setActionStatus maps FLOW_DOWNLOADING to DOWNLOADING, FLOW_APPLY
     * to APPLY and anything else to DOWNLOAD.
     */
    private val FLOW_NONE: Int
    private val FLOW_APPLY: Int
    private val FLOW_DOWNLOADING: Int

    private var mState: Int

    init {
        mGroup = intent.getParcelableExtra("group")
        mContains = intent.getBooleanExtra("contains", false)
        isVipUser = PurchaseManager.getInstance().hasPaidPurchase()
        FLOW_NONE = 0
        FLOW_APPLY = 1
        FLOW_DOWNLOADING = 2
        mState = FLOW_NONE
        // Ads are shown only when there is no paid purchase.
        _showAd.value = !isVipUser
        if (mGroup == null) {
            _dataError.value = true
        } else {
            setModelData()
        }
    }

    /**
     * Runs the add on Dispatchers.IO so the viewModelScope coroutine is not blocked, and returns
     * the task's boolean result.
     */
    private suspend fun addSticker2ToLocal(): Boolean = withContext(Dispatchers.IO) {
        StickerGroupTasks.getInstance().addStickerGroup(AppContext.getInstance().getContext(), mGroup)
    }

    private fun onSaveComplete() {
        mState = FLOW_APPLY
        setActionStatus()
    }

    private fun reportDownloadUnlock() {
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "sticker", "download", "event")
        AnalyticsReporter.getInstance().logEvent("sticker_download", 2)
    }

    /**
     * Precedence: an APK group whose package is installed and whose pref under the package name
     * equals 1 is APPLIED and stops there. Otherwise mContains gives APPLIED, and failing that
     * mState decides. For example, mState FLOW_APPLY with mContains false gives APPLY.
     */
    private fun setActionStatus() {
        if (mGroup == null) {
            return
        }
        if (DeviceUtils.isApkGroup(mGroup)) {
            val pkgName = DeviceUtils.getPackageName(mGroup)
            _stickerStatus.value =
                if (PackageUtils.isPackageInstalled(AppContext.getInstance().getContext(), pkgName)
                    && PrefsUtils.getInt(AppContext.getInstance().getContext(), pkgName, 0) == 1
                ) {
                    ApplyState.APPLIED
                } else {
                    ApplyState.DOWNLOAD
                }
            if (_stickerStatus.value == ApplyState.APPLIED) {
                return
            }
        }
        if (mContains) {
            _stickerStatus.value = ApplyState.APPLIED
            return
        }
        when (mState) {
            FLOW_DOWNLOADING -> {
                _stickerStatus.value = ApplyState.DOWNLOADING
            }

            FLOW_APPLY -> {
                _stickerStatus.value = ApplyState.APPLY
            }

            else -> {
                _stickerStatus.value = ApplyState.DOWNLOAD
            }
        }
    }

    private fun setModelData() {
        mGroup?.let {
            _iconUrl.value = it.icon
            // A GIF group publishes its name only to groupGifName and leaves groupName unset, and
            // vice versa.
            if (it.isGifType) {
                _groupGifName.value = it.name
            } else {
                _groupName.value = it.name
            }
            _stickerList.value = it.stickers
            setActionStatus()
        }
    }

    fun applySticker2() {
        // Set before setActionStatus so the status resolves to APPLIED and exitContent then fires.
        mContains = true
        setActionStatus()
        _exitContent.value = true
    }

    fun onStart() {
        if (mIsEnableRefreshAd) {
            // Assigning the same true again re-notifies observers so the ad refreshes; a false
            // value is never changed here.
            if (showAd.value == true) {
                _showAd.value = true
            }
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun saveSticker2() {
        if (mGroup == null) return
        viewModelScope.launch {
            mState = FLOW_DOWNLOADING
            // The starting progress is a random value in 0..100 inclusive, replaced by 100 once
            // the save finishes.
            _downloadingProgress.value = (0..100).random()
            setActionStatus()
            reportDownloadUnlock()
            StickerGroupTasks.getInstance().recordStickerGroup(mGroup)
            // APK groups skip the local add, so exitData is never set for them.
            val isApkTask = DeviceUtils.isApkGroup(mGroup)
            if (!isApkTask) {
                // Awaiting right away makes the add sequential: the coroutine suspends until the
                // IO work returns.
                val addJob = async { addSticker2ToLocal() }
                val isAdd = addJob.await()
                if (isAdd) {
                    // The stored last-displayed key is cleared only after a successful add, before
                    // the group is returned as exit data.
                    PrefsUtils.remove(AppContext.getInstance().getContext(), "sticker2_last_display_item")
                    val exitData = Intent()
                    exitData.putExtra("group", mGroup)
                    _exitData.value = exitData
                }
            }
            // The code reaches this point whether the add succeeded or not, so the state always
            // moves to FLOW_APPLY after about 500 ms.
            delay(500)
            _downloadingProgress.value = 100
            onSaveComplete()
        }
    }
}

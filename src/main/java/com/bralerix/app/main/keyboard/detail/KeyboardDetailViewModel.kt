/*
 * Backs a keyboard theme detail screen: it loads one theme, works out whether that theme is
 * locked, unlocked, downloading, downloaded or applied, starts downloads, and reports screen
 * events for tracking. fetchThemeDetail must run first, because it fills currentTheme, and every
 * other action reads currentTheme or returns early when it is null. setThemeStatus turns the theme
 * plus the theme, download and subscription managers into one unlockState value. handleDownload
 * takes progress and status broadcasts for the current download URL and re-derives that state. The
 * report methods build a TrackSpec from the launching intent and the loaded detail, then pass it
 * to ApplyTracker.
 */
package com.bralerix.app.main.keyboard.detail

import app.analytics.ActionLogger
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.AppContext
import com.bralerix.service.PackThemeDownloadService
import app.data.source.DataSetRemoteDataSource
import download.DownloadManager
import keyboard.event.KeyEventHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.theme.ThemeManager
import app.track.ApplyTracker
import app.track.ContentType
import app.track.TrackSpecs
import activityutil.getPageName
import keyboard.extras.ThemeAppWatcher

class KeyboardDetailViewModel : ViewModel() {

    /**
     * Values published through unlockState; setThemeStatus is the main place that chooses among
     * them.
     */
    companion object {
        const val UNLOCK_STATE_LOCKED = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_DOWNLOADING = 3
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4
        const val UNLOCK_STATE_DOWNLOADED = 5
        const val UNLOCK_STATE_APPLIED = 6
    }

    /**
     * Carries the fetch outcome: code 1 while the remote lookup runs, 2 with the detail, 3 when
     * neither a detail nor a key was given, 4 when the lookup returned nothing.
     */
    private val _themeInfoState = MutableLiveData<ViewState<KeyboardDetail?>>()
    val themeInfoState: LiveData<ViewState<KeyboardDetail?>> = _themeInfoState

    /**
     * Set only when a detail is available, so download URL, package and lock lookups fall back to
     * null until then.
     */
    private var currentTheme: KeyboardDetail? = null

    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    /**
     * Posted only after a local theme was actually applied for preview; the source is always an
     * empty string here.
     */
    private val _previewApplyState = MutableLiveData<ThemeApplyPreviewState?>()
    val previewApplyState: LiveData<ThemeApplyPreviewState?> = _previewApplyState

    /**
     * Returns null when the remote source has no resource data for the key, and fetchThemeDetail
     * maps that to ViewState 4.
     */
    private suspend fun getKeyboardThemeDetail(key: String): KeyboardDetail? {
        val resourceData = DataSetRemoteDataSource.getResourceData(key)
        return resourceData?.let { KeyboardDetail.from(resourceData) }
    }

    private fun getThemeDownloadUrl(): String? {
        return currentTheme?.zipUrl
    }

    private fun isInternalDownload(): Boolean {
        return false
    }

    /**
     * Checks in priority order: applied wins over installed, installed over an active download
     * task, and only then is the lock decided. Example: lock null gives type 1, so a
     * non-subscriber sees LOCKED, while lock type 0 gives UNLOCKED for anyone.
     */
    private fun setThemeStatus(themeItem: KeyboardDetail) {
        val packName = themeItem.pkgName
        if (ThemeManager.getInstance().isThemeApplied(packName)) {
            _unlockState.value = UNLOCK_STATE_APPLIED
            return
        }
        // A package counts as downloaded if either the theme manager or the watcher's installed
        // list reports it.
        val downloadList = ThemeAppWatcher.getInstance().installedThemes
        if (ThemeManager.getInstance().isThemeInstalled(packName) || downloadList.contains(packName)) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADED
            return
        }
        // An existing task for the zip URL means a download is already running, so the state shows
        // it rather than the lock.
        if (DownloadManager.getInstance()
                .findTask(getThemeDownloadUrl()) != null
        ) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
        } else {
            // A theme without lock info counts as locked; lock type 0 is free.
            val themeType = themeItem.lock?.type ?: 1
            _unlockState.value = if (themeType == 0 || SubscribeManager.isSubscribed())
                UNLOCK_STATE_UNLOCKED else UNLOCK_STATE_LOCKED
        }
    }

    /**
     * Returns silently when there is no theme, no package name or no local copy of the theme, so
     * nothing is posted in those cases.
     */
    fun applyThemePreview() {
        val themeItem = currentTheme ?: return
        val pkgName = themeItem.pkgName ?: return
        val localThemeInfo = ThemeManager.getInstance().getLocalTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(localThemeInfo, false)
        _previewApplyState.value = ThemeApplyPreviewState(pkgName, "")
    }

    /**
     * Without an intent the spec starts empty with an empty page name; theme fields are filled
     * only once themeInfoState holds a detail, so reports made before loading finishes carry no
     * theme key or title.
     */
    fun buildKeyboardParams(intent: Intent?): TrackSpec {
        return (intent?.let { TrackSpecs.specFromIntent(it) } ?: TrackSpec()).apply {
            pageName = intent?.getPageName() ?: ""
            val keyInfo = themeInfoState.value?.date
            keyInfo?.let {
                type = ContentType.KEYBOARD.typeName
                title = it.name
                key = it.key
                unlockList = TrackSpecs.lockTag(it.lock)
                target = "0"
                tp = "0"
            }
        }
    }

    /**
     * Needs both a zip URL and a package name; if either is missing, nothing starts and
     * unlockState is left unchanged.
     */
    fun downloadTheme() {
        val downloadUrl = getThemeDownloadUrl() ?: return
        val packageName = currentTheme?.pkgName ?: return
        val appContext = AppContext.getInstance().getContext()
        val themeName = currentTheme?.name ?: ""
        PackThemeDownloadService.startDownload(appContext, themeName, downloadUrl, packageName, isInternalDownload())
        _unlockState.value = UNLOCK_STATE_DOWNLOADING
    }

    /**
     * A passed-in detail is used directly with no network call; otherwise the key is fetched in
     * viewModelScope, so the result is dropped if the ViewModel is cleared first.
     */
    fun fetchThemeDetail(key: String?, keyboardDetail: KeyboardDetail?) {
        if (keyboardDetail != null) {
            currentTheme = keyboardDetail
            _themeInfoState.value = ViewState(2, keyboardDetail)
            setThemeStatus(keyboardDetail)
        } else if (!TextUtils.isEmpty(key)) {
            _themeInfoState.value = ViewState(1, null)
            viewModelScope.launch {
                // TextUtils.isEmpty is true for null, so key is non-null in this branch.
                val keyboardThemeDetail = getKeyboardThemeDetail(key!!)
                if (keyboardThemeDetail != null) {
                    currentTheme = keyboardThemeDetail
                    _themeInfoState.value = ViewState(2, keyboardThemeDetail)
                    setThemeStatus(keyboardThemeDetail)
                } else {
                    _themeInfoState.value = ViewState(4, null)
                }
            }
        } else {
            _themeInfoState.value = ViewState(3, null)
        }
    }

    /**
     * Broadcasts for other downloads are ignored by comparing the url extra with the current
     * theme's zip URL.
     */
    fun handleDownload(intent: Intent?) {
        if (intent == null) return
        val themeItem = currentTheme ?: return
        val action = intent.action
        val downloadId = intent.getStringExtra("url")
        if (!TextUtils.equals(downloadId, getThemeDownloadUrl())) return
        if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
            val progress = intent.getIntExtra("progress", -1)
            _downloadProgress.value = progress
        } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
            val status = intent.getIntExtra("status", -1)
            val showTip = intent.getBooleanExtra("show_tip", false)
            // On status 1 the local theme list is refreshed and a downloaded event is posted
            // before setThemeStatus re-derives the state.
            if (status == 1) {
                ThemeManager.getInstance().refreshLocalThemes()
                EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.THEME_DOWNLOADED))
            } else if (status == 3 && showTip) {
                _unlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
            }
            setThemeStatus(themeItem)
        }
    }

    /**
     * Only moves the state when a subscription is active; losing a subscription does not change it
     * here.
     */
    fun onSubscribeChange() {
        if (SubscribeManager.isSubscribed()) {
            _unlockState.value = UNLOCK_STATE_UNLOCKED
        }
    }

    /**
     * The activation log is written even when intent is null; only the tracker call needs the
     * intent.
     */
    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val buildKeyboardParams = buildKeyboardParams(intent)
            // Lock.DEFAULT stands in when no theme or lock is loaded, so the unlock type can still
            // be computed.
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ApplyTracker.trackDetailApply(
                intent,
                TrackSpecs.applyUnlockType(
                    buildKeyboardParams,
                    lock
                )
            )
        }
        ActionLogger.INSTANCE.logKeyboardActivate()
    }

    fun reportApplyClick(intent: Intent?) {
        if (intent != null) {
            val buildKeyboardParams = buildKeyboardParams(intent)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ApplyTracker.trackDetailApplyClick(
                intent,
                TrackSpecs.applyUnlockType(
                    buildKeyboardParams,
                    lock
                )
            )
        }
    }

    fun reportDetailShow(intent: Intent?) {
        if (intent != null) {
            val buildKeyboardParams = buildKeyboardParams(intent)
            ApplyTracker.trackDetailShow(intent, buildKeyboardParams)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        if (intent != null) {
            val buildKeyboardParams = buildKeyboardParams(intent)
            ApplyTracker.trackDetailUnlockClick(intent, buildKeyboardParams)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        if (intent != null) {
            val buildKeyboardParams = buildKeyboardParams(intent)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ApplyTracker.trackDetailUnlock(
                intent,
                TrackSpecs.applyUnlockType(
                    buildKeyboardParams,
                    lock
                )
            )
        }
    }

    /**
     * Records an unlock only when the tracker judges the lock free or the user subscribed.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        if (intent != null && ApplyTracker.isFreeOrSubscribed(lock)) {
            ApplyTracker.trackDetailUnlock(
                intent,
                TrackSpecs.applyUnlockType(
                    buildKeyboardParams(intent),
                    lock
                )
            )
        }
    }

    /**
     * The state reads UNLOCKED first; downloadTheme then moves it to DOWNLOADING only if a URL and
     * package name exist.
     */
    fun unlockTheme() {
        _unlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
    }

    data class ThemeApplyPreviewState(
        val packName: String?,
        val source: String?
    )
}

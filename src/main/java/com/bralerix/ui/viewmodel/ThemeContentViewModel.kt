/*
 * Backs a theme detail screen. The constructor reads a theme, item or key from the launching
 * Intent, fetches the theme by key, and publishes its fields through LiveData. Most of these are
 * read-only views of private mutable fields. setActionStatus derives a ThemeStatus from the
 * applied, installed, unlocked and download-task state, and obtainTheme dispatches on that status
 * to the store, a download, or consumeGems. The screen must forward download broadcasts to
 * handleDownloadingProgress and call onStart/onStop with its lifecycle so that purchase changes
 * and ad refreshes take effect. mTheme, mPackageName and mDownloadUrl are shared state that is
 * refilled once the fetch succeeds.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.process.RemoteConfig
import app.support.AppInstaller
import app.theme.KeyboardTheme
import app.theme.ThemeEventReporter
import app.theme.ThemeManager
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.model.app.Item
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.ui.themedetailpop.AdConfigParser
import com.bralerix.ui.themedetailpop.ThemeDetailPopHelper
import themestate.ThemeApplyPreview
import themestate.ThemeStatus
import unlock.ThemeInitializer
import keyboard.event.KeyEventHolder
import keyboard.extras.AnalyticsReporter
import keyboard.extras.PurchaseManager
import keyboard.extras.ThemeAppWatcher
import app.theme3.ThemeManager as ThemeCollectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig
import org.greenrobot.eventbus.EventBus
import download.DownloadManager
import referrer.ReferrerParams
import retrofit2.Response

/**
 * The Intent is kept as a property because startGooglePlay reads the "key_source_from_more_theme"
 * extra from it long after init.
 */
class ThemeContentViewModel(val intent: Intent): ViewModel() {
    private val _imageUrl = MutableLiveData<String>()
    val imageUrl : LiveData<String> = _imageUrl

    private val _authorAvatar = MutableLiveData<String>()
    val authorAvatar : LiveData<String> = _authorAvatar

    private val _authorName = MutableLiveData<String>()
    val authorName : LiveData<String> = _authorName

    private val _dataError = MutableLiveData(false)
    val dataError : LiveData<Boolean> = _dataError

    private val _themeStatus = MutableLiveData<ThemeStatus>()
    var themeStatus : LiveData<ThemeStatus> = _themeStatus

    private val _showAd = MutableLiveData<Boolean>()
    val showAd : LiveData<Boolean> = _showAd

    private val _costTheme = MutableLiveData<Int>()
    val costTheme : LiveData<Int> = _costTheme

    private val _downloadSize = MutableLiveData<Long>()
    val downloadSize : LiveData<Long> = _downloadSize

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl : LiveData<String> = _iconUrl

    private val _themeName = MutableLiveData<String>()
    val themeName : LiveData<String> = _themeName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess : LiveData<Boolean> = _gotoGPSuccess

    private val _applyThemeName = MutableLiveData<String>()
    val applyThemeName : LiveData<String> = _applyThemeName

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress : LiveData<Int> = _downloadingProgress

    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed : LiveData<Boolean> = _downloadFailed

    private val _openNewDesigner = MutableLiveData<Designer>()
    val openNewDesigner : LiveData<Designer> = _openNewDesigner

    private val _gemsNotEnough = MutableLiveData<Boolean>()
    val gemsNotEnough : LiveData<Boolean> = _gemsNotEnough

    private val _gemsCount = MutableLiveData<Int>()
    val gemsCount : LiveData<Int> = _gemsCount

    private val _hideGemsCount = MutableLiveData<Boolean>()
    val hideGemsCount : LiveData<Boolean> = _hideGemsCount

    private val _showInterstitialAd = MutableLiveData<Boolean>()
    val showInterstitialAd : LiveData<Boolean> = _showInterstitialAd

    private val _exitThemeContent = MutableLiveData<Boolean>()
    val exitThemeContent : LiveData<Boolean> = _exitThemeContent

    private val _themeApplyPreviewState = MutableLiveData<ThemeApplyPreview>()
    /**
     * Unlike the other pairs, this one is exposed as MutableLiveData, so observers can also write
     * to it.
     */
    val themeApplyPreviewState: MutableLiveData<ThemeApplyPreview> = _themeApplyPreviewState

    /**
     * Cached paid-purchase flag. onStart compares it with a fresh check to notice a purchase made
     * while the screen was away.
     */
    private var isVipUser = false
    /**
     * Fixed in init: true when remote config "theme_download_type" equals "1" or when the app is
     * not store-download-only. It is combined with fromVip in isInternalDownload.
     */
    private val mIsThemeInternalDownload: Boolean
    private var mSource: String? = null
    private var mDownloadUrl: String? = null
    private var mPackageName: String? = null
    private var mTheme: Theme? = null
    private var fromVip: Boolean = false
    private val mDesigner: Designer?
    private var mIsEnableRefreshAd = false

    init {
        isVipUser = PurchaseManager.getInstance().hasPaidPurchase()
        _showAd.value = !isVipUser
        mIsThemeInternalDownload = (("1" == RemoteConfig.getInstance().getString("theme_download_type")) || !AppConfig.isStoreDownloadOnly)
        val item = intent.getSerializableExtra("key_item") as Item?
        mTheme = intent.getSerializableExtra("key_theme") as Theme?
        mSource = intent.getStringExtra("key_source")
        // Resolution order is a serialized Theme first, then an Item, then the plain "key" extra,
        // and the package name follows the same order. For example, an Intent carrying only "key"
        // and "package_name" uses those two strings. mPackageName is overwritten later by
        // setModelData.
        val key = if (mTheme != null) mTheme!!.key else if (item != null) item.key else intent.getStringExtra("key")
        mPackageName = if (mTheme != null) mTheme!!.pkg_name else if (item != null) item.pkgName else intent.getStringExtra("package_name")
        fromVip = intent.getBooleanExtra("key_for_vip", false)
        mDesigner = intent.getSerializableExtra("key_designer") as Designer?

        if (key.isNullOrBlank()) {
            // A null or blank key skips the request entirely and raises the error state at once.
            onDataErrorState()
        } else {
            // The theme is fetched by key even when a full Theme arrived in the Intent. UI fields
            // and the status are filled only from the response.
            fetchTheme(key)
        }
    }

    /**
     * Runs the apply on the IO dispatcher so that the coroutine started from applyTheme does not
     * block the main thread while the theme is applied.
     */
    private suspend fun applyKeyboardTheme(keyboardTheme: KeyboardTheme) {
        withContext(Dispatchers.IO) {
            ThemeManager.getInstance().applyTheme(keyboardTheme, false)
        }
    }

    private fun fetchTheme(key: String?) {
        RequestManager.getInstance().api
            .getThemeByKey(key)
            .enqueue(object : RequestManager.RequestCallback<ResultData<Theme>>() {
                override fun onError() {
                    super.onError()
                    onDataErrorState()
                }

                override fun success(response: Response<ResultData<Theme>>, result: ResultData<Theme>?) {
                    result?.data?.let {
                        mTheme = it
                        setModelData()
                    }
                    // This is checked separately from the let above, so both a null result and a
                    // result with null data end in the error state.
                    if (result?.data == null) {
                        onDataErrorState()
                    }
                }
            })
    }

    /**
     * Entry from VIP always uses internal download, whatever the remote config says.
     */
    private fun isInternalDownload(): Boolean {
        return fromVip || mIsThemeInternalDownload
    }

    private fun onDataErrorState() {
        _dataError.value = true
    }

    /**
     * The name is attached as "n" only when _themeName is already set and non-blank, so this is
     * meaningful only after setModelData has run.
     */
    private fun reportContentShow(source: String) {
        val extra = EventLogger.newExtra()
        extra.put("source", source)
        themeName.value?.let {
            if (it.isNotBlank()) {
                extra.put("n", it)
            }
        }
        EventLogger.logEvent(AppContext.getInstance().context, "theme_detail", "show", "show", extra)
        AnalyticsReporter.getInstance().logEventWithFlags("theme_detail_show", extra.toBundle(), 2)
    }

    /**
     * Carries the same name rule as reportContentShow. The three wrappers below skip reporting
     * entirely when mSource is null.
     */
    private fun reportDownloadUnlock(type: String, source: String?) {
        val extra = EventLogger.newExtra()
        extra.put("unlock_type", type)
        extra.put("source", source)
        themeName.value?.let {
            if (it.isNotBlank()) {
                extra.put("n", it)
            }
        }
        EventLogger.logEvent(AppContext.getInstance().context, "themedownload", "fixed", "event", extra)
        AnalyticsReporter.getInstance().logEventWithFlags("themedownload_fixed", extra.toBundle(), 2)
    }

    private fun reportGemUnlock() {
        mSource?.let {
            reportDownloadUnlock("gem", it)
        }
    }

    private fun reportGpUnlock() {
        mSource?.let {
            reportDownloadUnlock("gp", it)
        }
    }

    private fun reportVipUnlock() {
        mSource?.let {
            reportDownloadUnlock("vip", it)
        }
    }

    /**
     * Checks run in order: applied, then installed, then download URL, then unlock. For example, a
     * theme that is not applied, not installed, has a URL, is locked for a non-VIP user, and is
     * not internal resolves to GP. A theme without a download URL always resolves to GP, even for
     * VIP users.
     */
    private fun setActionStatus() {
        // Without a theme no status is published, so obtainTheme does nothing until one exists.
        mTheme ?: return
        if (ThemeManager.getInstance().isThemeApplied(mPackageName)) {
            _themeStatus.value = ThemeStatus.APPLIED
        } else {
            val installedThemes = ThemeAppWatcher.getInstance().installedThemes
            if (ThemeManager.getInstance().isThemeInstalled(mPackageName)
                || installedThemes.contains(mPackageName)
            ) {
                _themeStatus.value = ThemeStatus.APPLY
            } else if (!mDownloadUrl.isNullOrBlank()) {
                if (isVipUser || ThemeInitializer.getInstance().isThemeUnlocked(mPackageName)) {
                    // An existing task for this URL means a download is already in flight, so the
                    // status shows DOWNLOADING instead of offering DOWNLOAD again.
                    val downloadTask = DownloadManager.getInstance().findTask(mDownloadUrl)
                    if (downloadTask != null) {
                        _themeStatus.value = ThemeStatus.DOWNLOADING
                    } else {
                        _themeStatus.value = ThemeStatus.DOWNLOAD
                    }
                } else {
                    if (isInternalDownload()) {
                        _themeStatus.value = ThemeStatus.PURCHASE
                    } else {
                        _themeStatus.value = ThemeStatus.GP
                    }
                }
            } else {
                _themeStatus.value = ThemeStatus.GP
            }
        }
    }

    /**
     * Copies the fetched theme into the state and LiveData. The package name taken from the
     * response replaces the one derived from the Intent, and VIP entry marks the theme as vip.
     */
    private fun setModelData() {
        mTheme?.let {
            mDownloadUrl = it.android_raw_zip_url
            mPackageName = it.pkg_name
            if (fromVip) {
                it.vip = true
            }
            _imageUrl.value = it.preview
            _authorAvatar.value = it.author?.icon
            _authorName.value = it.author?.name
            _downloadSize.value = it.noadZipSize
            _iconUrl.value = it.pushIcon
            _themeName.value = it.name

            // VIP entry from any source except "store_foryou" reads "cost_theme_vip" and falls
            // back to 300. Every other case reads "cost_theme" and falls back to 200. For example,
            // fromVip true with source "store_foryou" and a blank config gives 200.
            _costTheme.value = if (fromVip && TextUtils.equals(mSource, "store_foryou").not()) {
                val trim = RemoteConfig.getInstance().getString("cost_theme_vip")
                if (trim.isNullOrBlank()) {
                    300
                } else {
                    trim.toInt()
                }
            } else {
                val trim = RemoteConfig.getInstance().getString("cost_theme")
                if (trim.isNullOrBlank()) {
                    200
                } else {
                    trim.toInt()
                }
            }
        }
        // Must come after the let, because the status depends on the mDownloadUrl and mPackageName
        // assigned just above.
        setActionStatus()
        mSource?.let {
            reportContentShow(it)
        }
    }

    /**
     * A pack theme for the package is preferred over an APK theme. If neither exists, nothing is
     * applied and applyThemeName is left unchanged.
     */
    fun applyTheme() {
        val installedTheme = ThemeManager.getInstance().getPackTheme(mPackageName)
        val builtinTheme = ThemeManager.getInstance().getApkTheme(mPackageName)
        val keyboardTheme = installedTheme ?: builtinTheme
        keyboardTheme?.let {
            viewModelScope.launch {
                // await suspends until the IO apply returns, so the title is published only after
                // the theme has actually been applied.
                val applyJob = async {
                    applyKeyboardTheme(keyboardTheme)
                }
                applyJob.await()

                _applyThemeName.value = keyboardTheme.title
            }
        }
    }

    fun consumeGems() {

    }

    /**
     * Broadcasts for any other URL are ignored, which keeps other downloads from moving this
     * screen's progress. A missing progress extra arrives as -1. Every status broadcast, including
     * values other than 1 and 3, ends in setActionStatus.
     */
    fun handleDownloadingProgress(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            val url = intent.getStringExtra("url")
            if (TextUtils.equals(url, mDownloadUrl)) {
                if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
                    val progress = intent.getIntExtra("progress", -1)
                    _downloadingProgress.value = progress
                } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
                    val status = intent.getIntExtra("status", -1)
                    val showToast = intent.getBooleanExtra("show_tip", false)
                    if (status == 1) {
                        // refresh runs before setActionStatus below, which asks the same manager
                        // whether the package is installed.
                        ThemeCollectionManager.getInstance().collectTheme(mTheme)
                        ThemeManager.getInstance().refresh()
                        EventBus.getDefault().post(KeyEventHolder(KeyEventHolder.EventType.THEME_DOWNLOADED))
                    } else if (status == 3) {
                        // A failure is surfaced only when the sender asked for a tip. Otherwise
                        // the status is simply recomputed.
                        if (showToast) {
                            _downloadFailed.value = true
                        }
                    }
                    setActionStatus()
                }
            }
        }
    }

    /**
     * Only GP, PURCHASE and DOWNLOAD lead to an action. APPLIED, APPLY, DOWNLOADING and an unset
     * status do nothing here.
     */
    fun obtainTheme() {
        when (themeStatus.value) {
            ThemeStatus.GP ->  {
                startGooglePlay()
            }

            ThemeStatus.PURCHASE -> {
                consumeGems()
            }

            ThemeStatus.DOWNLOAD -> {
                proceedDownloadTheme()
            }

            else -> {}
        }
    }

    /**
     * Example: the cached flag is false and the fresh check returns true. The ad is hidden, the
     * gems count may be hidden, a vip unlock is reported, and the status is recomputed, which can
     * now give DOWNLOAD or DOWNLOADING. With no change, the ad is re-shown for non-VIP users only
     * after a first onStop.
     */
    fun onStart() {
        val vip = PurchaseManager.getInstance().hasPaidPurchase()
        if (isVipUser != vip) {
            isVipUser = vip
            _showAd.value = !vip
            if (vip) {
                if (TextUtils.equals(mSource, "store_foryou") || isInternalDownload()) {
                    _hideGemsCount.value = true
                }
                reportVipUnlock()
            }
            setActionStatus()
        } else {
            if (mIsEnableRefreshAd) {
                if (!vip) {
                    _showAd.value = true
                }
            }
        }
        if (!TextUtils.equals(mSource, "store_foryou") && isInternalDownload()) {
        }
    }

    /**
     * Set once at the first stop. Every later onStart without a purchase change then re-posts
     * showAd for non-VIP users.
     */
    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Each call posts a new value carrying the package and source, so observers react to every
     * request.
     */
    fun previewTheme() {
        _themeApplyPreviewState.value = ThemeApplyPreview(mPackageName, mSource)
    }

    /**
     * Does nothing when the URL or package is blank. The theme name passed along falls back to an
     * empty string.
     */
    fun proceedDownloadTheme() {
        val downloadUrl = mDownloadUrl
        val pkgName = mPackageName
        if (!downloadUrl.isNullOrBlank() && !pkgName.isNullOrBlank()) {
            PackThemeDownloadService.startDownload(
                AppContext.getInstance().context,
                mTheme?.name ?: "",
                downloadUrl,
                pkgName,
                isInternalDownload()
            )
        }
    }

    /**
     * Opens the author's page unless the screen was reached from that same designer, in which case
     * it asks to leave back to that page. An author with a null key always opens a new page.
     */
    fun startDesigner() {
        val author = mTheme?.author
        if (author != null) {
            if (mDesigner == null || author.key == null || mDesigner.key != author.key) {
                _openNewDesigner.value = author
            } else {
                _exitThemeContent.value = true
            }
        }
    }

    /**
     * The gp unlock is reported before mTheme is checked, so it fires even when there is no theme.
     * Referrer priority runs in this order: pop enabled (which also records the theme), the
     * more-theme extra, the two in-app search sources, then the base referrer. gotoGPSuccess
     * receives the openStore result either way.
     */
    fun startGooglePlay() {
        reportGpUnlock()
        mTheme?.let {
            val success = if (ThemeDetailPopHelper.isPopEnabled()) {
                AdConfigParser.recordPopTheme(it.name)
                AppInstaller.openStore(AppContext.getInstance().context, it.download_url, ReferrerParams.DETAIL_POP)
            } else {
                when {
                    intent.getBooleanExtra("key_source_from_more_theme", false) -> {
                        AppInstaller.openStore(AppContext.getInstance().context, it.download_url, ReferrerParams.MORE_THEME)
                    }

                    TextUtils.equals(mSource, "inappsearch") -> {
                        AppInstaller.openStore(AppContext.getInstance().context, it.download_url, ReferrerParams.IN_APP_SEARCH)
                    }

                    TextUtils.equals(mSource, "inappsearch_guess_you_like") -> {
                        AppInstaller.openStore(AppContext.getInstance().context, it.download_url, ReferrerParams.IN_APP_SEARCH_GUESS_YOU_LIKE)
                    }

                    else -> {
                        // The source is appended as a percent-encoded "&utm_medium=" parameter
                        // onto the base referrer.
                        AppInstaller.openStore(AppContext.getInstance().context, it.download_url, ReferrerParams.BASE + "%26utm_medium%3D" + mSource)
                    }
                }
            }
            // The detail event is reported only when openStore reports success.
            if (success) {
                mTheme?.let { theme ->
                    ThemeEventReporter.report(AppContext.getInstance().context, "detail", theme.key, theme.name)
                }
            }
            _gotoGPSuccess.value = success
        }
    }
}

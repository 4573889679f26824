/*
 * Drives the splash screen. startSplash checks network, subscription and launcher type, then
 * either runs a progress animation and enters main, or reuses or loads a splash ad through
 * SplashStateHolder.splashAdLoader. Progress is published as LiveData, and the enter-main, show-ad
 * and no-network signals are wrapped in Event. The ad listener feeds the loaded, shown and closed
 * callbacks back into the same flow. toMainEvent clears hasCanShowSplashAd, so an ad that loads
 * late is not shown. onCleared detaches the listener and cancels the ad timeout scope.
 */
package com.bralerix.app.splash

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.IntRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdListener2
import app.util2.Event
import app.util2.NetworkUtil
import com.bralerix.app.ui.subscribe.SubscribeManager
import splashad.SplashStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AppConfig

/**
 * 负责开屏页逻辑编排
 */
class SplashViewModel : ViewModel() {

    private val _enterMainEvent = MutableLiveData<Event<Boolean>>()
    private val _showSplashEvent = MutableLiveData<Event<Boolean>>()
    private val _notNetWorkEvent = MutableLiveData<Event<Boolean>>()
    private val _progress = MutableLiveData<Int>()

    val enterMainEvent: LiveData<Event<Boolean>> get() = _enterMainEvent
    val showSplashEvent: LiveData<Event<Boolean>> get() = _showSplashEvent
    val notNetWorkEvent: LiveData<Event<Boolean>> get() = _notNetWorkEvent
    val progress: LiveData<Int> get() = _progress

    companion object {
        const val PROGRESS_MAX_VALUE = 100

        private const val TAG = "SplashViewModel"
        /**
         * Progress steps through 0, 5, …, 95, which is twenty updates. A full run therefore lasts
         * 20 × 150 ms = 3 s with DURATION_QUICK and 20 × 400 ms = 8 s with DURATION_AD_LOAD.
         */
        private const val STEP_PROGRESS = 5
        private const val DURATION_QUICK = 150L
        private const val DURATION_AD_LOAD = 400L
    }

    /**
     * Separate from viewModelScope so that onSplashAdLoaded can cancel only the ad timeout.
     */
    private var adLoadScope: CoroutineScope? = null

    /**
     * Once main has been entered, a later ad load updates progress but no longer emits
     * showSplashEvent.
     */
    private var hasCanShowSplashAd = true
    private val adListener = object : AdListener2 {
        override fun onShown(oid: String) {
            super.onShown(oid)
            onSplashAdShow()
        }

        override fun onClosed(oid: String) {
            super.onClosed(oid)
            onSplashAdClosed()
        }

        override fun onLoaded(oid: String) {
            super.onLoaded(oid)
            onSplashAdLoaded()
        }
    }

    private fun cancelAdScope() {
        try {
            adLoadScope?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subscribers never get an ad, and a push_type extra always allows one. Otherwise
     * launcher_type decides, and a missing value is mapped to "0", which is allowed.
     */
    private fun hasNeedOpenAd(intent: Intent): Boolean {
        if (SubscribeManager.isPurchased()) {
            return false
        }
        return if (intent.hasExtra("push_type")) {
            true
        } else {
            LaunchTypeAllowList.isAllowed(intent.getStringExtra("launcher_type") ?: "0")
        }
    }

    private fun onSplashAdClosed() {
        if (AppConfig.DEV) {
            Log.i(TAG, "onSplashAdClosed: ")
        }
        toMainEvent()
    }

    /**
     * From the listener, hasCancel stops the running timeout so it cannot also call toMainEvent.
     * On the ready-ad path it is false because no timeout was started.
     */
    private fun onSplashAdLoaded(hasCancel: Boolean = true) {
        if (hasCancel) {
            cancelAdScope()
        }
        updateProgressValue(PROGRESS_MAX_VALUE)
        if (hasCanShowSplashAd) {
            _showSplashEvent.value = Event(true)
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "onSplashAdLoaded: hasCanShowSplashAd = $hasCanShowSplashAd , hasCancel = $hasCancel")
        }
    }

    private fun onSplashAdShow() {
        if (AppConfig.DEV) {
            Log.i(TAG, "onSplashAdShow: ")
        }
        // Lets the next attachShowSplashFlag report that an ad was shown.
        SplashLauncher.markSplashAdShown()
    }

    private fun startAdLoadedProgress() {
        if (AppConfig.DEV) {
            Log.i(TAG, "startAdLoadedProgress: ")
        }
        // The ad is already loaded, so this plays the 3 s progress and then reports it as loaded,
        // which emits showSplashEvent.
        viewModelScope.launch {
            startProgressDelay(DURATION_QUICK)
            onSplashAdLoaded(false)
        }
    }

    private fun startAdLoadingProgress(activity: Activity) {
        loadSplashAd(activity)
        if (AppConfig.DEV) {
            Log.i(TAG, "startAdLoadingProgress: ")
        }
        // Runs on Main, so LiveData can be set through value. If the ad load callback never
        // arrives, this coroutine still enters main after about 8 s.
        adLoadScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        adLoadScope?.launch {
            startProgressDelay(DURATION_AD_LOAD)
            toMainEvent()
        }
    }

    private suspend fun startProgressDelay(delayTime: Long) {
        (0 until PROGRESS_MAX_VALUE step STEP_PROGRESS).forEach {
            updateProgressValue(it)
            delay(delayTime)
        }
    }

    private fun startQuickProgress() {
        if (AppConfig.DEV) {
            Log.i(TAG, "startQuickProgress: ")
        }
        viewModelScope.launch {
            startProgressDelay(DURATION_QUICK)
            toMainEvent()
        }
    }

    private fun toMainEvent() {
        hasCanShowSplashAd = false
        updateProgressValue(PROGRESS_MAX_VALUE)
        _enterMainEvent.value = Event(true)
    }

    private fun updateProgressValue(@IntRange(0, 100) value: Int) {
        _progress.value = value
    }

    fun loadSplashAd(activity: Activity) {
        // adListener is registered before loading starts, so the loaded, shown and closed
        // callbacks reach this ViewModel.
        SplashStateHolder.splashAdLoader.apply {
            init()
            addListener(adListener)
            loadAdWithCallback(activity)
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "loadSplashAd: ")
        }
    }

    override fun onCleared() {
        SplashStateHolder.splashAdLoader.removeListener(adListener)
        cancelAdScope()
        super.onCleared()
    }

    fun startSplash(activity: Activity, launchIntent: Intent) {
        // When offline, no ad is tried: notNetWorkEvent fires, and the quick progress then still
        // leads to main.
        if (NetworkUtil.isNetworkConnected(activity)) {
            val hasNeedAd = hasNeedOpenAd(launchIntent)
            if (AppConfig.DEV) {
                Log.i(TAG, "startSplash: hasNeedAd = $hasNeedAd")
            }
            if (hasNeedAd) {
                if (SplashStateHolder.splashAdLoader.isReady()) {
                    SplashStateHolder.splashAdLoader.addListener(adListener)
                    startAdLoadedProgress()
                } else {
                    startAdLoadingProgress(activity)
                }
                // Only the ad paths return here. The no-ad and offline cases fall through to
                // startQuickProgress.
                return
            }
        } else {
            _notNetWorkEvent.value = Event(true)
        }
        startQuickProgress()
    }
}

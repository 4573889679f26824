package com.bralerix.app.common

import ads.AdListener2
import ads.core.NativeAd2
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lorveno.BannerAd

/**
 * Fills a list's empty ad slots one at a time from the page's feed placement. The adapter asks
 * for a slot (enqueueAdRequest), loadingFeedAd names the slot to load next, the page calls
 * loadAd with its activity, and feedAdLoaded hands back the slot's position with its ad.
 */
abstract class FeedAdViewModel : ViewModel() {

    private val adRequests = ArrayDeque<Int>()

    private var loadingPosition: Int? = null

    private val _loadingFeedAd = MutableLiveData<Int?>()
    val loadingFeedAd: LiveData<Int?> = _loadingFeedAd

    private val _feedAdLoaded = MutableLiveData<Pair<Int, NativeAd2>>()
    val feedAdLoaded: LiveData<Pair<Int, NativeAd2>> = _feedAdLoaded

    abstract fun getFeedAd(): BannerAd

    private val adListener = object : AdListener2 {
        override fun onLoaded(oid: String) {
            loadingPosition?.let(::deliver)
        }

        override fun onLoadFailed(oid: String, errorMsg: String) {
            // Slots left empty ask again when they are bound next time.
            getFeedAd().removeListener(this)
            adRequests.clear()
            loadingPosition = null
            _loadingFeedAd.value = null
        }
    }

    fun enqueueAdRequest(position: Int) {
        if (position == loadingPosition || position in adRequests) return
        adRequests.addLast(position)
        if (loadingPosition == null) {
            next()
        }
    }

    fun loadAd(activity: Activity, position: Int) {
        if (position != loadingPosition) return
        if (!deliver(position)) {
            val feedAd = getFeedAd()
            feedAd.removeListener(adListener)
            feedAd.addListener(adListener)
            feedAd.loadAd(activity)
        }
    }

    private fun next() {
        loadingPosition = adRequests.removeFirstOrNull()
        _loadingFeedAd.value = loadingPosition
    }

    private fun deliver(position: Int): Boolean {
        val ad = getFeedAd().getNativeAd() ?: return false
        getFeedAd().removeListener(adListener)
        // Posted: a cached ad is delivered while the list binds its slot, when it can't be told of a change.
        Handler(Looper.getMainLooper()).post { _feedAdLoaded.value = position to ad }
        next()
        return true
    }

    override fun onCleared() {
        getFeedAd().removeListener(adListener)
    }
}

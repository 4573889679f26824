package com.bralerix.app.common

import ads.AdListener2
import ads.core.NativeAd2
import adstore.AdConfigStore
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lorveno.BannerAd

/**
 * A list's view model that fills the list's empty ad slots with native ads of one feed placement,
 * one slot at a time, in the order the slots asked.
 */
abstract class FeedAdViewModel : ViewModel() {

    private val pendingPositions = ArrayDeque<Int>()

    private val _loadingFeedAd = MutableLiveData<Int?>()

    /** The slot whose ad the page should load now; null when no slot waits. */
    val loadingFeedAd: LiveData<Int?> = _loadingFeedAd

    private val _feedAdLoaded = MutableLiveData<Pair<Int, NativeAd2>>()

    /** A slot's position and the ad loaded for it. */
    val feedAdLoaded: LiveData<Pair<Int, NativeAd2>> = _feedAdLoaded

    private var adListener: AdListener2? = null

    abstract fun getFeedAd(): BannerAd

    fun enqueueAdRequest(position: Int) {
        if (position == _loadingFeedAd.value || pendingPositions.contains(position)) return
        pendingPositions.addLast(position)
        if (_loadingFeedAd.value == null) {
            loadNext()
        }
    }

    /** Hands a cached ad to the slot at once, or loads one and hands it over when it arrives. */
    fun loadAd(activity: Activity, position: Int) {
        val feedAd = getFeedAd()
        if (handOver(feedAd, position)) return
        adListener?.let { feedAd.removeListener(it) }
        val listener = object : AdListener2 {
            override fun onLoaded(oid: String) {
                handOver(feedAd, position)
            }

            override fun onLoadFailed(oid: String, errorMsg: String) {
                detach(feedAd)
                loadNext()
            }
        }
        adListener = listener
        feedAd.addListener(listener)
        feedAd.loadAd(activity)
    }

    private fun handOver(feedAd: BannerAd, position: Int): Boolean {
        if (_loadingFeedAd.value != position) return false
        val ad = AdConfigStore.takeNativeAd(feedAd.oid) ?: return false
        detach(feedAd)
        _feedAdLoaded.value = position to ad
        loadNext()
        return true
    }

    private fun detach(feedAd: BannerAd) {
        adListener?.let { feedAd.removeListener(it) }
        adListener = null
    }

    private fun loadNext() {
        _loadingFeedAd.value = pendingPositions.removeFirstOrNull()
    }

    override fun onCleared() {
        detach(getFeedAd())
        super.onCleared()
    }
}

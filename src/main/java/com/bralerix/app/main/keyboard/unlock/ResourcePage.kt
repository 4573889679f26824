package com.bralerix.app.main.keyboard.unlock

import androidx.fragment.app.FragmentActivity
import app.keyboard.event.UnlockNaEvent
import app.keyboard.event.UnlockRwEvent
import lorveno.BannerAd
import lorveno.InterstitialAd2

/**
 * A page whose resource the unlock sheet unlocks, downloads and applies. The page does the work;
 * the sheet drives it and shows the progress the page reports through its [ResourceDownloadListener].
 */
interface ResourcePage {

    /** The rewarded ad that unlocks the resource; the keyboard unlock placement unless a page has its own. */
    fun getUnlockAd(): InterstitialAd2? = UnlockRwEvent.INSTANCE

    /** The ad shown inside the sheet. */
    fun getEmbeddedAd(): BannerAd? = UnlockNaEvent.INSTANCE

    /** The page's activity; null for a page that is not tied to one. */
    fun getResourcePage(): FragmentActivity? = null

    /** The sheet's title once the resource is unlocked. */
    fun getUnlockedTitle(): String

    /** Null detaches the sheet. */
    fun setResourceListener(listener: ResourceDownloadListener?)

    fun unlockResource()

    fun applyResource()
}

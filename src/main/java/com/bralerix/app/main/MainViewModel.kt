/*
 * Starts loading for the splash state holder, the feed, unlock and detail events, and each ad
 * placement through a single call, in the fixed order written, handing each the given activity.
 * MainActivity calls prepareLoadAd on every resume and after the ad SDK finishes initialising, so
 * repeated calls are expected.
 */
package com.bralerix.app.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.feedback.FeedNabEvent
import app.keyboard.event.DetailEnterEvent
import app.keyboard.event.FeedNaEvent
import app.keyboard.event.UnlockRwEvent
import splashad.SplashStateHolder
import adslot.AdPlacementH
import adextra.AdPlacementI
import adplacement.AdPlacementA
import adplacement.AdPlacementB
import adplacement.AdPlacementC
import adplacement.AdPlacementD
import adplacement.AdPlacementE
import adplacement.AdPlacementF

class MainViewModel : ViewModel() {

    /**
     * Holds no state of its own. The activity is passed through on each call and is not kept.
     */
    fun prepareLoadAd(activity: Activity) {
        SplashStateHolder.loadAd(activity)
        FeedNabEvent.INSTANCE.loadAd(activity)
        AdPlacementH.loadAd(activity)
        AdPlacementC.loadAd(activity)
        AdPlacementF.loadAd(activity)
        AdPlacementI.loadAd(activity)
        UnlockRwEvent.INSTANCE.loadAd(activity)
        FeedNaEvent.INSTANCE.loadAd(activity)
        DetailEnterEvent.INSTANCE.loadAd(activity)

        AdPlacementE.loadAd(activity)
        AdPlacementD.loadAd(activity)
        AdPlacementB.loadAd(activity)
        AdPlacementA.loadAd(activity)
    }

}

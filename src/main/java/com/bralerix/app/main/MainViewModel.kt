package com.bralerix.app.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.feedback.FeedNabEvent
import app.keyboard.event.DetailEnterEvent
import app.keyboard.event.FeedNaEvent
import app.keyboard.event.UnlockRwEvent
import adstate.SplashStateHolder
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
     * Requests a load for every placement on each call. It runs on every resume and after the ad
     * SDK finishes init, so repeated calls are expected.
     */
    fun prepareLoadAd(activity: Activity) {
        SplashStateHolder.loadAd2(activity)
        FeedNabEvent.loadAd2(activity)
        AdPlacementH.loadAd2(activity)
        AdPlacementC.loadAd2(activity)
        AdPlacementF.loadAd2(activity)
        AdPlacementI.loadAd2(activity)
        UnlockRwEvent.loadAd2(activity)
        FeedNaEvent.loadAd2(activity)
        DetailEnterEvent.loadAd2(activity)

        AdPlacementE.loadAd2(activity)
        AdPlacementD.loadAd2(activity)
        AdPlacementB.loadAd2(activity)
        AdPlacementA.loadAd2(activity)
    }

}

package splashad

import ads.AdListener2
import android.app.Activity
import lorveno.InterstitialAd2

/**
 * The splash (app-open) ad, shared by the launch screen, which loads and shows it, and the main
 * screen, which loads it ahead for the next launch.
 */
object SplashStateHolder {

    val splashAdLoader = SplashAdLoader(InterstitialAd2("splash_op"))

    fun loadAd(activity: Activity) {
        splashAdLoader.loadAdWithCallback(activity)
    }

    /** Shows the loaded splash ad; false when none could be shown. */
    fun hasShown(activity: Activity): Boolean = splashAdLoader.show(activity)
}

class SplashAdLoader(private val ad: InterstitialAd2) {

    private val listeners = ArrayList<AdListener2>()

    /** Starts a new round: listeners an earlier launch screen left behind stop hearing this ad. */
    fun init() {
        listeners.forEach { ad.removeListener(it) }
        listeners.clear()
    }

    fun addListener(listener: AdListener2) {
        if (!listeners.contains(listener)) listeners.add(listener)
        ad.addListener(listener)
    }

    fun removeListener(listener: AdListener2) {
        listeners.remove(listener)
        ad.removeListener(listener)
    }

    /** Loads the ad; listeners hear onLoaded (at once when one is cached) or onLoadFailed. */
    fun loadAdWithCallback(activity: Activity) {
        ad.loadAd(activity)
    }

    fun isReady(): Boolean = ad.isReady()

    fun show(activity: Activity): Boolean = ad.show(activity)
}

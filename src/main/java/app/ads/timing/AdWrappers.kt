package app.ads.timing

import adloader.AdLoader
import adshower.AdShower

/**
 * Each call adds another layer, so wrapping twice logs every timing twice.
 */
fun AdShower.wrapShower(): AdShower {
    return TimedAdShower(this)
}

fun AdLoader.wrapLoader(): AdLoader {
    return TimedAdLoader(this)
}

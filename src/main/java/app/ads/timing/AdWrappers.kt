/*
 * Extension helpers that wrap ad binders and loaders in timing decorators.
 */
package app.ads.timing

import loader.AdLoader2
import app.ad.AdViewBinder

fun AdViewBinder.wrapShower(): AdViewBinder {
    return TimedAdShower(this)
}

fun AdLoader2.wrapLoader(): AdLoader2 {
    return TimedAdLoader(this)
}

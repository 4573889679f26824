/*
 * Decorates an AdLoader2 so each load call is timed and logged at debug level, while unitId and
 * adUnit are copied from the wrapped loader when the decorator is built.
 */
package app.ads.timing

import loader.AdLoader2
import android.app.Activity
import android.os.SystemClock
import com.kk.adpack.config.AdUnit
import logging.AppLogger

class TimedAdLoader(private val adLoader: AdLoader2) : AdLoader2 {

    override val unitId: String = adLoader.unitId

    override val adUnit: AdUnit = adLoader.adUnit

    override fun load(activity: Activity) {
        // Uptime excludes deep sleep, so the logged span covers only awake time.
        val start = SystemClock.uptimeMillis()
        adLoader.load(activity)
        // elapsed time is measured when the log message is built
        AppLogger.debug { "$unitId $adUnit load elapsed: ${SystemClock.uptimeMillis() - start}" }
    }

}

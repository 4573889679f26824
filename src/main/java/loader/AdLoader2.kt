package loader

import android.app.Activity
import com.kk.adpack.config.AdUnit

/** Loads one ad unit for a placement; the result goes to the placement's AdUnitListener. */
interface AdLoader2 {
    val unitId: String
    val adUnit: AdUnit

    fun load(activity: Activity)
}

package hd

import lorveno.InterstitialAd2

/** Full-screen placements shown when a page resumes; the app-open placement of the ad config. */
object AdPlacements {
    val RESUME_OPEN = InterstitialAd2("splash_op")
}

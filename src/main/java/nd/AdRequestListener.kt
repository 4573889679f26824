package nd

/** Told by a list adapter that the ad slot at position is bound without an ad. */
interface AdRequestListener {
    fun requestAd(position: Int)
}

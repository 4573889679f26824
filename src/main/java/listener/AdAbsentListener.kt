package listener

/** Told by a list adapter that the ad slot at position was bound with no ad, so one can be loaded. */
interface AdAbsentListener {
    fun onAdAbsent(position: Int)
}

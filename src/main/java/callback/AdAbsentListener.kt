package callback

/** Told when a list binds an ad slot that holds no ad yet. */
interface AdAbsentListener {
    fun onAdAbsent(position: Int)
}

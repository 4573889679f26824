package ads

/** Listeners shared by the ad scenes. */
object AdListeners {
    /** Ignores every event. */
    val noop: AdListener2 = object : AdListener2 {}
}

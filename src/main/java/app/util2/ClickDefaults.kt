package app.util2

/**
 * Defaults of the single-click throttle (see setOnSingleClickListener).
 */
object ClickDefaults {
    /** Milliseconds within which a second click is dropped. */
    var intervalMillis: Int = 500

    @JvmStatic
    fun interval(): Int = intervalMillis
}

package math

/** Small number helpers for drawing code. */
object MathUtils {

    /** Rounds half up to the nearest whole pixel. */
    fun roundToInt(value: Float): Int = Math.round(value)
}

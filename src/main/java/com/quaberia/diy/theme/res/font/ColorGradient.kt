/*
 * Maps a fraction in [0, 1] to a color along a fixed ten-stop gradient, and maps a color back to
 * an approximate fraction. The companion holds the stop colors and their positions as parallel
 * arrays, so index i of one always pairs with index i of the other. colorAt finds the first stop
 * at or past the fraction and blends it with the stop before it through normalize and
 * interpolateColor. progressOf goes the other way by finding a neighbouring stop pair that
 * brackets the color channel by channel.
 */
package com.quaberia.diy.theme.res.font

import android.graphics.Color
import androidx.annotation.ColorInt

class ColorGradient {

    companion object {
        /**
         * Color gradient list
         */
        @JvmStatic
        val colors = intArrayOf(
            0xFF000000.toInt(),
            0xFF002BFF.toInt(),
            0xFFE900FF.toInt(),
            0xFFFF0000.toInt(),
            0xFFFF8F00.toInt(),
            0xFFF8FF00.toInt(),
            0xFF00FF44.toInt(),
            0xFF00FFDD.toInt(),
            0xFF00D8FF.toInt(),
            0xFFFFFFFF.toInt(),
        )

        /**
         * Position of each color in the gradient
         */
        @JvmStatic
        val positions = floatArrayOf(
            0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f
        )

    }

    /**
     * Maps f to its fraction between min and max
     */
    private fun normalize(f: Float, min: Float, max: Float): Float {
        // Returns 0 at min and 1 at max, for example normalize(0.25, 0.2, 0.3) = 0.5.
        return (f - min) / (max - min)
    }

    /**
     * calculate color
     */
    @ColorInt
    private fun interpolateColor(startColor: Int, endColor: Int, fraction: Float): Int {
        val startRed = Color.red(startColor)
        val startBlue = Color.blue(startColor)
        val startGreen = Color.green(startColor)

        val endRed = Color.red(endColor)
        val endBlue = Color.blue(endColor)
        val endGreen = Color.green(endColor)

        // Adding 0.5 before the truncating toInt rounds each blended channel to the nearest
        // integer; alpha is always forced to 255.
        val redDeviation = (endRed - startRed).times(fraction) + 0.5
        val blueDeviation = (endBlue - startBlue).times(fraction) + 0.5
        val greenDeviation = (endGreen - startGreen).times(fraction) + 0.5

        val red = (startRed + redDeviation).toInt()
        val blue = (startBlue + blueDeviation).toInt()
        val green = (startGreen + greenDeviation).toInt()

        return Color.argb(255, red, green, blue)
    }

    @ColorInt
    fun colorAt(fraction: Float): Int {
        // Fractions above the last position (0.9) but below 1 match no stop and fall through to
        // white, which equals the last stop.
        if (fraction >= 1) {
            return colors.last()
        }
        val size = positions.size
        for (i in 0 until size) {
            if (fraction <= positions[i]) {
                // A fraction at or below 0, including negative values, matches stop 0 and returns
                // black without blending.
                if (i == 0) {
                    return colors.first()
                }
                // Example: 0.25 stops at i = 3 and blends 0xE900FF with 0xFF0000 at 0.5, which
                // gives red 244, green 0, blue 128.
                return interpolateColor(
                    colors[i - 1], colors[i],
                    normalize(fraction, positions[i - 1], positions[i])
                )
            }
        }
        return Color.WHITE
    }

    /**
     * Gets the position corresponding to the color
     */
    fun progressOf(@ColorInt targetColor: Int): Float {
        val red = Color.red(targetColor)
        val blue = Color.blue(targetColor)
        val green = Color.green(targetColor)

        var startColor = -1
        var endColor = -1
        val fc = 0
        val ec = colors.size - 1
        var i = fc
        while (i < ec) {
            val startRed = Color.red(colors[i])
            val startBlue = Color.blue(colors[i])
            val startGreen = Color.green(colors[i])

            val endRed = Color.red(colors[i + 1])
            val endBlue = Color.blue(colors[i + 1])
            val endGreen = Color.green(colors[i + 1])

            // A Kotlin range a..b is empty when a > b, so a pair matches only if every target
            // channel lies between the pair's channels in ascending order.
            if (red in startRed..endRed &&
                blue in startBlue..endBlue &&
                green in startGreen..endGreen
            ) {
                startColor = colors[i]
                endColor = colors[i + 1]
                break
            }

            i++
        }
        // Colors that no pair brackets map to 0.
        if (startColor == -1 && endColor == -1) {
            return 0f
        }

        val startRed = Color.red(startColor)
        val startBlue = Color.blue(startColor)
        val startGreen = Color.green(startColor)

        val endRed = Color.red(endColor)
        val endBlue = Color.blue(endColor)
        val endGreen = Color.green(endColor)

        // The fraction within the matched pair is measured on the first channel that changes,
        // then mapped to the pair's span of the gradient.
        val pairFraction = if (startRed != endRed) {
            (red - startRed).toFloat() / (endRed - startRed)
        } else if (startBlue != endBlue) {
            (blue - startBlue).toFloat() / (endBlue - startBlue)
        } else {
            (green - startGreen).toFloat() / (endGreen - startGreen)
        }
        // i still holds the matched pair index because the loop broke before incrementing it; for
        // example 0xFF001580 matches pair 0 on blue, 128/255 ≈ 0.502, which gives about 0.05.
        return positions[i] + pairFraction * (positions[i + 1] - positions[i])
    }
}

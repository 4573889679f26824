package com.bralerix.handwriting.model.path

/**
 * One stroke as drawn on the canvas: x, y pairs in 0..1 of the canvas size, so a stroke can be
 * drawn again at any size.
 */
data class PathInfo(
    val points: MutableList<Float> = ArrayList(),
    val width: Float = DEFAULT_WIDTH
) {
    fun toDrawPath(): DrawPath = DrawPath(points.toFloatArray(), width)

    companion object {
        // Stroke width as a share of the canvas width.
        const val DEFAULT_WIDTH = 0.045f
    }
}

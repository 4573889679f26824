package com.bralerix.handwriting.model.path

import android.graphics.Path

/** A stroke ready to draw: its points (x, y pairs in 0..1) and its width as a share of the size. */
class DrawPath(val points: FloatArray, val width: Float) {

    /** The stroke as a Path scaled to a canvas of w by h. */
    fun toPath(w: Float, h: Float): Path {
        val path = Path()
        var i = 0
        while (i + 1 < points.size) {
            val x = points[i] * w
            val y = points[i + 1] * h
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            i += 2
        }
        // A single tap still leaves a dot.
        if (points.size == 2) path.lineTo(points[0] * w + 0.1f, points[1] * h)
        return path
    }
}

/*
 * Holds geometry and bitmap helpers. `isPointInQuad` splits a quadrilateral into two triangles and
 * tests each with cross-product signs.
 */
package app.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF

object BitmapGeometryUtil {

    /**
     * Passes options with `inTargetDensity` of 0 to `decodeResource`, and returns its result,
     * which may be null.
     */
    fun decodeResource(resources: Resources, id: Int): Bitmap? {
        val opts = BitmapFactory.Options().apply {
            inTargetDensity = 0
        }
        return BitmapFactory.decodeResource(resources, id, opts)
    }

    /**
     * Each cross product pairs the vectors from the point to two adjacent vertices. The point
     * counts as inside when all three share a sign. For vertices (0,0), (1,0), (0,1) and point
     * (0.2,0.2), the products are 0.2, 0.6 and 0.2, so the result is true.
     */
    private fun isPointInTriangle(v0: PointF, v1: PointF, v2: PointF, pt: PointF): Boolean {
        val d0 = PointF(pt.x - v0.x, pt.y - v0.y)
        val d1 = PointF(pt.x - v1.x, pt.y - v1.y)
        val d2 = PointF(pt.x - v2.x, pt.y - v2.y)
        val c0 = d0.x * d1.y - d0.y * d1.x
        val c1 = d1.x * d2.y - d1.y * d2.x
        val c2 = d2.x * d0.y - d2.y * d0.x
        return (c0 <= 0 && c1 <= 0 && c2 <= 0) || (c0 > 0 && c1 > 0 && c2 > 0)
    }

    @Suppress("FunctionParameterNaming", "LongParameterList")
    fun isPointInQuad(
        x0: Float, y0: Float,
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        px: Float, py: Float,
    ): Boolean {
        // Splits the quad along the diagonal from vertex 0 to vertex 2. A point counts as inside
        // if either triangle contains it.
        val pt = PointF(px, py)
        return isPointInTriangle(PointF(x0, y0), PointF(x1, y1), PointF(x2, y2), pt) ||
            isPointInTriangle(PointF(x0, y0), PointF(x3, y3), PointF(x2, y2), pt)
    }
}

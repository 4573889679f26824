package gesture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import app.image.BitmapGeometryUtil
import drawing.StoryLayer
import drawing.StrokeRenderer
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The selected layer with its handles: delete on the top-left corner, rotate on the top-right,
 * scale on the bottom-right. Dragging the layer moves it, dragging a handle rotates or scales it
 * around its centre; tapping delete calls onDelete, tapping the layer calls onClick.
 */
object GestureLayerFactory {
    fun create(
        layer: StrokeRenderer,
        deleteIcon: Bitmap?,
        rotateIcon: Bitmap?,
        scaleIcon: Bitmap?,
        onDelete: () -> Unit,
        onClick: () -> Unit,
    ): StrokeRenderer = GestureLayer(layer, arrayOf(deleteIcon, rotateIcon, scaleIcon), onDelete, onClick)

    private class GestureLayer(
        inner: StrokeRenderer,
        private val icons: Array<Bitmap?>,
        private val onDelete: () -> Unit,
        private val onClick: () -> Unit,
    ) : PlaceholderLayer(inner), GestureListener {
        /** The movable layer under the decorations. */
        private val target: StoryLayer? = generateSequence(inner) { (it as? PlaceholderLayer)?.inner }
            .filterIsInstance<StoryLayer>().firstOrNull()
        private var mode = -2 // -2 none yet, -1 move, 1 rotate, 2 scale

        override fun isEmpty(): Boolean = inner.isEmpty

        override fun draw(canvas: Canvas) {
            inner.draw(canvas)
            val p = inner.points
            icons.forEachIndexed { i, icon ->
                icon ?: return@forEachIndexed
                canvas.drawBitmap(icon, p[i * 2] - icon.width / 2f, p[i * 2 + 1] - icon.height / 2f, null)
            }
        }

        /** The handle under (x, y): 0 delete, 1 rotate, 2 scale, -1 none. */
        private fun handleAt(x: Float, y: Float): Int {
            val p = inner.points
            return icons.indices.firstOrNull { i ->
                val r = (icons[i]?.width ?: 48) / 2f
                hypot(p[i * 2] - x, p[i * 2 + 1] - y) <= r
            } ?: -1
        }

        private fun inside(x: Float, y: Float): Boolean {
            val p = inner.points
            return BitmapGeometryUtil.isPointInQuad(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], x, y)
        }

        override fun hitTest(x: Float, y: Float): Boolean = handleAt(x, y) >= 0 || inside(x, y)

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val layer = target ?: return false
            if (mode == -2) {
                mode = e1?.let { handleAt(it.x, it.y) }?.takeIf { it > 0 } ?: -1
            }
            val cx = layer.centerX
            val cy = layer.centerY
            when (mode) {
                1 -> {
                    val before = atan2(e2.y + distanceY - cy, e2.x + distanceX - cx)
                    val after = atan2(e2.y - cy, e2.x - cx)
                    layer.rotation += Math.toDegrees((after - before).toDouble()).toFloat()
                }
                2 -> {
                    val before = hypot(e2.x + distanceX - cx, e2.y + distanceY - cy)
                    val after = hypot(e2.x - cx, e2.y - cy)
                    if (before > 0f) layer.setWidth(layer.scale * after / before)
                }
                else -> layer.moveTo(cx - distanceX, cy - distanceY)
            }
            return true
        }

        override fun onTap(x: Float, y: Float): Boolean {
            when {
                handleAt(x, y) == 0 -> onDelete()
                inside(x, y) -> onClick()
                else -> return false
            }
            return true
        }

        override fun onRelease(x: Float, y: Float) {
            mode = -2
        }
    }
}

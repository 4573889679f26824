package gesture

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import drawing.StrokeRenderer

/** Draws the selected layer with a border along its corners. */
object SelectionDecorator {
    fun decorate(layer: StrokeRenderer, color: Int, borderWidth: Float): StrokeRenderer =
        SelectedLayer(layer, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        })

    class SelectedLayer(inner: StrokeRenderer, private val paint: Paint) : PlaceholderLayer(inner) {
        override fun isEmpty(): Boolean = inner.isEmpty

        override fun draw(canvas: Canvas) {
            inner.draw(canvas)
            val p = inner.points
            val path = Path().apply {
                moveTo(p[0], p[1])
                lineTo(p[2], p[3])
                lineTo(p[4], p[5])
                lineTo(p[6], p[7])
                close()
            }
            canvas.drawPath(path, paint)
        }
    }
}

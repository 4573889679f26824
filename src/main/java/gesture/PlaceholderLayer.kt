package gesture

import android.graphics.Canvas
import drawing.StrokeRenderer
import drawing.StrokeTool

/**
 * A layer the user can't select (the background): draws and sizes its inner layer, isEmpty is
 * false.
 */
open class PlaceholderLayer(val inner: StrokeRenderer) : StrokeRenderer {
    override fun draw(canvas: Canvas) = inner.draw(canvas)
    override fun setWidth(scale: Float) = inner.setWidth(scale)
    override fun setColor(r: Float, g: Float, b: Float) = inner.setColor(r, g, b)
    override fun setSize(w: Int, h: Int) = inner.setSize(w, h)
    override fun moveTo(x: Float, y: Float) = inner.moveTo(x, y)
    override fun isEmpty(): Boolean = false
    override fun getPoints(): FloatArray = inner.points
    override fun getTool(): StrokeTool? = inner.tool
}

/** Wraps a template's background so it stays below and unselectable. */
object LayerFactory {
    fun wrap(layer: StrokeRenderer): StrokeRenderer = PlaceholderLayer(layer)
}

/** The background picked from the gallery: unselectable like a template's. */
object BackgroundLayerFactory {
    fun create(layer: StrokeRenderer): StrokeRenderer = PlaceholderLayer(layer)
}

package drawing

import android.graphics.Canvas
import android.graphics.Matrix

/**
 * A movable layer of the story canvas: its content (contentWidth x contentHeight px at scale 1)
 * drawn around a centre point, scaled and rotated. isEmpty is true for layers the user may select
 * and move, as PhotoMakerView reads it.
 */
abstract class StoryLayer : StrokeRenderer {
    var centerX = 0f
    var centerY = 0f
    var scale = 1f
    var rotation = 0f
    protected var viewWidth = 0
    protected var viewHeight = 0
    private var placed = false

    protected abstract val contentWidth: Float
    protected abstract val contentHeight: Float

    /** Draws the content centred on (0, 0). */
    protected abstract fun drawContent(canvas: Canvas)

    /** Where the centre goes the first time the layer learns the view's size. */
    protected abstract fun initialCenter(w: Int, h: Int): Pair<Float, Float>

    private fun matrix() = Matrix().apply {
        postScale(scale, scale)
        postRotate(rotation)
        postTranslate(centerX, centerY)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix())
        drawContent(canvas)
        canvas.restore()
    }

    override fun setWidth(scale: Float) {
        this.scale = scale
    }

    override fun setColor(r: Float, g: Float, b: Float) {
    }

    override fun setSize(w: Int, h: Int) {
        viewWidth = w
        viewHeight = h
        if (!placed && w > 0 && h > 0) {
            placed = true
            val (x, y) = initialCenter(w, h)
            moveTo(x, y)
        }
    }

    override fun moveTo(x: Float, y: Float) {
        centerX = x
        centerY = y
    }

    override fun isEmpty(): Boolean = true

    /** The four corners (top-left, top-right, bottom-right, bottom-left) in view pixels. */
    override fun getPoints(): FloatArray {
        val hw = contentWidth / 2
        val hh = contentHeight / 2
        val pts = floatArrayOf(-hw, -hh, hw, -hh, hw, hh, -hw, hh)
        matrix().mapPoints(pts)
        return pts
    }

    override fun getTool(): StrokeTool? = null
}

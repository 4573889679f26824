package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.PathInfo

/**
 * The canvas on which the user draws one character with the finger. Strokes are kept in 0..1 of
 * the view size; undo and redo step through whole strokes.
 */
class DrawCharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokes = ArrayList<PathInfo>()
    private val undone = ArrayList<PathInfo>()
    private var current: PathInfo? = null
    private var actionListener: ((DrawCharacterView) -> Unit)? = null

    var currentKey: String = ""
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    val isDrawn: Boolean get() = strokes.isNotEmpty()

    /** The character being drawn with a copy of its strokes. */
    val charInfo: CharInfo get() = CharInfo(currentKey, strokes.map { it.copy(points = ArrayList(it.points)) })

    fun setOnActionListener(listener: (DrawCharacterView) -> Unit) {
        actionListener = listener
    }

    /** Shows a character with the strokes saved for it before (none for a new one). */
    fun setCharacter(character: String, paths: List<DrawPath>, strokePaths: List<PathInfo>) {
        currentKey = character
        strokes.clear()
        undone.clear()
        strokePaths.forEach { strokes.add(it.copy(points = ArrayList(it.points))) }
        onAction()
    }

    fun canUndo(): Boolean = strokes.isNotEmpty()
    fun canRedo(): Boolean = undone.isNotEmpty()
    fun canClear(): Boolean = strokes.isNotEmpty() || undone.isNotEmpty()

    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.size - 1))
        onAction()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.size - 1))
        onAction()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        onAction()
    }

    /** The strokes drawn in black on a transparent bitmap of the view's size. */
    fun generateBitmap(key: String): GenerateCharBitmap {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawStrokes(Canvas(bitmap), w.toFloat(), h.toFloat())
        return GenerateCharBitmap(key, bitmap, false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        val x = (event.x / width).coerceIn(0f, 1f)
        val y = (event.y / height).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                current = PathInfo().also {
                    it.points.add(x); it.points.add(y)
                    strokes.add(it)
                }
                // A new stroke ends the redo history.
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> current?.points?.run { add(x); add(y) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = null
                onAction()
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStrokes(canvas, width.toFloat(), height.toFloat())
    }

    private fun drawStrokes(canvas: Canvas, w: Float, h: Float) {
        strokes.forEach {
            paint.strokeWidth = it.width * w
            canvas.drawPath(it.toDrawPath().toPath(w, h), paint)
        }
    }

    private fun onAction() {
        invalidate()
        actionListener?.invoke(this)
    }
}

/*
 * Draws a stack of story layers held by a StoryRecorder, lets the user select and manipulate one
 * of them by touch, and renders the stack into an output bitmap. The recorder owns the ordered
 * layer list. The view keeps only the selection, as an ActiveLayer pair of the raw layer and a
 * decorated wrapper that carries the selection border and the delete, rotate and scale handles.
 * Touches go through a GestureDetector whose handler offers each gesture to the wrapper first, and
 * otherwise picks the topmost layer under the finger. The text setters, reordering and deletion
 * all act on the selected layer, then redraw and notify statusChangedListener. Without a recorder,
 * addLayer and setBg store nothing, so setStoryRecord has to come first.
 */
package com.bralerix.app.ui.ins.story.maker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.ui.ins.story.edit.StoryRecorder
import com.synovik.inputmethod.R as InputMethodR
import app.util2.LogUtil
import app.util2.ScreenMetrics
import config.AppConfig
import drawing.BitmapLayer
import drawing.StrokeRenderer
import drawing.TextStoryLayer
import gesture.BackgroundLayerFactory
import gesture.GestureLayerFactory
import gesture.GestureListener
import gesture.SelectionDecorator
import app.image.BitmapGeometryUtil
import java.util.Collections
import kotlin.math.min

/**
 * The selection_color, border_width and ratio XML attributes are read once during construction.
 */
class PhotoMakerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Every touch event passes through here first, and its result is what onTouchEvent returns.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureHandler())

    /**
     * The layers are held in draw order, with index 0 at the bottom. It stays null until
     * setStoryRecord; while it is null nothing is drawn and layersCount is 0.
     */
    var storyRecord: StoryRecorder? = null
        private set
    /**
     * setActiveLayer is its only writer, and it mirrors each change into the recorder.
     */
    private var activeLayer: ActiveLayer? = null
    /**
     * Outline thickness in pixels for SelectionDecorator, defaulting to 2dp.
     */
    private var borderWidth = 0f
    /**
     * The width divided by the height, used by onMeasure to derive the unconstrained side; 0 turns
     * this off. Only a real change triggers a new layout.
     */
    var makeRatio = 0f
        set(ratio) {
            if (field != ratio) {
                field = ratio
                requestLayout()
            }
        }
    /**
     * Fired after adding, deleting or reordering layers and after every touch event.
     */
    var statusChangedListener: (() -> Unit)? = null
    /**
     * Receives the old and new raw layers, and only when they differ.
     */
    var onActiveLayerChangedListener: ((StrokeRenderer?, StrokeRenderer?) -> Unit)? =
        null
    /**
     * Reached through the single-click callback given to the decorated wrapper.
     */
    var onLayerClick: (() -> Unit)? = null

    @ColorInt
    private var selectionColor: Int = Color.WHITE
    /**
     * setSafeZone copies into this same object rather than replacing it; setBg hands this object
     * to each BitmapLayer it builds.
     */
    val safeZone: RectF = RectF()

    init {
        readAttributes(context, attrs)
    }

    /**
     * Builds the selection for a layer: the SelectionDecorator highlight goes to
     * GestureLayerFactory together with the cached handle icons, a delete callback and a click
     * callback. A null layer, or one whose isEmpty is false, clears the selection instead.
     */
    private fun activateLayer(layer: StrokeRenderer?) {
        setActiveLayer(
            if (layer != null && layer.isEmpty) {
                // The icons come from the companion caches, so only the first selection decodes
                // them.
                val deleteIcon = loadDeleteBitmap(resources)
                val rotateIcon = loadRotateBitmap(resources)
                val scaleIcon = loadScaleBitmap(resources)
                val highlight = SelectionDecorator.decorate(layer, selectionColor, borderWidth)
                val decorated = GestureLayerFactory.create(
                    highlight, deleteIcon, rotateIcon, scaleIcon, { delete() }, { onSingleClick() }
                )
                ActiveLayer(layer, decorated)
            } else {
                null
            }
        )
    }

    /**
     * The TypedArray must be recycled only after every read, since it is pooled.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, InputMethodR.styleable.PhotoMakerView)
        selectionColor = ta.getColor(
            InputMethodR.styleable.PhotoMakerView_selection_color, Color.WHITE
        )
        borderWidth = ta.getDimensionPixelSize(
            InputMethodR.styleable.PhotoMakerView_border_width, ScreenMetrics.dpToPx(2f).toInt()
        ).toFloat()
        // This assignment goes through the setter, so a non-zero ratio also requests a layout
        // during construction.
        makeRatio = ta.getFloat(InputMethodR.styleable.PhotoMakerView_ratio, 0f)
        ta.recycle()
    }

    /**
     * Compares the raw layers rather than the wrappers, so re-wrapping the same layer fires no
     * change event, although the recorder is updated either way.
     */
    private fun setActiveLayer(layer: ActiveLayer?) {
        val oldLayer = if (activeLayer != null) activeLayer!!.raw else null
        activeLayer = layer
        val newLayer = if (activeLayer != null) activeLayer!!.raw else null
        storyRecord?.activeLayer = newLayer
        if (oldLayer != newLayer) {
            onActiveLayerChangedListener?.invoke(oldLayer, newLayer)
        }
    }

    private fun onSingleClick() {
        onLayerClick?.invoke()
    }

    val layersCount: Int
        get() = if (storyRecord == null) 0 else storyRecord!!.layers.size

    val selectedLayer: StrokeRenderer?
        get() = if (activeLayer == null) null else activeLayer!!.raw

    /**
     * Returns the text only when the selection is a TextStoryLayer; otherwise null.
     */
    val textSelected: String?
        get() {
            val selected = if (activeLayer == null) null else activeLayer!!.raw
            return if (selected is TextStoryLayer) selected.text() else null
        }

    /**
     * A layer added after layout is sized here. One added earlier is sized by onSizeChanged,
     * provided the recorder keeps it. It is then selected.
     */
    fun addLayer(layer: StrokeRenderer) {
        if (isLaidOut) {
            layer.setSize(width, height)
        }
        storyRecord?.addLayer(layer)
        activateLayer(layer)
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * Returns true only when the selection is above index 0 and above the slot directly over the
     * base layer. Example: with baseLayerIndex 0, index 1 gives false and index 2 gives true. With
     * no selection, indexOf returns -1, giving false.
     */
    fun canMoveBackward(): Boolean {
        val index = if (storyRecord == null) -1 else storyRecord!!.layers.indexOf(
            if (activeLayer == null) null else activeLayer!!.raw
        )
        val backgroundIndex = if (storyRecord != null) storyRecord!!.baseLayerIndex else -1
        return index > 0 && index > backgroundIndex + 1
    }

    /**
     * Returns true when a layer is selected and is not the last one. Example: with 4 layers, index
     * 2 gives true and index 3 gives false.
     */
    fun canMoveForward(): Boolean {
        val totalSize = if (storyRecord == null) 0 else storyRecord!!.layers.size
        val index = if (storyRecord == null) -1 else storyRecord!!.layers.indexOf(
            if (activeLayer == null) null else activeLayer!!.raw
        )
        return index >= 0 && index < totalSize - 1
    }

    /**
     * Later layers cover earlier ones. The selected layer is drawn through its wrapper, so its
     * border and handles replace the plain layer.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (storyRecord != null) {

            // 绘制
            for (layer in storyRecord!!.layers) {
                // An identity comparison with === singles out the selected layer.
                val drawable = if (layer === if (activeLayer == null) null else activeLayer!!.raw) activeLayer!!.decorated else layer
                    ?: continue
                drawable.draw(canvas)
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring once up front yields a size even when neither ratio branch applies; each
        // branch then measures again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        // Width fixed: height = content width / ratio, rounded to the nearest pixel. Example: 1080
        // wide, no padding, ratio 0.5625: 1920 + 0.5 = 1920.5, which becomes 1920.
        if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY && makeRatio != 0f) {
            val widthMeasureSpec2: Int = widthMeasureSpec
            super.onMeasure(
                widthMeasureSpec2, MeasureSpec.makeMeasureSpec(
                    (availableWidth / makeRatio + .5f).toInt() + paddingTop + paddingBottom,
                    MeasureSpec.EXACTLY
                )
            )
            return
        }
        // Height fixed: width = content height * ratio, e.g. 1920 * 0.5625 + 0.5 = 1080.5, which
        // becomes 1080.
        val widthSpec: Int =
            if (wMode != MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY && makeRatio != 0f) MeasureSpec.makeMeasureSpec(
                (availableHeight * makeRatio + .5f).toInt() + paddingLeft + paddingRight, MeasureSpec.EXACTLY
            ) else widthMeasureSpec
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    /**
     * Gives every layer the new view size, including layers added before the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (storyRecord != null) {
            for (layer in storyRecord!!.layers) {
                layer.setSize(w, h)
            }
        }
    }

    /**
     * On ACTION_UP the wrapper also gets onRelease, so it learns that a drag ended. Redrawing and
     * notifying happen after every event, including moves.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        val drawable =
            if (activeLayer == null) null else activeLayer!!.decorated
        if (drawable is GestureListener) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                drawable.onRelease(event.x, event.y)
            }
        }
        invalidate()
        statusChangedListener?.invoke()
        return handled
    }

    fun clearSelection() {
        activateLayer(null)
        invalidate()
    }

    /**
     * Removes the selection from the recorder's list and clears it; nothing happens if there is no
     * selection or no recorder. The delete handle calls this too.
     */
    fun delete() {
        val index = if (storyRecord == null) -1 else storyRecord!!.layers.indexOf(
            if (activeLayer == null) null else activeLayer!!.raw
        )
        if (index >= 0) {
            storyRecord?.layers?.removeAt(index)
            setActiveLayer(null)
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    val isTextSelected: Boolean
        get() {
            val selected = if (activeLayer == null) null else activeLayer!!.raw
            return selected is TextStoryLayer
        }

    /**
     * Wraps the bitmap in a CENTER_CROP BitmapLayer over fullRect and safeZone. It sizes the layer
     * if already laid out and lets the recorder replace its base layer. The selection is left
     * unchanged.
     */
    fun setBg(bitmap: Bitmap) {
        val baseLayer = BackgroundLayerFactory.create(
            BitmapLayer(
                bitmap, ImageView.ScaleType.CENTER_CROP,
                fullRect,
                safeZone
            )
        )
        if (isLaidOut) {
            baseLayer.setSize(width, height)
        }
        storyRecord?.replaceBaseLayer(baseLayer)
        invalidate()
    }

    /**
     * Does not redraw; the new zone takes effect at the next draw.
     */
    fun setSafeZone(rect: RectF) {
        safeZone.set(rect)
    }

    /**
     * This setter and the text setters below act only when the selection is a TextStoryLayer,
     * doing nothing otherwise. They redraw only when they apply.
     */
    fun setShader(bitmap: Bitmap) {
        val textLayer = if (activeLayer == null) null else activeLayer!!.raw
        if (textLayer is TextStoryLayer) {
            textLayer.setShader(bitmap)
            invalidate()
        }
    }

    fun setText(text: String) {
        val textLayer = if (activeLayer == null) null else activeLayer!!.raw
        if (textLayer is TextStoryLayer) {

            // 文本
            textLayer.setText(text)
            invalidate()
        }
    }

    fun setTextAlpha(alpha: Int) {
        val textLayer = if (activeLayer == null) null else activeLayer!!.raw
        if (textLayer is TextStoryLayer) {
            textLayer.setTextAlpha(alpha)
            invalidate()
        }
    }

    fun setTextColor(color: Int) {
        val textLayer = if (activeLayer == null) null else activeLayer!!.raw
        if (textLayer is TextStoryLayer) {
            textLayer.setTextColor(color)
            invalidate()
        }
    }

    fun setTypeface(typeface: Typeface?) {
        val textLayer = if (activeLayer == null) null else activeLayer!!.raw
        if (textLayer is TextStoryLayer) {
            textLayer.setTypeface(typeface)
            invalidate()
        }
    }

    /**
     * Draws the layers at the view's current size, then fits that image into w×h, centred, with
     * its aspect ratio kept. Example: a 1080×1920 view into 540×540 gives scale = min(0.5,
     * 0.28125) = 0.28125. The image becomes 303.75×540, and the x offset is (540 - 303.75)/2 =
     * 118.125. Returns null for a non-positive size or an empty recorder.
     */
    fun renderBitmap(size: Size): Bitmap? {
        if (size.width <= 0 || size.height <= 0) return null
        val w = size.width
        val h = size.height
        if (AppConfig.DEV) {
            LogUtil.debug(TAG, "make: w = $w , h = $h")
        }

        // 没有图层不渲染
        if (storyRecord != null && storyRecord!!.layers.isEmpty()) {
            return null
        }
        // Requires a laid-out view, because createBitmap rejects a zero width or height. Layers
        // are drawn raw here, so the selection decoration never appears in the output.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (storyRecord != null) {
            for (layer in storyRecord!!.layers) {
                layer.draw(canvas)
            }
        }
        val outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val outCanvas = Canvas(outBitmap)
        val matrix = Matrix()
        val scale = min(w / bitmap.width.toFloat(), h / bitmap.height.toFloat())
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            (w - bitmap.width * scale) / 2,
            (h - bitmap.height * scale) / 2
        )
        outCanvas.drawBitmap(bitmap, matrix, null)
        return outBitmap
    }

    /**
     * Swaps the selection with the layer below it, and only when its index is above 1.
     */
    fun moveBackward() {
        val index = if (storyRecord == null) -1 else storyRecord!!.layers.indexOf(
            if (activeLayer == null) null else activeLayer!!.raw
        )
        if (index > 1) {
            try {
                Collections.swap(storyRecord!!.layers, index, index - 1)
            } catch (ignore: Exception) {
                // ignore
            }
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * Swaps the selection with the layer above it. At the last index the swap throws
     * IndexOutOfBoundsException, which is caught, so the order stays as it was.
     */
    fun moveForward() {
        val index = if (storyRecord == null) -1 else storyRecord!!.layers.indexOf(
            if (activeLayer == null) null else activeLayer!!.raw
        )
        if (index >= 0) {
            try {
                Collections.swap(storyRecord!!.layers, index, index + 1)
            } catch (ignore: Exception) {
                // ignore
            }
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * Sizes the new recorder's layers if already laid out. It then passes the last, topmost layer
     * to activateLayer, or null when the list is empty.
     */
    fun setStoryRecord(recorder: StoryRecorder) {
        this.storyRecord = recorder
        if (isLaidOut) {
            for (inLayer in recorder.layers) {
                inLayer.setSize(width, height)
            }
        }
        activateLayer(recorder.layers.lastOrNull())
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * raw is the entry in the recorder's list; decorated is what gets drawn and receives gestures
     * in its place.
     */
    private class ActiveLayer(val raw: StrokeRenderer, val decorated: StrokeRenderer)
    private inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {
        /**
         * The current wrapper may claim the touch through hitTest. Otherwise the layers are
         * scanned from the top down, and the first whose quad contains the point is selected;
         * empty space clears the selection. Returning true keeps scroll and tap events coming.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val activeDecorated = if (activeLayer == null) null else activeLayer!!.decorated
            if (activeDecorated is GestureListener) {
                val handled = activeDecorated.hitTest(e.x, e.y)
                if (handled) {
                    return true
                }
            }

            //如果点击的空白处，则让当前层失去焦点
            var layerToSelect: StrokeRenderer? = null

            // 从后往前遍历，以获取最上面的图层
            storyRecord?.let {
                val layers = it.layers
                val iterator = layers.listIterator(layers.size)
                while (iterator.hasPrevious()) {
                    val inLayer = iterator.previous()
                    // Reads the quad's four corners as x,y pairs from the first 8 values.
                    val points = inLayer.points
                    if (BitmapGeometryUtil.isPointInQuad(
                            points[0], points[1],
                            points[2], points[3],
                            points[4], points[5],
                            points[6], points[7],
                            e.x, e.y
                        )
                    ) {
                        layerToSelect = inLayer
                        break
                    }
                }
            }
            activateLayer(layerToSelect)
            return true
        }

        /**
         * A scroll goes to the selected wrapper when it handles gestures, and its result counts as
         * handled.
         */
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val decorated =
                if (activeLayer == null) null else activeLayer!!.decorated
            return if (decorated is GestureListener) {
                (decorated as GestureListener).onScroll(
                    e1,
                    e2,
                    distanceX,
                    distanceY
                )
            } else super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Taps go to the selected wrapper in the same way as scrolls.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val decorated =
                if (activeLayer == null) null else activeLayer!!.decorated
            return if (decorated is GestureListener) {
                (decorated as GestureListener).onTap(e.x, e.y)
            } else super.onSingleTapUp(e)
        }
    }

    /**
     * The icons are decoded lazily and cached in these fields, shared by every instance; the first
     * Resources passed in is the one used to decode.
     */
    companion object {
        fun loadDeleteBitmap(resources: Resources): Bitmap? {
            if (deleteBitmap == null) {
                deleteBitmap = BitmapGeometryUtil.decodeResource(resources, R.drawable.ic_story_edit_delete)
            }
            return deleteBitmap
        }

        private var deleteBitmap: Bitmap? = null
        private var rotateBitmap: Bitmap? = null
        fun loadRotateBitmap(resources: Resources): Bitmap? {
            var rotateBitmap = this.rotateBitmap
            if (rotateBitmap == null) {
                rotateBitmap = BitmapGeometryUtil.decodeResource(resources, R.drawable.ic_story_edit_rotate)
                this.rotateBitmap = rotateBitmap
            }
            return rotateBitmap
        }

        /**
         * Half the delete icon's width, or half of 24dp if the icon did not decode. Example: a
         * 72px icon gives 36.
         */
        fun handleRadius(resources: Resources): Float =
            0.5f * (loadDeleteBitmap(resources)?.width?.toFloat() ?: ScreenMetrics.dpToPx(24f))

        private var scaleBitmap: Bitmap? = null
        fun loadScaleBitmap(resources: Resources): Bitmap? {
            var scaleBitmap =
                this.scaleBitmap
            if (scaleBitmap == null) {
                scaleBitmap = BitmapGeometryUtil.decodeResource(resources, R.drawable.ic_story_edit_scale)
                this.scaleBitmap = scaleBitmap
            }
            return scaleBitmap
        }

        /**
         * Unit rectangle from 0 to 1 on both axes, shared by every background built in setBg.
         */
        val fullRect = RectF(0f, 0f, 1f, 1f)
        private const val TAG = "PhotoMakerView"
    }
}

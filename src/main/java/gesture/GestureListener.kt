package gesture

import android.view.MotionEvent

/** A layer that takes the touch gestures PhotoMakerView passes to the selected layer. */
interface GestureListener {
    /** True when (x, y) falls on the layer or one of its handles. */
    fun hitTest(x: Float, y: Float): Boolean

    fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean

    fun onTap(x: Float, y: Float): Boolean

    fun onRelease(x: Float, y: Float)
}

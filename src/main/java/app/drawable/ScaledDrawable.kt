package app.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** A drawable shown at another intrinsic size than its own. */
class ScaledDrawable(drawable: Drawable, private val width: Int, private val height: Int) : InsetDrawable(drawable, 0) {

    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height
}

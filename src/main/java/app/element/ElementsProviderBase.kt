package app.element

import android.graphics.drawable.Drawable
import com.wallo.jbox2d.DrawableElement

/** Loads a gravity scene's background and elements for a BoxView; tells [callback] (on any thread) once all are there, or why not. */
abstract class ElementsProviderBase {

    interface Callback {
        fun onElementsLoaded(bg: Drawable, elements: List<DrawableElement>)

        fun onError(e: Throwable)
    }

    var callback: Callback? = null

    /** Stops the loads still running; nothing is reported after it. */
    abstract fun cancelAll()
}

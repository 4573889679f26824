package com.bralerix.app.ui.ins.story.widget

/** Told of AlphaSlideView's value: while it is dragged, and once when the user lets go. */
interface AlphaChangeListener {
    fun onAlphaChanged(alpha: Int)
    fun onAlphaPicked(alpha: Int)
}

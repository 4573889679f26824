package com.bralerix.app.view.expandable

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Holds one text child that shows a few lines while collapsed and all lines while expanded.
 * toggle() switches between the two; every registered listener hears each change.
 */
class ExpandableTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ExpandStateListener {
        fun setExpanded(isExpanded: Boolean)
    }

    private val listeners = mutableListOf<ExpandStateListener>()
    private var isExpanded = false

    private val textView: TextView?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is TextView } as TextView?

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyState()
    }

    fun addExpandStateListener(listener: ExpandStateListener) {
        listeners.add(listener)
    }

    fun setText(text: CharSequence) {
        textView?.text = text
    }

    fun toggle() {
        isExpanded = !isExpanded
        applyState()
        listeners.forEach { it.setExpanded(isExpanded) }
    }

    private fun applyState() {
        textView?.maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}

/*
 * Hides the view while expanded and shows it while collapsed. It starts visible because init
 * applies the collapsed state.
 */
package com.bralerix.app.view.expandable

import android.view.View

class ExpandVisibilityBinder constructor(
    private val view: View
) : ExpandableTextLayout.ExpandStateListener {
    init {
        setExpanded(false)
    }

    override fun setExpanded(isExpanded: Boolean) {
        view.visibility = when {
            isExpanded -> View.GONE
            else -> View.VISIBLE
        }
    }
}

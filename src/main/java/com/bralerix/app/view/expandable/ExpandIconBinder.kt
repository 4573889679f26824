/*
 * Shows the expand drawable on the ImageView while collapsed and the retract drawable while
 * expanded, following ExpandableTextLayout expand-state changes.
 */
package com.bralerix.app.view.expandable

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ExpandIconBinder constructor(
    private val icon: ImageView
) : ExpandableTextLayout.ExpandStateListener {
    /**
     * Both drawables are loaded once at construction. A null result clears the image when set.
     */
    private val expandDrawable: Drawable? =
        ContextCompat.getDrawable(icon.context, R.drawable.ic_highlight_preview_expand)
    private val retractDrawable: Drawable? =
        ContextCompat.getDrawable(icon.context, R.drawable.ic_highlight_preview_retract)

    /**
     * Applies the collapsed state at once, so the icon shows the expand drawable before any
     * callback arrives.
     */
    init {
        setExpanded(false)
    }

    override fun setExpanded(isExpanded: Boolean) {
        val drawable = when {
            isExpanded -> retractDrawable
            else -> expandDrawable
        }
        icon.setImageDrawable(drawable)
    }
}

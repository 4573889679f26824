package com.bralerix.widget

import android.view.View
import android.view.ViewGroup

object ViewGroupUtils {

    /** Empties and hides the group: a subscriber's ad container shows no ad. */
    @JvmStatic
    fun apply(group: ViewGroup) {
        group.removeAllViews()
        group.visibility = View.GONE
    }
}

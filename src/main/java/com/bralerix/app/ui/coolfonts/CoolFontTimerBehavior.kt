package com.bralerix.app.ui.coolfonts

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/** Keeps the countdown strip right under the Font tab's app bar as the bar scrolls. */
class CoolFontTimerBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val top = dependency.bottom.toFloat()
        if (child.translationY == top) return false
        child.translationY = top
        return true
    }
}

package com.bralerix.widget

import android.view.View

/**
 * Visibility helpers: show = VISIBLE, hide = GONE, invisible = INVISIBLE (a null view is ignored), and
 * whether a view is on screen and how high it stands (the view traversal's root order).
 */
object ViewVisibilityUtils {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun gone(view: View?) = hide(view)

    @JvmStatic
    fun setVisible(view: View?) = show(view)

    @JvmStatic
    fun setGone(view: View?) = hide(view)

    @JvmStatic
    fun hideView(view: View?) = hide(view)

    @JvmStatic
    fun setInvisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** On screen: attached, shown with its parents, and not fully transparent. */
    @JvmStatic
    fun isVisible(view: View): Boolean = view.isAttachedToWindow && view.isShown && view.alpha > 0f

    /** The view's depth (elevation plus translation Z): a higher one draws above. */
    @JvmStatic
    fun getZ(view: View): Float = view.z
}

fun View.show() = ViewVisibilityUtils.show(this)

fun View.hide() = ViewVisibilityUtils.hide(this)

fun View.visible() = ViewVisibilityUtils.show(this)

fun View.gone() = ViewVisibilityUtils.hide(this)

fun View.invisible() = ViewVisibilityUtils.setInvisible(this)

fun showView(view: View?) = ViewVisibilityUtils.show(view)

fun hideView(view: View?) = ViewVisibilityUtils.hide(view)

package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/** Small attention animations for hint views. */
object ViewAnimations {

    /**
     * Pulses the view (a slight grow and back); repeatCount -1 repeats until the view's animation
     * is cleared or the view is detached.
     */
    fun play(view: View, repeatCount: Int, listener: Animator.AnimatorListener?) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f, 1f)
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 1200L
            this.repeatCount = if (repeatCount < 0) ValueAnimator.INFINITE else repeatCount
            listener?.let { addListener(it) }
            val detachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    cancel()
                }
            }
            view.addOnAttachStateChangeListener(detachListener)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.removeOnAttachStateChangeListener(detachListener)
                }
            })
            start()
        }
    }
}

/*
 * A RecyclerView that negotiates touch interception with its parent before normal dispatch.
 * dispatchTouchEvent passes each event to handlerTouchEvent, which records the down position and
 * claims the gesture. On each move it hands the gesture back once vertical motion dominates or the
 * list cannot scroll further in the drag direction. Nothing happens when the list cannot scroll
 * horizontally at all.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 如果当前View有横向滚动，横向滑动时不让父View拦截，纵向滑动时交给父View
 *  In sum, this is blocking horizontality scroll and allow vertical scroll
 */
class HorizontalRecyclerView @JvmOverloads constructor(
  private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(mContext, attrs, defStyleAttr) {

  private var downX: Float = 0.0f
  private var downY: Float = 0.0f

  /**
   * Hover slop, not touch slop, is the distance a horizontal move must pass before its direction
   * is checked.
   */
  private val scaledSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(mContext))

  private fun handlerTouchEvent(ev: MotionEvent) {
    // if current view does not scroll horizontality
    if (!canScrollHorizontally(-1) && !canScrollHorizontally(1)) return

    when (ev.actionMasked) {
      ACTION_DOWN -> {
        downX = ev.x
        downY = ev.y
        parent.requestDisallowInterceptTouchEvent(true)
      }
      ACTION_MOVE -> {
        val dx = ev.x - this.downX
        val dy = ev.y - this.downY
        val absDx = abs(dx)
        val absDy = abs(dy)
        // Horizontal distance counts half, so the list keeps the gesture only when dx is more than
        // twice dy: dx 30 and dy 10 give 15 against 10.
        val moveCountX = 0.5f * absDx
        val moveCountY = 1.0f * absDy

        /** Distance of move on x-axis is less than distance of move on y-axis */
        if (moveCountY > moveCountX) {
          parent.requestDisallowInterceptTouchEvent(false)
        } else if (moveCountX > scaledSlop) {
          /** Distance of move on x-axis is greater than scaledSlop */
          if (hasScrollHorizontally(dx)) {
            parent.requestDisallowInterceptTouchEvent(true)
          } else {
            parent.requestDisallowInterceptTouchEvent(false)
          }
        }
      }
      ACTION_UP, ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
    }
  }

  private fun hasScrollHorizontally(direction: Float): Boolean {
    // A drag to the right has positive dx and checks scrolling toward the start (-1); zero dx
    // checks direction 0.
    return canScrollHorizontally(-Math.signum(direction).toInt())
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev != null) {
      handlerTouchEvent(ev)
    }
    return super.dispatchTouchEvent(ev)
  }
}

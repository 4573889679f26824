/*
 * A spacer view as tall as the system status bar: onMeasure keeps the offered width and replaces
 * the height with the status bar height that ImmersionBar reports, whatever the layout requests.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gyf.immersionbar.ImmersionBar

class FakeStatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val statusBarHeight = ImmersionBar.getStatusBarHeight(context)
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    setMeasuredDimension(widthSize, statusBarHeight)
  }
}

/*
 * A FrameLayout that shows a loading view, an error group with a retry button, or neither, and
 * hides itself entirely when both are off. Construction reads the StatusPageView attributes: an
 * initial state code, an optional empty image, error text styling, and a transparent-background
 * flag. The retry button forwards clicks to retryListener. setLoadingVisible and setErrorVisible
 * each update their child, the background and the container visibility.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.styleable
import com.synovik.inputmethod.databinding.LayoutStatusPageBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.ScreenMetrics

/**
 * 错误页和空页
 *
 */
class StatusPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private val binding: LayoutStatusPageBinding = LayoutStatusPageBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )
  // 状态页的状态：0加载中，1错误页
  private var state: Int = -1
  var retryListener: (() -> Unit)? = null
  /**
   * Setting this replaces any error text taken from the attributes.
   */
  var errorText: CharSequence = ""
    set(value) {
      field = value
      binding.errorTV.text = errorText
    }

  private var loading = false
  private var error = false
  // 容器的背景页是否透明
  private var transparentBg = false

  @ColorInt
  private var defaultBgColor = Color.WHITE

  /** 错误页可见时的背景色 */
  @ColorInt
  private var pageBgColor = Color.WHITE

  init {
    initAttributes(context, attrs)
    // transparentBg is set inside initAttributes, so this check must follow it; only then are the
    // default colors replaced by resource colors.
    if (transparentBg) {
      defaultBgColor = ContextCompat.getColor(context, R.color.transparent)
      pageBgColor = ContextCompat.getColor(context, R.color.bg_common_page_color)
    }
  }

  private fun updateBackground(isError: Boolean, visible: Boolean) {
    if (transparentBg) {
      // In transparent mode, hiding the loading view also resets the default color, even while the
      // error is still shown.
      val bgColor = if (isError && visible) pageBgColor else defaultBgColor
      setBackgroundColor(bgColor)
    }
  }

  private fun updateVisibility() {
    // Loading and error are independent flags, and the container stays visible while either is on.
    visibility = if (loading || error) VISIBLE else GONE
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val array= context.obtainStyledAttributes(attrs, styleable.StatusPageView)
    // This runs before transparentBg is read below, so updateBackground inside it sees false and
    // leaves the background alone.
    setState(array.getInt(5, -1))
    if (array.hasValue(1)) {
      val drawable = array.getDrawable(1)
      binding.ivEmpty.setImageDrawable(drawable)
    }

    // Text color and size are applied only when error text is given; otherwise the layout's own
    // styling stays.
    if (array.hasValue(2)) {
      val text = array.getString(2)
      val textColor = array.getColor(3, Color.WHITE)
      val textSize = array.getDimensionPixelSize(
        4,
        ScreenMetrics.spToPx(14).toInt()
      )
      val textView = binding.errorTV
      textView.text = text
      textView.setTextColor(textColor)
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }
    transparentBg = array.getBoolean(0, false)
    array.recycle()
    // The listener is read at click time, so retryListener may be assigned after construction.
    binding.retryBtn.setOnClickListener {
      retryListener?.invoke()
    }
  }

  private fun setState(state: Int) {
    this.state = state
    // Codes 0 and 1 each switch one view on, while -1 or any other code changes nothing and keeps
    // the inflated layout's own visibilities.
    when (state) {
      0 -> { // 加载中
        setLoadingVisible(true)
      }
      1 -> { // 错误页
        setErrorVisible(true)
      }
    }
  }

  fun setErrorVisible(visible: Boolean) {
    error = visible
    val errorGroup = binding.errorGroup
    errorGroup.visibility = if (error) VISIBLE else GONE
    updateBackground(true, error)
    updateVisibility()
  }

  fun setLoadingVisible(visible: Boolean) {
    loading = visible
    val loadingView = binding.loadingView
    loadingView.visibility = if (loading) VISIBLE else GONE
    updateBackground(false, loading)
    updateVisibility()
  }

  companion object {

  }
}

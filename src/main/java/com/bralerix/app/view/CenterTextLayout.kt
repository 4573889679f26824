/*
 * A centered LinearLayout holding one image and one text child, both configured at construction
 * from the CenterTextLayout styled attributes. initAttributes reads the array, sets up the image
 * and then the text, and adds the two children in an order chosen by the image gravity code. It
 * then applies the two visibility flags and recycles the array. After construction, callers can
 * change the text through content, swap the image background, and show or hide either child.
 */
package com.bralerix.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.synovik.inputmethod.R.styleable
import app.util2.ScreenMetrics

/**
 * 中间有文字的布局，可设置文字以后的drawable或者设置图片文字，图片方位左、上、右下都可
 */
class CenterTextLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  /**
   * Both children are created in initAttributes during init, and content, setImageBackground and
   * both visibility setters rely on that having run.
   */
  private lateinit var imageView: AppCompatImageView
  private lateinit var textView: AppCompatTextView
  private var drawableVisible = false
  private var textViewVisible = false

  /**
   * The initial empty value goes straight to the backing field, so textView is not touched before
   * init creates it; later assignments replace the text read from the attributes.
   */
  var content: CharSequence = ""
    set(value) {
      field = value
      textView.text = content
    }

  init {
    initAttributes(context, attrs)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, styleable.CenterTextLayout)
    // Orientation code 1 stacks the children vertically; any other value, including the default 0,
    // lays them out horizontally.
    val layoutOrientation = typedArray.getInt(8, 0)
    val orientation = if (layoutOrientation == 1) VERTICAL else HORIZONTAL
    setOrientation(orientation)
    setGravity(Gravity.CENTER)

    // The image gravity code drives both the margin side in setupImageView and the child order
    // below, so it is read once and shared.
    val gravity = typedArray.getInt(2, 0)
    imageView = AppCompatImageView(context)
    setupImageView(typedArray, gravity)

    textView = AppCompatTextView(context)
    setupTextView(typedArray)

    // 要在所有属性设置后，再添加到外面去
    when (gravity) {
      // Codes 2 and 3 add the text before the image; every other code adds the image first.
      2, 3 -> {
        addView(textView)
        addView(imageView)
      }
      else -> {
        addView(imageView)
        addView(textView)
      }
    }

    // Both children default to visible when these attributes are absent.
    setDrawableVisible(typedArray.getBoolean(6, true))
    setTextViewVisible(typedArray.getBoolean(16, true))
    typedArray.recycle()
  }

  private fun setupImageView(typedArray: TypedArray, gravity: Int) {
    // Width and height fall back to defaultImageSize independently, so setting only one of them
    // keeps the default for the other.
    val imgWidth = typedArray.getDimensionPixelSize(7, defaultImageSize)
    val imgHeight = typedArray.getDimensionPixelSize(1, defaultImageSize)
    val imgDrawable = typedArray.getDrawable(0)
    val drawableMargin = typedArray.getDimensionPixelSize(4, 0)
    val drawableTint = typedArray.getColor(5, Color.TRANSPARENT)
    val bottomMargin = typedArray.getDimensionPixelSize(3, -1)

    // imageView的布局属性
    val imgLayoutParams = LayoutParams(imgWidth, imgHeight)
    // The margin goes on the image side that faces the text: code 2 sets start and 3 sets top for
    // the text-first order, while 1 sets bottom and other codes set end for the image-first order.
    when (gravity) {
      2 -> imgLayoutParams.marginStart = drawableMargin
      3 -> imgLayoutParams.topMargin = drawableMargin
      1 -> imgLayoutParams.bottomMargin = drawableMargin
      else -> imgLayoutParams.marginEnd = drawableMargin
    }
    // A bottom margin above zero overrides the one just set, including for gravity 1; the -1
    // default leaves it unchanged.
    if (bottomMargin > 0) {
      imgLayoutParams.bottomMargin = bottomMargin
    }
    // Transparent also means no tint, so a fully transparent tint cannot be applied.
    if (drawableTint != Color.TRANSPARENT) {
      imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
      imageView.colorFilter = PorterDuffColorFilter(drawableTint, PorterDuff.Mode.SRC_IN)
    }
    imgLayoutParams.gravity = Gravity.CENTER
    imageView.layoutParams = imgLayoutParams
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    // The drawable is set as the view background, so it fills the fixed image size;
    // setImageBackground replaces it the same way.
    imageView.background = imgDrawable
  }

  private fun setupTextView(typedArray: TypedArray) {
    val btnText = typedArray.getText(9)
    val textLayoutOrientation = typedArray.getInt(17, 0)
    val textColor = typedArray.getColor(10, Color.WHITE)
    // The size is read in pixels and applied with COMPLEX_UNIT_PX, so a sp value from the
    // attributes is scaled only once.
    val textSize = typedArray.getDimensionPixelSize(14, defaultTextSize).toFloat()
    val textBottomMargin = typedArray.getDimensionPixelSize(12, -1)
    val textGravity = typedArray.getInt(11, 0)
    val textMaxLine = typedArray.getInt(13, -1)
    val textStyle = typedArray.getInt(15, 0                        )

    // Text orientation 1 gives the text the parent's full width, which leaves room for the start
    // or end gravity below to show; otherwise the text wraps its content.
    val textLayoutParams = if (textLayoutOrientation == 1) {
      LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    } else {
      LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    textLayoutParams.gravity = Gravity.CENTER
    if (textBottomMargin > 0) {
      textLayoutParams.bottomMargin = textBottomMargin
    }
    textView.layoutParams = textLayoutParams
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    textView.setTextColor(textColor)
    textView.text = btnText
    textView.gravity = when (textGravity) {
      1 -> Gravity.START
      2 -> Gravity.END
      else -> Gravity.CENTER
    }
    // The style code is passed as a Typeface style with the sans-serif family, for example 1 for
    // bold.
    textView.setTypeface(Typeface.SANS_SERIF, textStyle)
    // Max lines applies only above zero, and then overflowing text ends in an ellipsis; the -1
    // default keeps the TextView's own limit.
    if (textMaxLine > 0) {
      textView.maxLines = textMaxLine
      textView.ellipsize = TextUtils.TruncateAt.END
    }
  }

  /**
   * Hidden children use GONE, so they take no space and the remaining child stays centered.
   */
  fun setDrawableVisible(visible: Boolean) {
    drawableVisible = visible
    imageView.visibility = if (drawableVisible) View.VISIBLE else View.GONE
  }

  fun setImageBackground(@DrawableRes resId: Int) {
    imageView.setBackgroundResource(resId)
  }

  fun setTextViewVisible(visible: Boolean) {
    textViewVisible = visible
    textView.visibility = if (textViewVisible) View.VISIBLE else View.GONE
  }

  companion object {
    /**
     * These defaults are computed once, when the companion is first used, and are shared by all
     * instances.
     */
    private val defaultImageSize = ScreenMetrics.pxToDp(20).toInt()
    private val defaultTextSize = ScreenMetrics.spToPx(14).toInt()
  }
}

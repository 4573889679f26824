/*
 * Sizes a card to a fixed 0.56 width-to-height ratio, shortening whichever offered side is too
 * long.
 */
package com.bralerix.app.ui.ins.story.maker

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class PhotoMakerViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    // Fits the card into the available space at a fixed width/height ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originalHeight = MeasureSpec.getSize(heightMeasureSpec)
        // With a height of 0 this division gives Infinity or NaN; the height check below routes
        // that case to the width-driven branch.
        val ratio = originalWidth.toFloat() / originalHeight
        val widthSpec: Int
        val heightSpec: Int
        // Example: 1080×1920 gives 0.5625, which is above 0.56, so the width becomes 1920 * 0.56 =
        // 1075.2, truncated to 1075.
        if (originalHeight > 0 && ratio > PHOTO_MAKER_RATIO) {
            widthSpec =
                MeasureSpec.makeMeasureSpec((originalHeight * PHOTO_MAKER_RATIO).toInt(), MeasureSpec.EXACTLY)
            heightSpec = heightMeasureSpec
        } else {
            // The height becomes the width / 0.56, truncated, so it is about 1.79 times the width.
            heightSpec =
                MeasureSpec.makeMeasureSpec((originalWidth / PHOTO_MAKER_RATIO).toInt(), MeasureSpec.EXACTLY)
            widthSpec = widthMeasureSpec
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    companion object {
        private const val PHOTO_MAKER_RATIO = 0.56
    }
}

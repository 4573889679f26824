package com.bralerix.app.detail.wallpaper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.wallpaper.WallContent

/**
 * Shows a theme pack's wallpaper on the detail page: its still image (imageUrl), scaled down by
 * [setViewScale] so the page's frame shows around it.
 */
class WallpaperPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(wallpaper: WallContent?) {
        Glide.with(this).load(wallpaper?.imageUrl).into(imageView)
    }

    fun setViewScale(scale: Float) {
        imageView.scaleX = scale
        imageView.scaleY = scale
    }

    /** A still image has nothing running while the page is away. */
    fun pause() {}

    fun resume() {}

    fun release() {
        Glide.with(this).clear(imageView)
    }
}

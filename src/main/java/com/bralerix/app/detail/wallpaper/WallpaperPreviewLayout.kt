package com.bralerix.app.detail.wallpaper

import android.content.Context
import android.hardware.SensorManager
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.element.OnlineElementsProvider
import app.element.TiltSensorListener
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.wallpaper.WallContent
import com.wallo.jbox2d.BoxView

/**
 * Shows a theme pack's wallpaper on the detail page: its still image (imageUrl), scaled down by
 * [setViewScale] so the page's frame shows around it; a gravity wallpaper over it as its scene,
 * the elements falling with the device's tilt while the page is shown.
 */
class WallpaperPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private var boxView: BoxView? = null
    private var viewScale = 1f

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(wallpaper: WallContent?) {
        Glide.with(this).load(wallpaper?.imageUrl).into(imageView)
        boxView?.let {
            it.release()
            removeView(it)
        }
        boxView = null
        val gravity = wallpaper?.gravityImage ?: return
        val provider = OnlineElementsProvider(viewScale)
        boxView = BoxView(context).apply {
            scaleX = viewScale
            scaleY = viewScale
            this@WallpaperPreviewLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            start(provider, TiltSensorListener(context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager))
        }
        provider.start(context, gravity)
    }

    fun setViewScale(scale: Float) {
        viewScale = scale
        for (view in listOfNotNull(imageView, boxView)) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    fun pause() {
        boxView?.pause()
    }

    fun resume() {
        boxView?.resume()
    }

    fun release() {
        Glide.with(this).clear(imageView)
        boxView?.release()
    }
}

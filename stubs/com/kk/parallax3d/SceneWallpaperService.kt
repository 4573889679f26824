// Stand-in for the 3D and video wallpaper renderers (not served): a live wallpaper that draws a still
// scene.
package com.kk.parallax3d

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.max

/** What a live wallpaper shows: a background colour and local images, back to front. */
class Scene(val color: Int, val images: List<String>) {
    companion object {
        /** "#rrggbb" or another colour string Color knows; black when missing or unknown. */
        fun parseColor(color: String?): Int =
            runCatching { Color.parseColor(color) }.getOrDefault(Color.BLACK)
    }
}

/**
 * The shortest live wallpaper: draws the scene the app handed over, still. It is the plain
 * stand-in for the 3D and video renderers, which are not rebuilt. A change announced
 * through [changed] redraws every visible engine.
 */
abstract class SceneWallpaperService : WallpaperService() {

    companion object {
        private val listeners = CopyOnWriteArraySet<() -> Unit>()

        fun changed() = listeners.forEach { it() }
    }

    abstract fun loadScene(): Scene

    override fun onCreateEngine(): Engine = SceneEngine()

    inner class SceneEngine : Engine() {
        private val redraw = { if (isVisible) draw(surfaceHolder) }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            listeners.add(redraw)
        }

        override fun onDestroy() {
            listeners.remove(redraw)
            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) draw(surfaceHolder)
        }

        private fun draw(holder: SurfaceHolder) {
            val canvas = holder.lockCanvas() ?: return
            try {
                drawScene(canvas, loadScene())
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }

    /** Each image covers the canvas, centred (cropped where the ratios differ). */
    private fun drawScene(canvas: Canvas, scene: Scene) {
        canvas.drawColor(scene.color)
        for (path in scene.images) {
            val bitmap = BitmapFactory.decodeFile(path.removePrefix("file://")) ?: continue
            val scale = max(canvas.width.toFloat() / bitmap.width, canvas.height.toFloat() / bitmap.height)
            val w = (bitmap.width * scale).toInt()
            val h = (bitmap.height * scale).toInt()
            val left = (canvas.width - w) / 2
            val top = (canvas.height - h) / 2
            canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), null)
            bitmap.recycle()
        }
    }
}

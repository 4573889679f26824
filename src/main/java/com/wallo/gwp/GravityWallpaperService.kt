package com.wallo.gwp

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.element.TiltSensorListener
import box.loader.BoxElementsLoader
import com.kk.parallax3d.Scene
import com.wallo.jbox2d.BoxWorld
import com.wallo.jbox2d.DrawableElement

/**
 * Live wallpaper of a gravity scene: its colour and background, and its elements falling in a
 * [BoxWorld] with the device's tilt while the wallpaper is shown. A new scene set is loaded again.
 */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val sensor = TiltSensorListener(getSystemService(SENSOR_SERVICE) as SensorManager)
        private var loader: BoxElementsLoader? = null
        private var color = Scene.parseColor(null)
        private var background: Drawable? = null
        private var elements: List<DrawableElement> = emptyList()
        private var world: BoxWorld? = null
        private var gravity = floatArrayOf(0f, 0f)
        private val reload = { load() }

        private val frame = object : Runnable {
            override fun run() {
                world?.step(FRAME_MS / 1000f)
                draw()
                if (isVisible) handler.postDelayed(this, FRAME_MS)
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            sensor.callback = { x, y ->
                gravity = floatArrayOf(x, y)
                world?.gravity(x, y)
            }
            GravityWallpaperConfig.listeners.add(reload)
            load()
        }

        override fun onDestroy() {
            GravityWallpaperConfig.listeners.remove(reload)
            loader?.cancel()
            sensor.stop()
            handler.removeCallbacks(frame)
            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            world = null
            draw()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            handler.removeCallbacks(frame)
            if (visible) {
                sensor.start()
                handler.post(frame)
            } else {
                sensor.stop()
            }
        }

        private fun load() {
            loader?.cancel()
            val scene = GravityWallpaperConfig.getElements() ?: return
            color = Scene.parseColor(scene.bgColor)
            loader = BoxElementsLoader(applicationContext, { bg, loaded ->
                background = bg?.let { BitmapDrawable(resources, it) }
                elements = loaded.map { DrawableElement(BitmapDrawable(resources, it.bitmap), it.density, it.useMask) }
                world = null
                draw()
            }, null).also { it.load(scene) }
        }

        private fun draw() {
            val size = surfaceHolder.surfaceFrame
            if (world == null && elements.isNotEmpty() && !size.isEmpty) {
                world = BoxWorld(size.width(), size.height(), elements).apply { gravity(gravity[0], gravity[1]) }
            }
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                canvas.drawColor(color)
                background?.setBounds(0, 0, canvas.width, canvas.height)
                background?.draw(canvas)
                world?.draw(canvas)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}

package com.wallo.jbox2d

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import app.element.ElementsProviderBase
import app.element.SensorListenerBase
import app.process.ErrorLogger

/**
 * Shows a gravity scene: the background its provider loaded, and its elements falling in a
 * [BoxWorld] by the gravity its sensor listener reports, while resumed.
 */
class BoxView(context: Context) : View(context), ElementsProviderBase.Callback {

    /** The elements shown, once loaded. */
    var elements: List<DrawableElement> = emptyList()
        private set
    private var background: Drawable? = null
    private var world: BoxWorld? = null
    private var gravity = floatArrayOf(0f, 0f)
    private var provider: ElementsProviderBase? = null
    private var sensor: SensorListenerBase? = null
    private var running = false

    private val frame = object : Runnable {
        override fun run() {
            world()?.step(FRAME_MS / 1000f)
            invalidate()
            if (running) postDelayed(this, FRAME_MS)
        }
    }

    fun start(provider: ElementsProviderBase, sensor: SensorListenerBase) {
        this.provider = provider.also { it.callback = this }
        this.sensor = sensor.also {
            it.callback = { x, y ->
                gravity = floatArrayOf(x, y)
                world?.gravity(x, y)
            }
        }
        resume()
    }

    override fun onElementsLoaded(bg: Drawable, elements: List<DrawableElement>) {
        post {
            background = bg
            this.elements = elements
            world = null
            invalidate()
        }
    }

    override fun onError(e: Throwable) {
        ErrorLogger.logException(e, false)
    }

    fun resume() {
        if (running) return
        running = true
        sensor?.start()
        postDelayed(frame, FRAME_MS)
    }

    fun pause() {
        running = false
        sensor?.stop()
        removeCallbacks(frame)
    }

    fun release() {
        pause()
        provider?.cancelAll()
    }

    /** The world of the loaded elements, made once the view has its size. */
    private fun world(): BoxWorld? {
        if (world == null && elements.isNotEmpty() && width > 0 && height > 0) {
            world = BoxWorld(width, height, elements).apply { gravity(gravity[0], gravity[1]) }
        }
        return world
    }

    override fun onDraw(canvas: Canvas) {
        background?.setBounds(0, 0, width, height)
        background?.draw(canvas)
        world()?.draw(canvas)
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}

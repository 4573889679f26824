/*
 * Produces a brightened and/or blurred version of a bitmap on Dispatchers.Default. getBlurBitmap
 * first shifts the RGB channels through a color matrix when brightness is nonzero, then passes
 * that result to a RenderScript blur when blur exceeds 1. Each step catches any Throwable and asks
 * GcHelper for a collection on OutOfMemoryError. On failure, the brightness step returns its input
 * unchanged, and the blur step falls back to downscaling. A null result comes only from a step
 * that receives an already recycled bitmap.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.FloatRange
import app.support.GcHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapBlurTask {
    suspend fun getBlurBitmap(
        context: Context, bitmap: Bitmap,
        blur: Float,
        brightness: Float
    ): Bitmap? {
        return withContext(Dispatchers.Default) {
            // A brightness of 0 skips the matrix pass and keeps the caller's own bitmap object;
            // any other value yields a new bitmap, or the original if drawing fails.
            var blurBitmap: Bitmap? = if (brightness != 0f) {
                adjustBrightness(bitmap, brightness)
            } else bitmap
            if (blurBitmap != null) {
                // A blur of 1 or less leaves the bitmap unblurred; larger values are clamped to 25
                // inside blurBitmap.
                if (blur > 1.0f) {
                    blurBitmap = blurBitmap(
                        context,
                        blurBitmap,
                        blur
                    )
                }
            }
            blurBitmap
        }
    }

    /**
     * The offset is added to each of R, G and B in 0..255 units, so -40 darkens every pixel by 40
     * steps per channel.
     */
    private fun adjustBrightness(
        bitmap: Bitmap?,
        @FloatRange(from = -255.0, to = 255.0) offset: Float
    ): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        return try {
            brightenBitmap(bitmap, offset)
        } catch (e: Throwable) {
            if (e is OutOfMemoryError) {
                GcHelper.scheduleGc()
            }
            bitmap
        }
    }

    private fun blurBitmap(
        context: Context,
        bitmap: Bitmap,
        @FloatRange(from = 1.0, to = 25.0) blur: Float
    ): Bitmap? {
        if (bitmap.isRecycled) return null
        // ScriptIntrinsicBlur accepts radii up to 25, so a requested 40 becomes 25.
        val radius = blur.coerceAtMost(25.0f)
        // Held outside the try so the finally block can destroy the RenderScript context even when
        // a later step throws.
        var renderScript: RenderScript? = null
        return try {
            // 这里要求 bitmap 必须是 ARGB 格式，否则会抛异常
            val outBitmap = bitmap.copy(bitmap.config, true)
            val rs = RenderScript.create(context).also { renderScript = it }
            rs.setErrorHandler(RenderScript.RSErrorHandler())
            val input =
                Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.RGBA_8888(rs))
            script.setRadius(radius)
            script.setInput(input)
            script.forEach(output)
            output.copyTo(outBitmap)
            // The script and allocations are released before the copy is returned; the finally
            // block always releases the context itself.
            script.destroy()
            output.destroy()
            input.destroy()
            outBitmap
        } catch (e: Throwable) {
            if (e is OutOfMemoryError) {
                GcHelper.scheduleGc()
            }
            // 直接把 bitmap 进行缩放
            val scale = 2 / radius
            try {
                scaleBitmap(bitmap, scale, scale)
            } catch (e: Throwable) {
                if (e is OutOfMemoryError) {
                    GcHelper.scheduleGc()
                }
                bitmap
            }
        } finally {
            renderScript?.destroy()
        }
    }

    private fun brightenBitmap(bitmap: Bitmap, brightness: Float): Bitmap? {
        // A 4x5 color matrix: each RGB row keeps its channel and adds brightness in the last
        // column, and the alpha row leaves alpha unchanged; ColorMatrix clamps results to 0..255.
        val matrix = floatArrayOf(
            1f, 0f, 0f, 0f, brightness,
            0f, 1f, 0f, 0f, brightness,
            0f, 0f, 1f, 0f, brightness,
            0f, 0f, 0f, 1f, 0f
        )
        val src = ColorMatrix(matrix)
        // A blank bitmap of the same size and config is drawn through the filter; if createBitmap
        // returns null, the input is returned instead.
        return Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)?.apply {
            val canvas = Canvas(this)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(src)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        } ?: bitmap
    }

    private fun scaleBitmap(bitmap: Bitmap, scaleX: Float, scaleY: Float): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        // Passing true enables bilinear filtering while the matrix scales the whole source area.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    companion object
}

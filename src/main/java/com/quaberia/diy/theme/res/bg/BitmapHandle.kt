/*
 * Decodes an image from a Uri on Dispatchers.Default and optionally computes its mean color.
 * parseBitmap calls decodeBitmap and turns any exception into a null bitmap. When a bitmap exists
 * and withColor is set, it computes averageColor; otherwise the color is white. decodeBitmap
 * chooses the source from the uri's form: an android_asset path, a plain file path taken from the
 * uri string, or a content-resolver file descriptor, retried with downsampling after
 * OutOfMemoryError.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import app.support.GcHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.ceil

class BitmapHandle {
    suspend fun parseBitmap(context: Context, uri: Uri, withColor: Boolean): ParseResult {
        return withContext(Dispatchers.Default) {
            val cropBitmap = try {
                decodeBitmap(context, uri)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val averageColor = if (cropBitmap != null && withColor) {
                averageColor(cropBitmap)
            } else {
                Color.WHITE
            }
            ParseResult(cropBitmap, averageColor)
        }
    }

    /**
     * return AARRGGBB
     */
    @ColorInt
    private fun averageColor(bitmap: Bitmap): Int {
        // Channel sums are kept in Long because a 4000x3000 image at 255 per pixel sums to about
        // 3.06e9, beyond Int range. An empty bitmap makes size 0, so the division throws
        // ArithmeticException, and the catch returns white.
        val size = bitmap.width * bitmap.height
        val pixel = IntArray(size)
        return try {
            bitmap.getPixels(pixel, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            var sumRed = 0L
            var sumGreen = 0L
            var sumBlue = 0L
            // Alpha is ignored, and Color.rgb makes the result fully opaque.
            for (i in 0 until size) {
                sumRed += pixel[i] shr 16 and 0xFF
                sumGreen += pixel[i] shr 8 and 0xFF
                sumBlue += pixel[i] and 0xFF
            }
            // Integer division truncates the mean, so pixels with red 255 and 0 average to 127.
            Color.rgb((sumRed / size).toInt(), (sumGreen / size).toInt(), (sumBlue / size).toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            Color.WHITE
        }
    }

    @WorkerThread
    private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        // Asset uris are recognized by the first path segment; a uri with no segments makes the
        // index throw, which parseBitmap turns into a null bitmap.
        var bitmap: Bitmap?
        if (uri.pathSegments[0] == "android_asset") {
            val path = uri.path?.let {
                // The prefix is stripped so the path is relative to the asset root, turning
                // "/android_asset/bg/a.png" into "bg/a.png".
                it.replace("/android_asset/", "")
            } ?: return null
            context.assets.open(path).use {
                bitmap = BitmapFactory.decodeStream(it)
            }
        } else if (File(uri.toString()).exists()) {
            // The whole uri string is used as a filesystem path, and the image is decoded as
            // ARGB_8888.
            val options2 = BitmapFactory.Options()
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeFile(uri.toString(), options2)
        } else {
            // If the resolver gives no descriptor, the result is null.
            val read = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
            val fd = read.fileDescriptor
            try {
                val options = BitmapFactory.Options()
                // The first decode uses the image's full resolution; only an OutOfMemoryError
                // triggers a bounds-only pass followed by a sampled decode.
                bitmap = try {
                    BitmapFactory.decodeFileDescriptor(fd)
                } catch (e: OutOfMemoryError) {
                    GcHelper.scheduleGc()
                    // 简单起见，需要将分辨率降低到 1/2 以下
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fd, null, options)
                    val srcWidth = options.outWidth
                    val maxWidth = 528
                    // The sample size is derived from width against 528. For example, width 4000
                    // gives ceil(7.58) = 8, and width 800 gives 2, which is also the floor.
                    var inSampleSize = ceil(srcWidth / maxWidth.toDouble()).toFloat()
                    if (inSampleSize < 2) {
                        inSampleSize = 2f
                    }
                    options.inJustDecodeBounds = false
                    options.inSampleSize = inSampleSize.toInt()
                    BitmapFactory.decodeFileDescriptor(fd, null, options)
                }
            } finally {
                // The descriptor is closed on every path, including when the sampled retry throws.
                read.close()
            }
        }
        return bitmap
    }

    /**
     * Pairs the decoded bitmap, which may be null, with an opaque ARGB color that defaults to
     * white.
     */
    data class ParseResult(val bitmap: Bitmap?, @ColorInt val color: Int)
}

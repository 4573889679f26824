/*
 * Sets a wallpaper from an image file, and first center-crops the image to the screen's aspect
 * ratio when the two ratios differ by 10% or more. setWallpaper calls cropToScreen, which measures
 * the upright size through readImageSize and readExifOrientation, then decodes, rotates and crops
 * the pixels and writes them out through saveTempBitmap into filesDir. The returned file is then
 * streamed to WallpaperManager. If cropping is skipped or fails, the original file is used
 * instead. All of this is blocking decode and file IO.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Size

import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface

import app.util2.ImageType
import app.util2.ScreenMetrics

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.abs


object WallpaperHelper {


    /**
     * On API 24 and later, int picks the target: 1 is the home screen, 2 is the lock screen and
     * any other value sets both. A null int, or an older API level, falls through to the
     * single-argument setStream. Any exception gives false.
     */
    @JvmStatic
    @WorkerThread
    fun setWallpaper(context: Context, originalFile: File, int: Int?): Boolean {
        return try {
            val fileToSet = cropToScreen(context, originalFile)
            val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
            val inputStream = FileInputStream(fileToSet)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && int != null) {
                // Android 7.0+ Logic
                when (int) {
                    1 -> wallpaperManager.setStream(
                        inputStream,
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )

                    2 -> wallpaperManager.setStream(
                        inputStream,
                        null,
                        true,
                        WallpaperManager.FLAG_LOCK
                    )

                    else -> {
                        wallpaperManager.setStream(
                            inputStream,
                            null,
                            true,
                            WallpaperManager.FLAG_SYSTEM
                        )
                        // A fresh stream is opened because the previous setStream call has already
                        // consumed the first one.
                        wallpaperManager.setStream(
                            FileInputStream(fileToSet),
                            null,
                            true,
                            WallpaperManager.FLAG_LOCK
                        )
                    }
                }
            } else {
                // Older API levels or no target given
                wallpaperManager.setStream(inputStream)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Falls back to ORIENTATION_NORMAL when the tag is absent or the file cannot be read.
     */
    private fun readExifOrientation(path: String): Int {
        return try {
            ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    private fun readImageSize(path: String): Size {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
        // decodeFile result is not needed.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val originalWidth = options.outWidth
        val originalHeight = options.outHeight

        val orientation = readExifOrientation(path)
        // For example, a 4000x3000 file tagged ROTATE_90 reports 3000x4000, which is its size as
        // displayed.
        return if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270
        ) {
            // If image is rotated 90/270 degrees, swap width and height
            Size(originalHeight, originalWidth)
        } else {
            Size(originalWidth, originalHeight)
        }
    }

    private fun cropToScreen(context: Context, originalFile: File): File {
        try {
            val wallpaperSource = originalFile.absolutePath

            val imageSize = readImageSize(wallpaperSource)

            val imageWidth = imageSize.width
            val imageHeight = imageSize.height
            val imageRatio = imageWidth.toFloat() / imageHeight

            val screenRatio = ScreenMetrics.getAspectRatio(context)
            // The ratio difference is measured relative to the image. For example, a 3000x2000
            // image (ratio 1.5) on a screen with ratio 0.5 gives |1 - 0.333| = 0.667, so the image
            // is cropped.
            val ratioDifference = abs(1 - screenRatio / imageRatio)

            // If the ratio difference is less than 10%, return the original file (no crop needed)
            if (ratioDifference < 0.1) {
                return originalFile
            }

            // Crop to screen aspect ratio by anchoring the center of the image.
            val croppedWidth: Int
            val croppedHeight: Int
            // The image keeps its full size along its relatively shorter side. With the numbers
            // above, 1.5 > 0.5, so the height stays 2000 and the width becomes (2000 * 0.5) =
            // 1000.
            if (imageRatio > screenRatio) {
                croppedHeight = imageHeight
                croppedWidth = (imageHeight * screenRatio).toInt()
            } else {
                croppedWidth = imageWidth
                croppedHeight = (imageWidth / screenRatio).toInt()
            }

            // Integer halving centers the crop window. With the numbers above, cropLeft is (3000 -
            // 1000) / 2 = 1000 and cropTop is 0.
            val cropLeft = (imageWidth - croppedWidth) / 2
            val cropTop = (imageHeight - croppedHeight) / 2

            // The crop was measured on the upright image, and the saved crop keeps no orientation
            // tag, so the pixels are turned upright first.
            val decoded = BitmapFactory.decodeFile(wallpaperSource)
            // ROTATE_180 swaps no dimensions but still has to be turned. Mirrored orientations
            // fall to 0 degrees.
            val degrees = when (readExifOrientation(wallpaperSource)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            // The rotated bitmap has the upright size that readImageSize reported, so the crop
            // rectangle fits inside it.
            val bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height,
                Matrix().apply { postRotate(degrees) }, true)

            val srcImage = Bitmap.createBitmap(
                bitmap,
                cropLeft,
                cropTop,
                croppedWidth,
                croppedHeight,
            )
            return saveTempBitmap(context, originalFile, srcImage)

        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any failure while measuring, decoding or cropping returns the uncropped file, so
            // setWallpaper still goes ahead.
            return originalFile
        }

    }


    private fun saveTempBitmap(context: Context, originalFile: File, bitmap: Bitmap): File {
        val imageType = ImageType.getImageType(originalFile)
        // When ImageType returns the literal def_wallpaper, that is used as the name with no
        // extension. Any other type becomes the extension. Each call therefore overwrites the same
        // file for a given type.
        val fileName = if ("def_wallpaper" == imageType) {
            "def_wallpaper"
        } else {
            "def_wallpaper.$imageType"
        }
        // PNG is chosen only for a png type, compared case-insensitively. Every other type is
        // written as JPEG.
        val compressFormat =
            if ("png".equals(imageType, true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        val savedFile = File(context.filesDir, fileName)
        // Written at quality 100, which JPEG uses and PNG ignores.
        bitmap.compress(compressFormat, 100, FileOutputStream(savedFile))
        return savedFile
    }


}

/*
 * Identifies an image file's format from its first three bytes, by looking up their uppercase hex
 * in a table of signatures, and also decodes bitmaps from assets. Failures on either path are
 * printed and returned as an empty string or null rather than thrown.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

internal object ImageType {
    /**
     * Keys are the first three bytes written as six uppercase hex digits, and a prefix not in the
     * table yields an empty extension.
     */
    private val magicToExtension =
            mapOf(
            "FFD8FF" to "jpg",
            "89504E" to "png",
            "474946" to "gif",
            "524946" to "webp",
            "000001" to "ico",
            "424D36" to "bmp",
            "00000A" to "tga",
            "49492A" to "tif",
            )

    private fun toHexString(b: ByteArray?): String {
        if (b == null || b.isEmpty())
            return ""
        val builder = StringBuilder()
        for (i in b.indices) {
            // The Formatter treats a negative byte as unsigned, so -1 becomes "ff"; the caller
            // uppercases the result.
            val hex = String.format("%02x", b[i])
            builder.append(hex)
        }
        return builder.toString()
    }

    /**
     * Returns null when the asset cannot be opened or decoding throws, and use closes the stream
     * after decoding.
     */
    fun loadBitmapFromAssets(context: Context, filePath: String): Bitmap? {
        val inputStream = try {
            context.assets.open(filePath)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
        return try {
            inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getImageType(file: File): String {
        var inputStream: FileInputStream? = null
        return try {
            inputStream = FileInputStream(file.path)
            val bytes = ByteArray(3)
            // The count that read returns is not checked, so in a file shorter than three bytes
            // the unread positions stay zero and are part of the looked-up code.
            inputStream.read(bytes, 0, bytes.size)
            val code = toHexString(bytes).uppercase(Locale.ENGLISH)
            magicToExtension[code] ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } finally {
            // Closing sits in finally, so the stream is released whether the lookup succeeded or
            // threw. A missing file raises FileNotFoundException, an IOException, and also ends up
            // as the empty result.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

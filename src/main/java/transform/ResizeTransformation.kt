package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops the picture to fill [width] x [height] (the view's size); a size not yet measured keeps it as is. */
class ResizeTransformation(private val width: Int, private val height: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (width <= 0 || height <= 0) return toTransform
        return TransformationUtils.centerCrop(pool, toTransform, width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.ResizeTransformation:$width:$height".toByteArray())
    }

    override fun equals(other: Any?) = other is ResizeTransformation && other.width == width && other.height == height

    override fun hashCode() = 31 * width + height
}

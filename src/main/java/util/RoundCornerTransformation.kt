package util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Glide transformation rounding a bitmap's corners by radius px. */
class RoundCornerTransformation(private val radius: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius.toInt())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundCornerTransformation$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is RoundCornerTransformation && other.radius == radius

    override fun hashCode(): Int = radius.hashCode()
}

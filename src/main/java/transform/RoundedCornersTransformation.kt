package transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Rounds the picture's corners by [radius] px, drawn [margin] px in from each edge. */
class RoundedCornersTransformation(context: Context?, private val radius: Int, private val margin: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val out = pool.get(width, height, Bitmap.Config.ARGB_8888)
        out.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(out).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.RoundedCornersTransformation:$radius:$margin".toByteArray())
    }

    override fun equals(other: Any?) =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin

    override fun hashCode() = 31 * radius + margin
}

package app.util2

import kotlin.math.max
import kotlin.math.min

/**
 * A source point x maps to x * scale + dx, and y maps to y * scale + dy.
 */
data class Transform(val scale: Float, val dx:Float, val dy: Float) {
    companion object {
        /**
         * @param imageW 图像的原始宽度
         * @param imageH 图像的原始高度
         * @param l      目标矩形的左边
         * @param t      目标矩形的上边
         * @param r      目标矩形的右边
         * @param b      目标矩形的底边
         * @return 变换参数，若 `imageW`，`imageH`，`l`，`t`，`r`，`b` 中
         * 有非法值返回 `null`，否则返回非 `null` 值。
         */
        fun fitScale(
            imageW: Float, imageH: Float, l: Float, t: Float, r: Float, b: Float
        ): Transform? {
            val w = r - l
            val h = b - t
            // An empty or inverted target, or a non-positive image size, gives null.
            if (imageW <= 0 || imageH <= 0 || w <= 0 || h <= 0) return null
            val scale = min(w / imageW, h / imageH)
            // Centres the scaled image in the target. With w=200, imageW=100 and scale 1.5, dx is
            // (200-150)/2 = 25 past l.
            val dx = (w - imageW * scale) / 2 + l
            val dy = (h - imageH * scale) / 2 + t
            return Transform(scale, dx, dy)
        }

        /**
         * @param imageW 图像的原始宽度
         * @param imageH 图像的原始高度
         * @param l      目标矩形的左边
         * @param t      目标矩形的上边
         * @param r      目标矩形的右边
         * @param b      目标矩形的底边
         * @return 变换参数，若 `imageW`，`imageH`，`l`，`t`，`r`，`b` 中
         * 有非法值返回 `null`，否则返回非 `null` 值。
         */
        fun centerCrop(
            imageW: Float, imageH: Float, l: Float, t: Float, r: Float, b: Float
        ): Transform? {
            val w = r - l
            val h = b - t
            if (imageW <= 0 || imageH <= 0 || w <= 0 || h <= 0) return null
            // The larger ratio covers both axes, so one axis overflows and its offset goes
            // negative. A 100x50 image in a 100x100 target gives scale 2 and dx -50.
            val scale = max(w / imageW, h / imageH)
            val dx = (w - imageW * scale) / 2 + l
            val dy = (h - imageH * scale) / 2 + t
            return Transform(scale, dx, dy)
        }

        /**
         * @param imageW 图像的原始宽度
         * @param imageH 图像的原始高度
         * @param l      目标矩形的左边
         * @param t      目标矩形的上边
         * @param r      目标矩形的右边
         * @param b      目标矩形的底边
         * @return 变换参数，若 `imageW`，`imageH`，`l`，`t`，`r`，`b` 中
         * 有非法值返回 `null`，否则返回非 `null` 值。
         */
        fun centerInside(
            imageW: Float, imageH: Float, l: Float, t: Float, r: Float, b: Float
        ): Transform? {
            val w = r - l
            val h = b - t
            if (imageW <= 0 || imageH <= 0 || w <= 0 || h <= 0) return null
            // Capped at 1, so a small image is never enlarged and is only centred. A 50x50 image
            // in a 200x100 target gives scale 1, dx 75 and dy 25.
            val scale = min(1f, min(w / imageW, h / imageH))
            val dx = (w - imageW * scale) / 2 + l
            val dy = (h - imageH * scale) / 2 + t
            return Transform(scale, dx, dy)
        }
    }
}

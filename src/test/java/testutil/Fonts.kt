package testutil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.io.File
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyTypeface

/**
 * The font file names of the texts that [draw] draws on a canvas, in order; "" for the system font.
 * Under legacy graphics a typeface made from a file or asset names that file as its family.
 */
fun drawnFonts(draw: (Canvas) -> Unit): List<String> {
    val fonts = mutableListOf<String>()
    fun add(paint: Paint) {
        val family = paint.typeface?.let { Shadow.extract<ShadowLegacyTypeface>(it).fontDescription?.familyName }
        fonts.add(family?.let { File(it).name } ?: "")
    }
    draw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) = add(paint)
        override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) = add(paint)
    })
    return fonts
}

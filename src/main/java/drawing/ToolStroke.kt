package drawing

import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.ImageView

/** An emoji or sticker picture added by the user, with the tool it came from. */
class ToolStroke(bitmap: Bitmap, private val tool: StrokeTool) :
    BitmapLayer(bitmap, ImageView.ScaleType.CENTER_INSIDE, RectF(0.35f, 0.4f, 0.65f, 0.6f), null) {

    override fun getTool(): StrokeTool = tool
}

/*
 * Renders a string in a given font into a PNG and hands it out either as a file or as a share
 * intent. Callers first configure it through the HandwritingStyleCallback setters: context, canvas
 * size, text size, colour and an optional background bitmap. These setters fill the shared
 * textPaint and size fields, which must be set before rendering. Both entry points check their
 * inputs, switch to the IO dispatcher and call createTextBitmap to lay out the text, draw it and
 * round the corners, then write the PNG under the app's fonts/share directory. fetchFontIntent
 * also wraps the resulting content URI in an ACTION_SEND chooser.
 */
package app.handwriting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.process.FileUtils

import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.BaseFontItem

import font.db.failureResult

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import util.BatteryWidgetStore

class FontShareFile : HandwritingStyleCallback {
    /**
     * Set only by attachContext. setBorderWidthRes and setBackgroundColor return without effect
     * while it is null.
     */
    private var context: Context? = null
    private var fileName: String? = null
    private var backgroundBitmap: Bitmap? = null
    private var clipboardManager: ClipboardManager? = null


    /**
     * Both stay -1 until setCanvasSize is called. Rendering at -1 makes bitmap creation throw,
     * which createTextBitmap catches and turns into null.
     */
    private var canvasWidth = -1
    private var canvasHeight = -1

    @ColorInt
    private var textColor = Color.BLACK
    private var textSize = 30f
    private val padding = 10f
    private var cornerRadius = 15f


    /**
     * Shared by every render. Its typeface is replaced for each item, and its size and colour come
     * from the setters.
     */
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
    }

    /**
     * Lays the text out to the render width, then sizes the output to the canvas width and the
     * layout height, with a floor of 40% of the canvas width. Any exception yields null.
     */
    private fun createTextBitmap(
        item: BaseFontItem,
        processText: String,
        alignment: Layout.Alignment
    ): Bitmap? {
        return try {
            textPaint.typeface = item.getTypeface()
            val layoutWidth = getRenderWidth()
            // isBoring returns metrics only for text that fits one simple line. When that width
            // fits the render width, a BoringLayout is used. Otherwise a StaticLayout wraps the
            // text at layoutWidth, using the deprecated constructor below API 23 and the builder
            // from API 23 on.
            val boring = BoringLayout.isBoring(
                processText,
                textPaint
            )
            val staticLayout = if (boring != null && boring.width <= layoutWidth) {
                BoringLayout.make(
                    processText, textPaint,
                    layoutWidth, alignment, 1f, 0f, boring, true
                )
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                StaticLayout(
                    processText,
                    0,
                    processText.length,
                    textPaint,
                    layoutWidth,
                    alignment,
                    1f,
                    0f,
                    true
                )
            } else {
                StaticLayout.Builder.obtain(processText, 0, processText.length, textPaint, layoutWidth)
                    .setIncludePad(true)
                    .setAlignment(alignment)
                    .build()
            }

            val textWidth = staticLayout.width
            val textHeight = staticLayout.height

            // For example, a canvas width of 1000 gives a floor of 400. A 120-px layout counts as
            // short, so the output is 1000x400 and the text is drawn through a separate bitmap at
            // y = (400-120)/2 = 140, centring it vertically. A 600-px layout is drawn straight
            // onto a 1000x600 output, and a height of 0 falls back to canvasHeight.
            val minOutputHeight = (canvasWidth * 0.4).toInt()
            val isMinHeightEnabled = textHeight in 1 until minOutputHeight

            val outputWidth = canvasWidth
            val outputHeight = if (textHeight <= 0) canvasHeight else {
                if (isMinHeightEnabled) minOutputHeight else textHeight
            }
            // The preview bitmap is stretched to the output size without filtering and serves as
            // the backdrop. Without one, a new bitmap is filled white.
            val backgroundBitmap = this.backgroundBitmap?.let {
                Bitmap.createScaledBitmap(
                    it,
                    outputWidth,
                    outputHeight,
                    false
                )
            }
            val outputBitmap = backgroundBitmap
                ?: Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(outputBitmap)
            if(backgroundBitmap == null) {
                canvas.drawColor(Color.WHITE)
            }

            if (isMinHeightEnabled) {
                val textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
                staticLayout.draw(Canvas(textBitmap))
                canvas.drawBitmap(textBitmap, 0f, ((minOutputHeight - textHeight) / 2).toFloat(), null)
            } else {
                staticLayout.draw(canvas)
            }
            // The returned bitmap is the rounded copy, not outputBitmap itself.
            roundCorners(outputBitmap, BatteryWidgetStore.getDpToPx(cornerRadius.toInt()).toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    private fun writeBitmapFile(bitmap: Bitmap): File? {
        return try {
            val context = AppContext.getInstance().appContext
            // Overwrites the same file on every call. The file is named by fileName when it is
            // non-blank and share_font.png otherwise. PNG is lossless, so the quality value 90 has
            // no effect.
            val dir = File(FileUtils.getAppDir(context, "fonts/share"), if (fileName.isNullOrBlank()) "share_font.png" else fileName)
            FileOutputStream(dir).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            }
            return dir
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes to the fixed share_font.png and returns a content URI from FileProvider for the given
     * authority, which must match a provider declared for the app. Returns null on any failure.
     */
    private fun writeBitmapUri(bitmap: Bitmap): Uri? {
        return try {
            val context = AppContext.getInstance().appContext
            val dir = File(FileUtils.getAppDir(context, "fonts/share"), "share_font.png")
            FileOutputStream(dir).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            }
            FileProvider.getUriForFile(
                context,
                "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                dir
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun getFontBitmapForUri(
        item: BaseFontItem,
        text: String,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): Result<Uri?> {
        // An empty key or empty text fails here, before any thread switch or drawing happens.
        if (item.key.isEmpty() || text.isEmpty()) {
            return Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        }
        return withContext(Dispatchers.IO) {
            val bitmap = createTextBitmap(item, text, alignment)
            if (bitmap == null) {
               Result.failure(IllegalArgumentException("create bitmap error"))
            } else {
                // The success value can still be null when writing or the URI lookup failed.
                // fetchFontIntent reports that case separately.
                Result.success(writeBitmapUri(bitmap))
            }
        }
    }

    /**
     * Canvas width minus the getDpToPx value for padding. For example, if that value is 30, a
     * 1000-px canvas wraps text at 970.
     */
    private fun getRenderWidth(): Int {
        return (canvasWidth - BatteryWidgetStore.getDpToPx(padding.toInt())).toInt()
    }

    /**
     * Copies the bitmap into a transparent one, painting only a rounded rectangle filled by a
     * clamped shader of the input, so pixels outside the corners stay transparent. The input
     * itself is not modified.
     */
    private fun roundCorners(inputBitmap: Bitmap?, radius: Float): Bitmap? {
        if (inputBitmap == null) return null

        // 创建一个新的 Bitmap 和 Canvas
        val outputBitmap = Bitmap.createBitmap(inputBitmap.width, inputBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)

        // 创建画笔
        val paint = Paint()
        paint.shader = BitmapShader(inputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true

        // 绘制圆角矩形
        val rect = RectF(0f, 0f, inputBitmap.width.toFloat(), inputBitmap.height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)

        return outputBitmap
    }

    override fun setBorderWidthRes(widthRes: Int) {
        // The Elvis return leaves textSize unchanged when no context is attached.
        textSize = (context?.resources?.getDimensionPixelSize(widthRes)?.toFloat() ?: return)
        textPaint.textSize = textSize
    }

    override fun setBorderColor(color: Int) {
       textColor = color
        textPaint.color = textColor
    }

    override fun setCanvasSize(size: Size) {
        canvasWidth = size.width
        canvasHeight = size.height
    }

    override fun setPreviewBitmap(inputBitmap: Bitmap?) {
        backgroundBitmap = inputBitmap
    }

    override fun setBackgroundColor(@ColorRes bgColor: Int) {
        textColor = ContextCompat.getColor(context?: return, bgColor)
        textPaint.color = textColor
    }

    override fun attachContext(context: Context) {
        this.context = context
        // The as? cast yields null instead of throwing if the service is not a ClipboardManager.
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * Maps each failure stage to its own failureResult message: first rendering failures, then a
     * null URI, then errors while building the intent.
     */
    override suspend fun fetchFontIntent(item: BaseFontItem, text: String): Result<Intent> {
        val uriResult = getFontBitmapForUri(item, text)
        if (uriResult.isFailure) {
            return failureResult("get bitmap error")
        }
        val uri = uriResult.getOrNull() ?: return failureResult("get uri error")
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/png"
            // The URI goes into both EXTRA_STREAM and clipData so that
            // FLAG_GRANT_READ_URI_PERMISSION applies to it for whichever app is picked in the
            // chooser.
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.clipData = ClipData.newRawUri("Coolfonts Share", uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooserIntent = Intent.createChooser(intent, "Coolfonts Share")
            return Result.success(chooserIntent)
        } catch (rex: RemoteException) {
            rex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return failureResult("error")
    }

    /**
     * Follows the same flow as getFontBitmapForUri, but takes the alignment from the caller and
     * returns the written File, which may be null if writing failed.
     */
    suspend fun getFontBitmapFile(
        item: BaseFontItem,
        text: String, alignment: Layout.Alignment
    ): Result<File?> {
        if (item.key.isEmpty() || text.isEmpty()) {
            return  Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        }
        return withContext(Dispatchers.IO) {
            val bitmap = createTextBitmap(item, text, alignment)
            if (bitmap == null) {
                Result.failure(IllegalArgumentException("create bitmap error"))
            } else {
               Result.success(writeBitmapFile(bitmap))
            }
        }
    }

    companion object

}

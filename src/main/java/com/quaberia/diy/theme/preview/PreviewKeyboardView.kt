/*
 * Draws a still preview of a QWERTY keyboard so theme choices (background image, key background,
 * text colour and font, key press effect) can be seen before they are applied. The layout is
 * loaded once in init, and every later setter only stores a value and calls invalidate, so the
 * look changes at the next onDraw. onDraw stretches the background over the view, then drawKeys
 * walks the key list and drawKey layers each key's background, key bitmap, label, hint and icon in
 * key-local coordinates. The shared Paint and Rect fields are scratch objects that are reset
 * before each use, so drawing must stay on one thread. viewBitmap reuses the same drawing path to
 * render the preview into a bitmap.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.effect.EffectLauncher
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import java.io.File
import androidx.core.content.ContextCompat
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util2.ScreenMetrics
import com.bralerix.inputmethod.keyboard.KeyboardLayoutSet
import com.bralerix.model.CustomTheme2
import math.MathUtils
import text.AdConfigParser

class PreviewKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Scratch paints and rects are reused for every key on every draw to avoid allocating in
     * onDraw; each user sets every property it relies on before drawing.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val keyboard = KeyboardModel()
    private val viewBounds = Rect()
    private val keyPadding = Rect()
    private val bitmapSrcRect = Rect()
    private val bitmapDstRect = Rect()
    private val textBounds = Rect()
    private val iconScale = 1.0f
    /**
     * Hint paddings are pixels; the three ratios are fractions of a key's height, used as text
     * sizes.
     */
    private var hintLetterPadding = 0f
    private var hintLetterVerticalPadding = 0f
    private var letterRatio = 0f
    private var labelRatio = 0f
    private var hintLetterRatio = 0f


    var bgKeyBitmap: Bitmap? = null

    /** 1 previews a custom theme: each key gets the theme's key background. */
    private var type = 0
    /**
     * Theme state read by the draw helpers; null font means each helper falls back to its own
     * default typeface.
     */
    private var kbBackground: Bitmap? = null
    private var kbTextColor = Color.WHITE
    private var kbTextFont: Typeface? = null
    private var keyBackground: Drawable? = null

    /** The preview as drawn now, for saving; null before the view has a size. */
    val viewBitmap: Bitmap?
        get() {
            if (width <= 0 || height <= 0) return null
            // A new bitmap is allocated on every read, so callers own it and should keep the
            // result rather than reading the property again.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            return bitmap
        }

    /**
     * Any value other than 1 leaves the theme's key background undrawn, even if one was set.
     */
    fun setType(type: Int) {
        this.type = type
        invalidate()
    }

    /** The keyboard background, stretched over the whole view; null leaves it clear. */
    fun setKbBackground(bitmap: Bitmap?) {
        kbBackground = bitmap
        invalidate()
    }

    fun setKbTextColor(theme: CustomTheme2) {
        kbTextColor = theme.textColor
        invalidate()
    }

    fun setKbTextFont(theme: CustomTheme2) {
        // A theme without a font clears any earlier font, so labels go back to the default
        // typefaces.
        kbTextFont = theme.font?.getTypeface(context)
        invalidate()
    }

    fun resetKbTextColor() {
        kbTextColor = Color.WHITE
        invalidate()
    }

    fun resetKbTextFont() {
        kbTextFont = null
        invalidate()
    }

    /** Takes the theme's key style; text colour and font are set on their own. */
    fun setCustomTheme(theme: CustomTheme2?) {
        // A null theme clears the key background.
        keyBackground = theme?.createKeyBackground(context)
        invalidate()
    }

    /** Redraws with everything the theme sets: key style, text colour and font. */
    fun updateKeyboard(theme: CustomTheme2?) {
        setCustomTheme(theme)
        // With a null theme, only the key background is cleared; text colour and font keep their
        // last values.
        theme ?: return
        setKbTextColor(theme)
        setKbTextFont(theme)
    }

    private var buttonEffect: ButtonEffectItem? = null

    fun setCurrentButtonEffect(effect: ButtonEffectItem?) {
        // Stores the effect without playing it.
        buttonEffect = effect
    }

    /** Takes a newly chosen key press effect and plays it once over the keyboard (its effect.png). */
    fun updateButtonEffect(effect: ButtonEffectItem?) {
        buttonEffect = effect
        val container = parent as? ViewGroup ?: return
        // Stops when there is no effect, the effect has no folder, or BitmapFactory cannot decode
        // the file (it returns null). The effect is still stored in those cases.
        val image = effect?.file?.let { BitmapFactory.decodeFile(File(it, "effect.png").absolutePath) } ?: return
        EffectLauncher.showOnView(container, effect.type, image, this)
    }

    init {
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        hintLetterPadding =
            resources.getDimensionPixelSize(R.dimen.key_hint_letter_padding).toFloat()
        hintLetterVerticalPadding =
            resources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding).toFloat()
        // getFraction with base 1 returns the raw fraction, which is later multiplied by a key's
        // height.
        letterRatio = resources.getFraction(R.fraction.key_letter_ratio, 1, 1)
        labelRatio = resources.getFraction(R.fraction.key_label_ratio, 1, 1)
        hintLetterRatio = resources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)
        val screenWidth = ScreenMetrics.getScreenWidth()
        val keyboardHeight = resources.getDimensionPixelSize(R.dimen.diy_preview_keyboard_height)
        // The layout is sized once to the screen width and the preview height, and is not reloaded
        // here when the view's own size changes.
        keyboard.load(context, R.xml.diy_qwerty, screenWidth, keyboardHeight)
    }


    private fun drawIcon(
        canvas: Canvas,
        drawable: Drawable,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ) {
        // Moves the origin instead of offsetting the bounds, then undoes the move. This leaves the
        // canvas as the caller had it, because the caller is itself inside a per-key translate.
        canvas.translate(x.toFloat(), y.toFloat())
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.translate(-x.toFloat(), -y.toFloat())
    }

    private fun drawHintText(canvas: Canvas, key: KeyboardModel.Key2) {
        val hintLabel = key.getHintLabel()
        if (hintLabel.isEmpty()) return
        val keyHintLabelHeight = key.getHeight() * hintLetterRatio
        textPaint.textSize = keyHintLabelHeight
        textPaint.color = kbTextColor
        textPaint.typeface = kbTextFont ?: Typeface.DEFAULT_BOLD
        val labelWidth = measureTextWidth("8", textPaint)
        val gravityWidth = measureTextWidth(hintLabel, textPaint)
        // With centre alignment, x is the text's middle. Subtracting half the wider of the hint
        // and "8" keeps the right edge hintLetterPadding from the key's right edge. For example,
        // with a key 100 wide, padding 6 and a hint 10 wide, the hint is centred at 89.
        val posX = key.getWidth() - hintLetterPadding - (labelWidth.coerceAtLeast(gravityWidth)) / 2
        // ascent is negative, so -ascent places the baseline one ascent below the key's top.
        // Subtracting the vertical padding raises the text by that amount.
        val posY = -textPaint.ascent() - hintLetterVerticalPadding

        canvas.drawText(hintLabel, 0, hintLabel.length, posX, posY, textPaint)
        textPaint.xfermode = null
    }

    private fun drawKeyIcon(canvas: Canvas, key: KeyboardModel.Key2, icon: Drawable?) {
        if (icon == null) {
            return
        }
        // 32 is the space key, which gets no icon
        if (key.getCode() == KeyboardLayoutSet.CODE_SPACE) {
            return
        }
        val srcWidth = icon.intrinsicWidth
        val srcHeight = icon.intrinsicHeight
        if (srcWidth <= 0 || srcHeight <= 0) {
            return
        }
        val keyWidth = key.getWidth()
        val keyHeight = key.getHeight()
        // The icon is shrunk to fit while keeping its aspect ratio, width first and then height.
        // For a 96x48 icon on a 60x80 key, the width clamps to 60 and the height to 30, which fits
        // 80, so the icon is drawn 60x30 at x 0 and y 25.
        val bitmapRatio = srcWidth / srcHeight.toFloat()
        var dstWidth = srcWidth * iconScale
        var dstHeight = srcHeight * iconScale
        if (keyWidth < dstWidth) {
            dstWidth = keyWidth.toFloat()
            dstHeight = dstWidth / bitmapRatio
        }
        if (keyHeight < dstHeight) {
            dstHeight = keyHeight.toFloat()
            dstWidth = dstHeight * bitmapRatio
        }
        val iconBounds = icon.bounds
        val boundsWidth = Math.round(dstWidth).toInt()
        val boundsHeight = Math.round(dstHeight).toInt()
        if (dstWidth != iconBounds.right.toFloat() || dstHeight != iconBounds.bottom.toFloat()) {
            icon.setBounds(0, 0, boundsWidth, boundsHeight)
        }
        val posX = MathUtils.roundToInt((keyWidth - boundsWidth) / 2.0f)
        val posY = MathUtils.roundToInt((keyHeight - boundsHeight) / 2.0f)
        drawIcon(canvas, icon, posX, posY, boundsWidth, boundsHeight)
    }

    private fun drawKey(canvas: Canvas, key: KeyboardModel.Key2?) {
        if (key == null) return
        // Padding is added here, so every later helper draws relative to the key's top-left
        // corner.
        val posX = paddingStart + key.getX()
        val posY = paddingTop + key.getY()
        canvas.translate(posX.toFloat(), posY.toFloat())
        // Layers are drawn from bottom to top: theme key background, then bgKeyBitmap, then label,
        // hint and icon.
        if (type == 1) {
            keyBackground?.let { drawIcon(canvas, it, 0, 0, key.getWidth(), key.getHeight()) }
        }
        drawKeyBitmap(canvas, key)
        drawKeyContents(canvas, key)
        canvas.translate(-posX.toFloat(), -posY.toFloat())
    }

    private fun drawKeyBitmap(canvas: Canvas, key: KeyboardModel.Key2) {
        val bitmap = bgKeyBitmap ?: return
        val keyWidth = key.getWidth()
        // The bitmap is stretched over the key enlarged by keyPadding on every side. The origin is
        // shifted by the left/top padding so the extra area lies outside the key, then shifted
        // back.
        val bitmapWidth = keyWidth + keyPadding.left + keyPadding.right
        val keyHeight = key.getHeight()
        val bitmapHeight = keyHeight + keyPadding.top + keyPadding.bottom
        bitmapSrcRect.set(0, 0, bitmap.width, bitmap.height)
        bitmapDstRect.set(0, 0, bitmapWidth, bitmapHeight)
        canvas.translate(-keyPadding.left.toFloat(), -keyPadding.top.toFloat())
        canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDstRect, bitmapPaint)
        canvas.translate(keyPadding.left.toFloat(), keyPadding.top.toFloat())
    }

    private fun drawKeyContents(canvas: Canvas, key: KeyboardModel.Key2) {
        drawKeyLabel(canvas, key)
        drawHintText(canvas, key)
        drawKeyIcon(canvas, key, getKeyIcon(key))
    }

    private fun drawKeys(canvas: Canvas) {
        val keyList = keyboard.getKeys()
        for (key in keyList) {
            drawKey(canvas, key)
        }
    }

    private fun drawKeyLabel(canvas: Canvas, key: KeyboardModel.Key2) {
        val label = key.getLabel()
        if (label.isEmpty()) {
            return
        }
        // A label of one character uses the letter ratio, and longer labels use the label ratio.
        val keyLabelWeight = if (AdConfigParser.getCharCount(label) == 1) {
            letterRatio
        } else {
            labelRatio
        }
        // 32 is the space key, drawn semi-transparent
        val needAlpha = key.getCode() == KeyboardLayoutSet.CODE_SPACE
        val keyLabelHeight = key.getHeight() * keyLabelWeight
        textPaint.textSize = keyLabelHeight
        // Setting the colour also replaces the paint's alpha, so the half alpha must come after
        // it. The next key's colour assignment then restores full opacity.
        textPaint.color = kbTextColor
        if (needAlpha) {
            textPaint.alpha = 128
        }
        textPaint.typeface = kbTextFont ?: if (needAlpha) Typeface.DEFAULT else Typeface.defaultFromStyle(0)
        val x = key.getWidth().toFloat() / 2f
        // The baseline sits half the height of "M" below the key's centre, so capital letters are
        // centred vertically. For example, a key 80 high with "M" 20 high puts the baseline at 50,
        // so the glyph spans 30 to 50.
        val y = (key.getHeight().toFloat() + measureTextHeight("M", textPaint)) / 2f

        canvas.drawText(label, 0, label.length, x, y, textPaint)
        textPaint.xfermode = null
    }

    private fun getKeyIcon(key: KeyboardModel.Key2): Drawable? {
        // A new drawable is fetched on every draw of every key. Icon names not listed here get no
        // icon.
        when (key.getIconName()) {
            "sym_keyboard_shift" -> {
                return ContextCompat.getDrawable(context, R.drawable.sym_keyboard_shift_locked_purple)
            }

            "sym_keyboard_delete" -> {
                return ContextCompat.getDrawable(context, R.drawable.sym_keyboard_delete_purple)
            }

            "sym_keyboard_return" -> {
                return ContextCompat.getDrawable(context, R.drawable.sym_keyboard_return_purple)
            }
            "sym_keyboard_smiley" -> {
                return ContextCompat.getDrawable(context, R.drawable.sym_keyboard_smiley_purple)
            }
        }
        return null
    }

    /**
     * Both measures use the text's ink bounds rather than its advance, and both write into the
     * shared textBounds rect.
     */
    private fun measureTextHeight(text: String, paint: Paint): Float {
        if (text.isEmpty()) {
            return 0f
        }
        paint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height().toFloat()
    }

    private fun measureTextWidth(text: String, paint: Paint): Float {
        if (text.isEmpty()) {
            return 0f
        }
        paint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.width().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // viewBounds stays empty until onSizeChanged runs, so the background covers the whole view
        // only once the view has a size.
        kbBackground?.let {
            bitmapSrcRect.set(0, 0, it.width, it.height)
            canvas.drawBitmap(it, bitmapSrcRect, viewBounds, bitmapPaint)
        }
        drawKeys(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // The width is taken from the spec whatever its mode, and the height always comes from the
        // loaded layout.
        val measuredWidth = widthSpecSize
        val measuredHeight = keyboard.getHeight()

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stores the full view area as the destination for the stretched keyboard background.
        viewBounds.set(0, 0, w, h)
    }

    companion object {
    }

}

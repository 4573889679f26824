/*
 * Picks a background drawable for a keyboard theme preview and shows it in an image view, either
 * blurred or plain, then works out the action-bar color to use with it. loadBackground checks the
 * APK theme, pack theme, custom theme, built-in theme and current theme icon in turn, falling back
 * to a solid color. The ThemeBackground it returns carries isBlur and shouldParseColor flags.
 * loadThemeBackground reads them to choose the Glide path and to decide between a fixed color and
 * one extracted from the image with Palette.
 */
package com.bralerix.themetry.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.theme.apk.ApkTheme
import app.theme.builtin.DefaultTheme
import com.bumptech.glide.Glide
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.theme.pack.PackTheme
import app.theme.ThemeManager
import transform.BlurTransformation
import transform.ResizeTransformation

// The flag is true when only the plain keyboard background was found.
fun resolveThemeDrawable(theme: ApkTheme?): Pair<Boolean, Drawable?> {
    // The lookups run in a fixed order and the first non-null drawable wins, so a wallpaper always
    // beats a screenshot or the bare background.
    if (theme == null) return false to null
    theme.getDrawableByName("wallpaper")
        ?.let { return false to it }
    theme.getDrawableByName("keyboard_preview_screenshot")
        ?.let { return false to it }
    theme.getDrawableByName("keyboard_screenshot_preview")
        ?.let { return false to it }
    theme.getDrawableByName("keyboard_background")
        ?.let { return true to it }

    return false to null
}

/**
 * Uses the same lookup order for pack themes, and the flag is true only for keyboard_background.
 * loadBackground stores this flag directly as isBlur.
 */
fun resolveCustomDrawable(theme: PackTheme?): Pair<Boolean, Drawable?> {
    if (theme == null) return false to null
    theme.getDrawableByName("wallpaper")?.let {
        return false to it
    }
    theme.getDrawableByName("keyboard_preview_screenshot")?.let {
        return false to it
    }
    theme.getDrawableByName("keyboard_screenshot_preview")?.let {
        return false to it
    }
    theme.getDrawableByName("keyboard_background")?.let {
        return true to it
    }

    return false to null
}

/**
 * A flat graphite color with parsing off, so the action bar keeps the fixed tryout color instead
 * of one sampled from the image.
 */
fun createDefaultBackground(context: Context): ThemeBackground {
    return ThemeBackground(
        ColorDrawable(ContextCompat.getColor(context, R.color.keyboard_background_graphite))
    ).apply {
        actionBarColor = getActionBarColor(context)
        maskColor = getMaskColor(context)
        isBlur = false
        shouldParseColor = false
    }
}

/**
 * Only the titles "TestPos" and "Wind" have dedicated tryout drawables. Any other title returns
 * the theme's icon, and if that is null, loadBackground moves on to the current theme's icon.
 */
private fun loadThemeDrawable(context: Context, theme: DefaultTheme): Drawable? {
    val drawableRes = when (theme.title) {
        "TestPos" -> R.drawable.bg_keyboard_testpos_tryout
        "Wind" -> R.drawable.bg_keyboard_wind_tryout
        else -> return theme.icon
    }
    return AppCompatResources.getDrawable(context, drawableRes)
}

/**
 * Maps the same two titles to their own action-bar colors; every other title gets the default
 * tryout color.
 */
private fun getThemeActionBarColor(context: Context, theme: DefaultTheme): Int {
    val colorRes = when (theme.title) {
        "TestPos" -> R.color.bg_inner_theme_testpos_action
        "Wind" -> R.color.bg_inner_theme_wind_action
        else -> R.color.tryout_action_bar_color
    }
    return ContextCompat.getColor(context, colorRes)
}

@ColorInt
private fun getTransparentMaskColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.transparent_10)
}

@ColorInt
private fun getActionBarColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.tryout_action_bar_color)
}

@ColorInt
private fun getMaskColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.tryout_mask)
}

/**
 * Swatches are tried as vibrant, light muted, muted, then light vibrant. The result is null if the
 * bitmap is null, no swatch exists or palette generation throws.
 */
fun findVibrantSwatch(bitmap: Bitmap?): Palette.Swatch? {
    if (bitmap == null) {
        return null
    }
    return try {
        val palette = Palette.from(bitmap).generate()
        palette.vibrantSwatch
            ?: palette.lightMutedSwatch
            ?: palette.mutedSwatch
            ?: palette.lightVibrantSwatch
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

// Tries the APK theme, the pack theme, the theme item, the built-in theme and finally the current theme's icon.
fun loadBackground(context: Context, themeName: String?): ThemeBackground {
    // A null or empty name means the theme currently set in ThemeManager.
    val currentThemeName =
        if (themeName.isNullOrEmpty()) ThemeManager.getInstance().getTheme(context).title else themeName
    var maskColor = getMaskColor(context)
    // This is a placeholder; loadThemeBackground ignores it and parses a color whenever
    // shouldParseColor remains true.
    var actionBarColor = -1
    var shouldParseColor = true

    var (isBlur, drawable) = resolveThemeDrawable(ThemeManager.getInstance().getApkTheme(currentThemeName))
    if (drawable == null) {
        val (isGlide, parsedDrawable) = resolveCustomDrawable(ThemeManager.getInstance().getPackTheme(currentThemeName))
        isBlur = isGlide
        drawable = parsedDrawable
    }
    if (drawable == null) {
        // A custom theme's "keyboardBackground" is always blurred when found.
        drawable = ThemeManager.getInstance().getCustomTheme(currentThemeName)?.getDrawableByName("keyboardBackground")
        isBlur = drawable != null
    }
    val defaultTheme =
        if (drawable == null) ThemeManager.getInstance().findDefaultTheme(currentThemeName) else null
    // Built-in themes supply a fixed action-bar color and the lighter transparent mask, so color
    // parsing is turned off.
    if (drawable == null && defaultTheme != null) {
        drawable = loadThemeDrawable(context, defaultTheme)
        actionBarColor = getThemeActionBarColor(context, defaultTheme)
        maskColor = getTransparentMaskColor(context)
        isBlur = drawable != null
        shouldParseColor = false
    }
    if (drawable == null) {
        drawable = ThemeManager.getInstance().getTheme(context).icon
        isBlur = drawable != null
    }
    // Reached only when every source, including the current theme's icon, gave nothing.
    if (drawable == null) {
        return createDefaultBackground(context)
    }
    return ThemeBackground(drawable).apply {
        this.actionBarColor = actionBarColor
        this.maskColor = maskColor
        this.isBlur = isBlur
        this.shouldParseColor = shouldParseColor
    }
}

private fun AppCompatImageView.loadBackgroundBlur(result: ThemeBackground) {
    if (result.isBlur) {
        // The blur is posted to run later so the view's width and height reflect layout before
        // ResizeTransformation uses them.
        post {
            applyBlurBackground(result)
        }
    } else {
        applyPlainBackground(result.drawable)
    }
}

private fun AppCompatImageView.applyBlurBackground(result: ThemeBackground) {
    // Loading is skipped when the view is not hosted in an Activity, or when that activity is
    // finishing or destroyed, since Glide rejects loads for a destroyed activity.
    val activity = context as? Activity ?: return
    if (activity.isFinishing || activity.isDestroyed) return
    Glide.with(this)
        .load(result.drawable)
        .transform(ResizeTransformation(this.width, this.height), BlurTransformation())
        .into(this)
}

private fun AppCompatImageView.applyPlainBackground(drawable: Drawable?) {
    val activity = context as? Activity ?: return
    if (activity.isFinishing || activity.isDestroyed) return
    Glide.with(this)
        .load(drawable)
        .into(this)
}

/**
 * The returned ThemeBackground copies only the drawable, the resolved action-bar color and the
 * mask color. loadBackground runs on the caller's dispatcher, while only the color parsing moves
 * to Dispatchers.Default.
 */
suspend fun AppCompatImageView.loadThemeBackground(themeName: String?): ThemeBackground {
    val result = loadBackground(context, themeName)
    loadBackgroundBlur(result)
    val actionBarColor = if (!result.shouldParseColor) {
        result.actionBarColor
    } else {
        parseVibrantColorForTheme(context, result.drawable, R.color.tryout_action_bar_color)
    }
    return ThemeBackground(result.drawable).apply {
        this.actionBarColor = actionBarColor
        maskColor = result.maskColor
    }
}

suspend fun parseVibrantColorForTheme(
    context: Context,
    drawable: Drawable?,
    @ColorRes colorRes: Int
) = withContext(Dispatchers.Default) {
    // The color resource is the result when the drawable is null, no swatch is found, or the
    // bitmap conversion throws.
    val defaultColor = ContextCompat.getColor(context, colorRes)
    try {
        findVibrantSwatch(drawable?.toBitmap())?.rgb ?: defaultColor
    } catch (e: Throwable) {
        e.printStackTrace()
        defaultColor
    }
}

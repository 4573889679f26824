package com.bralerix.font

/** Fonts shipped with the app. */
object Font {
    /** Names of the fonts bundled as assets (fonts/<name>.ttf). */
    @JvmField
    val FONTS: Array<String> = arrayOf("Mono", "Condensed")

    /** The typeface the keys are drawn in, set by applying a font (the theme's own font is kept). */
    @JvmStatic
    var typeface: android.graphics.Typeface? = null
        private set

    /** Whether the keys use the applied APK theme's own font (no font the user applied replaces it). */
    @JvmStatic
    fun isUsingThemeFont(): Boolean = !com.bralerix.modularization.Font.readFontSettingWithApkTheme()

    @JvmStatic
    fun setFontTypeWithoutChangeThemeFont(typeface: android.graphics.Typeface) {
        this.typeface = typeface
    }
}

package com.bralerix.font

import java.io.File

/** Fonts shipped with the app. */
object Font {
    /** Names of the fonts bundled as assets (fonts/<name>.ttf). */
    @JvmField
    val FONTS: Array<String> = arrayOf("Mono", "Condensed")

    /** The typeface the keys are drawn in, set by applying a font (the theme's own font is kept). */
    @JvmStatic
    var typeface: android.graphics.Typeface? = null
        private set

    /** The saved font path [typeface] belongs to. */
    private var typefacePath: String? = null

    /** Whether the keys use the applied APK theme's own font (no font the user applied replaces it). */
    @JvmStatic
    fun isUsingThemeFont(): Boolean = !com.bralerix.modularization.Font.readFontSettingWithApkTheme()

    @JvmStatic
    fun setFontTypeWithoutChangeThemeFont(typeface: android.graphics.Typeface) {
        this.typeface = typeface
        typefacePath = com.bralerix.modularization.Font.readFontSettingPath(null)
    }

    /** The applied font for the keys: the one set above, or (after a restart) the one at the saved path; null for none. */
    @JvmStatic
    fun keyTypeface(): android.graphics.Typeface? {
        val path = com.bralerix.modularization.Font.readFontSettingPath(null)
        if (path != typefacePath) {
            typefacePath = path
            typeface = if (path != null && File(path).isFile) android.graphics.Typeface.createFromFile(path) else null
        }
        return typeface
    }
}

package com.bralerix.font

/** Fonts shipped with the app. */
object Font {
    /**
     * Names of the fonts bundled as assets (fonts/<name>.ttf). The app ships none; ready-made fonts
     * come from the content server (FontOtherRepository) instead.
     */
    @JvmField
    val FONTS: Array<String> = emptyArray()
}

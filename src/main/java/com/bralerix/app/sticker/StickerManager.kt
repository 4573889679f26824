package com.bralerix.app.sticker

import app.process.PrefsUtils
import com.bralerix.application.AppContext

/**
 * Sticker design state: the stored pop-up flags, read into memory at launch by load() and saved
 * as they change.
 */
object StickerManager {

    private const val KEY_DESIGN_POP = "sticker_design_pop_enabled"
    private const val KEY_COLOR_POP = "sticker_color_pop_show"

    private var designPopEnabled = true
    private var colorPopShown = false

    fun load() {
        val context = AppContext.getInstance().context ?: return
        designPopEnabled = PrefsUtils.getBoolean(context, KEY_DESIGN_POP, true)
        colorPopShown = PrefsUtils.getBoolean(context, KEY_COLOR_POP, false)
    }

    /** The sticker design pop shows over the keyboard's own-font board until it is turned off. */
    fun isDesignPopEnabled(): Boolean = designPopEnabled

    fun setDesignPopEnabled(enabled: Boolean) {
        designPopEnabled = enabled
        val context = AppContext.getInstance().context ?: return
        PrefsUtils.putBoolean(context, KEY_DESIGN_POP, enabled)
    }

    /** The colour pop of the font result page shows until it has been closed once. */
    fun shouldShowColorPop(): Boolean = !colorPopShown

    fun setShowColorPop(show: Boolean) {
        colorPopShown = !show
        val context = AppContext.getInstance().context ?: return
        PrefsUtils.putBoolean(context, KEY_COLOR_POP, colorPopShown)
    }
}

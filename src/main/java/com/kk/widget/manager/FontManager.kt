package com.kk.widget.manager

import android.graphics.Typeface
import com.bralerix.application.AppContext

/**
 * Widget fonts by name, loaded once from assets/fonts/<name>.ttf. A missing or blank name, or a
 * font that is not in the assets, gives the default typeface.
 */
object FontManager {

    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(name: String?): Typeface {
        if (name.isNullOrBlank()) return Typeface.DEFAULT
        return typefaces.getOrPut(name) {
            try {
                Typeface.createFromAsset(AppContext.get().assets, "fonts/$name.ttf")
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
        }
    }
}

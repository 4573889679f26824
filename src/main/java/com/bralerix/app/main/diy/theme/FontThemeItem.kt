/*
 * Holds one custom theme entry for the list, with its key, icon and per-item editing flag.
 */
package com.bralerix.app.main.diy.theme

import android.graphics.drawable.Drawable
import com.bralerix.app.data.model.common.Item
import app.theme2.ThemeItem

class FontThemeItem(
    val key: String,
    val customTheme: ThemeItem?,
    val icon: Drawable?
) : Item {
    var editing: Boolean = false
}

package com.quaberia.diy.theme.res

/** The report names of the DIY editor's tabs, by resource type (0 button ... 4 background). */
object ThemeResNames {
    fun getTabName(type: Int): String = when (type) {
        0 -> "button"
        1 -> "font"
        2 -> "effect"
        3 -> "sound"
        4 -> "background"
        else -> ""
    }
}

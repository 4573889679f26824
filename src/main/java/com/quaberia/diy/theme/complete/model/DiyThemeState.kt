package com.quaberia.diy.theme.complete.model

/** The complete page's action: 0 locked (unlock), 1 ready to save, 2 saved (apply). */
interface DiyThemeState {
    fun type(): Int
}

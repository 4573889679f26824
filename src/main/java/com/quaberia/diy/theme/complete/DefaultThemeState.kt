package com.quaberia.diy.theme.complete

import com.quaberia.diy.theme.complete.model.DiyThemeState

/** The state the page assumes before the unlock items are parsed. */
class DefaultThemeState(private val type: Int) : DiyThemeState {
    override fun type() = type
}

package com.kk.widget.model

/**
 * Home-screen widget sizes; the ordinal is what gets stored and passed in intents (0 = 2x2,
 * 1 = 4x2, 2 = 4x4).
 */
enum class WidgetSize {
    SMALL,
    MEDIUM,
    LARGE
}

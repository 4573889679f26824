package com.bralerix.app.main

/** Asks the main screen to switch to a tab (0 fonts, 1 keyboards, 2 theme packs, 3 DIY, 4 mine, 5 highlights). */
interface TabSwitchListener {
    fun onTabSelected(tab: Int)
}

package com.bralerix.app.main

/** Fragment tags of the main screen's tabs. */
object AdConfigParser {
    fun tagForTab(tab: Int): String = "main_tab_$tab"
}

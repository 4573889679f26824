package com.bralerix.app.detail.britenix

/**
 * Taps on a britenix detail page's previews. The kaomoji grid reports a tap with onItemClick, the
 * text-art and quote list with onItemStateChanged; each page overrides the one its adapter calls.
 */
interface ItemStateListener {
    fun onItemClick(content: String, itemCount: Int) {}

    fun onItemStateChanged(string: String, state: Int) {}
}

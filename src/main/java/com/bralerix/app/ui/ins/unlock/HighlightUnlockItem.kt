/*
 * One row of the highlight unlock list: an image url and caption, plus mutable unlocked, selected
 * and loading flags that the adapter changes. Equality and hashing use only url and text.
 */
package com.bralerix.app.ui.ins.unlock

class HighlightUnlockItem(val url: String, val text: String) {
    var unlocked = false
    var selected = false
    var loading = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightUnlockItem) return false
        if (url != other.url) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "HighlightUnlockItem(url=$url, text=$text)"
    }

}

/*
 * Holds one highlight image choice as a url, key and title with a mutable selection flag, and
 * gives it value equality over the three constructor values.
 */
package com.bralerix.app.ui.ins.details.options

import com.bralerix.app.data.model.common.Item

class HighlightOptionItem(val url: String, val key: String, val title: String) : Item {

    var selected: Boolean = false

    /**
     * The selected flag is left out of equality and hashing, so an item still matches in lists and
     * hash sets after its flag flips.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightOptionItem) return false
        if (url != other.url) return false
        if (key != other.key) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "HighlightOptionItem(url=$url, key=$key, title=$title)"
    }
}

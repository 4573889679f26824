/*
 * Marks a list entry as an action tile rather than a theme, identified by its type number.
 */
package com.bralerix.app.main.mine.download.keyboard

data class DownloadItemAction(val type: Int) {
    companion object
}

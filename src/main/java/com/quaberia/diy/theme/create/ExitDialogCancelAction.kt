/*
 * Positive-button action of the exit dialog: logs a stay event and returns true.
 */
package com.quaberia.diy.theme.create

import app.diy.track.DiyThemeTracker

internal object ExitDialogCancelAction : () -> Boolean {
    override fun invoke(): Boolean {
        DiyThemeTracker.trackStay()
        return true
    }
}

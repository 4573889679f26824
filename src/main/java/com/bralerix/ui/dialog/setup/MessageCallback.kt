package com.bralerix.ui.dialog.setup

/** A host activity that wants to hear when the setup sheet shows. */
interface MessageCallback {
    fun onSetUpDialogShow()
}

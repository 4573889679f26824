package com.bralerix.app.main.diy

/**
 * A DIY page as the host sees it: the host's edit and done buttons open and close the page's
 * editor.
 */
interface ChildListener {
    fun onOpenEditor()

    fun onCloseEditor()
}

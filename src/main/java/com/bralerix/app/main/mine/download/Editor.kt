package com.bralerix.app.main.mine.download

/** A page whose items can be deleted: the toolbar turns its edit mode on and off. */
interface Editor {
    fun toEditStatus()

    fun confirmEdit()
}

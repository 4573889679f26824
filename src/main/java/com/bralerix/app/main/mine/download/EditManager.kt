package com.bralerix.app.main.mine.download

/**
 * The host of editable pages (the toolbar's delete and confirm): the resumed page registers as the
 * editor the toolbar drives.
 */
interface EditManager {
    fun registerEditor(editor: Editor)

    fun unregisterEditor(editor: Editor)

    fun confirmEdit()
}

package com.bralerix.handwriting.editor

/** Clicks on a part of the font list; index is the part type (0 to 3). */
interface FontEditorItemListener {
    fun onAddClick(index: Int)

    fun onEditClick(index: Int)
}

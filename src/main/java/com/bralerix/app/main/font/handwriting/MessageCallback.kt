package com.bralerix.app.main.font.handwriting

import com.bralerix.app.data.model.common.Item

/** What a row of the handwriting font list asks its page to do. */
interface MessageCallback {
    fun onUse(fontItem: Item)
    fun onShare(fontItem: Item)
    fun onEdit(fontKey: String)
    fun onDelete(fontKey: String)
}

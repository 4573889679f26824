package com.bralerix.app.sticker

// Supplies the unlock-list value attached to sticker design track specs.
internal object UnlockListKeyProvider : () -> String {
    /**
     * Always returns the same fixed value.
     */
    override fun invoke(): String {
        return buildString {
            append("vip")
            append("_")
            append("ad")
        }
    }
}

package model

import androidx.annotation.DrawableRes

/** One tab of the story emoji panel: its tab icon and the emojis it shows, in order. */
data class EmojiGroup(
    @DrawableRes val iconRes: Int,
    val emojis: List<String>,
)

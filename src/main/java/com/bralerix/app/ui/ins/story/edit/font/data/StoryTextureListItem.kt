package com.bralerix.app.ui.ins.story.edit.font.data

/** A colour texture for story text: its title and picture; selecte marks the picked one. */
data class StoryTextureListItem(
    val title: String? = null,
    val url: String? = null,
) {
    @Transient
    var selecte: Boolean = false
}

package com.bralerix.app.data.model.icon

import com.bralerix.app.data.model.common.Item

/**
 * One icon of a pack: its image (url) and the package of the app it dresses (target). Unlocked
 * icons are saved and compared by these fields; the lock state and the installed app found for
 * the target are the screen's own.
 */
data class Icon(
    val url: String? = null,
    val title: String? = null,
    val target: String? = null,
) : Item {
    @Transient
    var unlocked: Boolean = false

    @Transient
    var appInfo: AppInfo? = null
}

package com.quaberia.diy.theme.complete.model

import android.net.Uri
import com.bralerix.font.FontInfo
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/**
 * A locked part of the theme on the unlock list; type is the part (0 button, 1 font, 2 effect,
 * 3 sound, 4 background) and thumbUrl its picture.
 */
class DiyUnlockItem(val type: Int, val thumbUrl: String) {
    var localImageUri: Uri? = null
    var fontInfo: FontInfo? = null
    var sound: Sound? = null
    var hasUnlocked = false
    var hasLoading = false
    var enabledUnlock = true
}

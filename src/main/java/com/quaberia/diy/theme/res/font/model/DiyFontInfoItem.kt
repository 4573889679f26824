package com.quaberia.diy.theme.res.font.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo

/** A font in the DIY font tab. */
class DiyFontInfoItem(val info: FontInfo, val lock: Lock) {
    var isSelect = false
    var isLoading = false
}

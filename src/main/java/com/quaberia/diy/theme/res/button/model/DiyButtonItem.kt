package com.quaberia.diy.theme.res.button.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

/** A button style in the DIY button tab; status 1 when it can be used without a download. */
class DiyButtonItem(
    val key: String,
    val downloadUrl: String,
    val previewImg: String,
    val lock: Lock,
    val title: String = "",
) : Item {
    var hasSelect = false
    var hasLoading = false
    var status = 0
    var buttonInfo: ButtonInfo? = null

    val isOldStyle: Boolean
        get() = buttonInfo?.isOldStyle == true
}

package com.quaberia.diy.theme.res.effect

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import java.io.File

/** A key press effect in the DIY effect tab; [file] is its unpacked folder once downloaded. */
class ButtonEffectItem : Item {
    var name: String = ""
    var type = 0
    var order = 0
    var enabled = false
    var lock: Lock? = null
    var downloadUrl: String = ""
    var previewUrl: String = ""
    var file: File? = null
    var hasSelect = false
    var hasLoading = false

    /** True once its folder is unpacked on the device. */
    val isDownloaded: Boolean
        get() = file?.isDirectory == true
}

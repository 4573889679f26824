package com.quaberia.diy.theme.res.button.model

import java.io.File
import java.io.FileNotFoundException

/**
 * A key button style. The built-in ones (flat, normal) are drawn by the theme itself ("old
 * style"); a downloaded one is an unpacked folder named after its key, holding the key image
 * key.png.
 */
class ButtonInfo private constructor(val id: String, val isOldStyle: Boolean, val dir: File?) {

    /** Reads an unpacked style folder; throws when it holds no key image. */
    constructor(dir: File) : this(dir.name, false, dir) {
        val image = File(dir, "key.png")
        if (!image.isFile) throw FileNotFoundException(image.path)
    }

    val keyImage: File?
        get() = dir?.let { File(it, "key.png") }

    companion object {
        val flat = ButtonInfo("flat", true, null)
        val normal = ButtonInfo("normal", true, null)

        fun getDefault(): ButtonInfo = flat
    }
}

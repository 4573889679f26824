package com.bralerix.inputmethod.keyboard.ui.module.extra

/** One entry of the keyboard's resource banner list: the banner image shown for a target type. */
data class SceneRes(val type: Int = 0, val imgUrl: String? = null)

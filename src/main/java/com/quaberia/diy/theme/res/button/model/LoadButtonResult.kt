package com.quaberia.diy.theme.res.button.model

/** The end of a button style download: its key, whether it worked, and the style read. */
data class LoadButtonResult(val key: String, val hasSuccess: Boolean, val info: ButtonInfo?)

package com.bralerix.inputmethod.keyboard.helper

/**
 * The banner types already shown on one day (yyyyMMdd).
 */
data class LocalResourceData(
    val date: String,
    val typeList: ArrayList<Int>,
)

package com.bralerix.ui.dialog.setup

import android.os.Bundle

/** The extras SetupKeyboardActivity is opened with: where the setup started and for which theme. */
object SetupBundleBuilder {
    const val KEY_SOURCE = "key_source"
    const val KEY_THEME_NAME = "key_theme_name"
    const val KEY_PACKAGE_NAME = "key_package_name"

    @JvmStatic
    fun build(source: String, themeName: String, packageName: String): Bundle = Bundle().apply {
        putString(KEY_SOURCE, source)
        putString(KEY_THEME_NAME, themeName)
        putString(KEY_PACKAGE_NAME, packageName)
    }
}

/*
 * Sets FLAG_SECURE on a window, which blocks screenshots and screen recording, except in DEV
 * builds.
 */
package app.applist

import android.view.Window
import android.view.WindowManager
import config.AppConfig

fun Window.applySecureFlag() {
    if (AppConfig.DEV) return
    setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

package com.wallo.gwp

import android.content.Context

object GravityWallpaperHelper {
    /** Called once the chooser has set a live wallpaper of this app: it shows the latest scene. */
    fun onWallpaperSet(context: Context) {
        GravityWallpaperConfig.notifyChanged(context)
    }
}

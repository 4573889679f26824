package util

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context

/** The live wallpaper now set, or null when a still image is. */
fun Context.getCurrentWallpaperInfo(): WallpaperInfo? = WallpaperManager.getInstance(this).wallpaperInfo

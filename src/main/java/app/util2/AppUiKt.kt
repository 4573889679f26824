/*
 * Small Context helpers: one shows a toast from a string resource through the application context,
 * and the other reads the current wallpaper's info, turning any exception into null.
 */
package app.util2

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

internal fun AppCompatActivity.showToast(messageId: Int, duration: Int=Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, messageId, duration).show()
}
internal fun Context.getCurrentWallpaperInfo(): WallpaperInfo?{
    return try {
        val wallpaperManager = getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        // This is null when the current wallpaper is a static image rather than a live wallpaper.
        wallpaperManager.wallpaperInfo
    }catch (ex:Exception){
        ex.printStackTrace()
        null
    }
}

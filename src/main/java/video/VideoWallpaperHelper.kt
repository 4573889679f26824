package video

import android.content.Context
import android.net.Uri

/** The video the live wallpaper plays, kept in the app's preferences. */
object VideoWallpaperHelper {
    private const val PREFS = "video_wallpaper"

    /** mode and volume are kept with the video for the player. */
    fun setVideo(context: Context, mode: Int, uri: Uri, volume: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("uri", uri.toString()).putInt("mode", mode).putInt("volume", volume).apply()
    }

    fun getVideo(context: Context): Uri? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uri", null)?.let(Uri::parse)
}

// Stand-in for the video wallpaper renderer (not served): shows the video's first frame, still.
package com.wallo.videowallpaper

import android.graphics.Color
import android.media.MediaMetadataRetriever
import com.kk.parallax3d.Scene
import com.kk.parallax3d.SceneWallpaperService
import java.io.File
import video.VideoWallpaperHelper

/** Live wallpaper of a video; the player is not rebuilt, so it shows the video's first frame. */
class VideoWallpaperService : SceneWallpaperService() {
    override fun loadScene(): Scene {
        val path = VideoWallpaperHelper.getVideo(this)?.path ?: return Scene(Color.BLACK, emptyList())
        val frame = File(cacheDir, "video_wallpaper_frame.png")
        runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val bitmap = retriever.frameAtTime ?: return@runCatching
                frame.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            } finally {
                retriever.release()
            }
        }
        return Scene(Color.BLACK, listOf(frame.path))
    }
}

package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.net.Uri
import com.quaberia.diy.theme.res.DiyResourceDownloader
import java.io.File

/** Brings a background image onto the device, once per url, and gives its local uri. */
class DiyBackgroundLoader {

    /** A bundled image (file:///android_asset/...) is already local. */
    fun getLocalUri(url: String): Uri = Uri.parse(url)

    /**
     * The downloaded file as a plain path uri (the form BitmapHandle reads as a file); Uri.EMPTY
     * when the download failed.
     */
    suspend fun download(context: Context, url: String): Uri {
        val file = File(File(context.filesDir, "diy/background"), "bg_" + Integer.toHexString(url.hashCode()))
        if (file.isFile || DiyResourceDownloader.download(url, file)) {
            return Uri.parse(file.absolutePath)
        }
        return Uri.EMPTY
    }
}

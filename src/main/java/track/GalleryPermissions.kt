package track

import android.Manifest
import android.os.Build
import permission.AdConfigParser

/** The permissions needed to save pictures to the gallery: the ones GalleryPermissionRequester asks for. */
object GalleryPermissions {
    fun required(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else AdConfigParser.getStoragePermissions()
}

package track

import android.Manifest
import android.os.Build

/** The permissions needed to save pictures to the gallery: none once MediaStore takes app files (Android 10). */
object GalleryPermissions {
    fun required(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyArray()
        else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

package permission

import android.Manifest
import android.os.Build

/** The storage permissions asked for before Android 13 to save pictures to the gallery. */
object AdConfigParser {
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

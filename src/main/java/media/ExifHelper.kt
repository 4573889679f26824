package media

import android.media.ExifInterface
import java.io.FileDescriptor

/** Reads the rotation an image's EXIF orientation asks for. */
object ExifHelper {

    /** 0, 90, 180 or 270; 0 when there is no descriptor or no readable orientation. */
    @JvmStatic
    fun getRotationDegrees(fd: FileDescriptor?): Int {
        fd ?: return 0
        val orientation = try {
            ExifInterface(fd).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}

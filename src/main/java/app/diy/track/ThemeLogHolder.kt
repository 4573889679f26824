package app.diy.track

import java.io.File

/** File housekeeping of the DIY theme resources. */
object ThemeLogHolder {

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}

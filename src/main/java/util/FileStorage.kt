package util

import android.content.Context
import app.process.FileUtils
import java.io.File

/**
 * Objects saved as JSON files under the app's private "saved_objects" directory (the weather cache,
 * the widget library), read back by name from the same directory.
 */
object FileStorage {

    fun exists(file: File): Boolean = FileUtils.exists(file)

    fun writeFile(context: Context, name: String, text: String) {
        File(context.getDir("saved_objects", Context.MODE_PRIVATE), name).writeText(text)
    }
}

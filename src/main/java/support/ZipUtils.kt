package support

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/** Unpacks zip archives. */
object ZipUtils {

    /** Unpacks [zip] into the folder [path]; an entry that would land outside it throws. */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zip: File, path: String) {
        val target = File(path)
        val root = target.canonicalPath + File.separator
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(target, entry.name)
                if (!out.canonicalPath.startsWith(root)) {
                    throw IOException("bad entry ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}

package fonts

import com.bralerix.application.AppContext
import java.io.File

/**
 * Folders of the handwriting files under the app's files dir: the built TTF fonts, the SVG font
 * files, and the per-character traced SVGs (standard and drawn).
 */
object FontFileStorage {

    private val root: File get() = File(AppContext.getInstance().context.filesDir, "handwriting")

    private fun dir(name: String): File = File(root, name).apply { mkdirs() }

    val ttfDir: File get() = dir("ttf")
    val svgDir: File get() = dir("svg")
    val standardSvgDir: File get() = dir("standard_svg")
    val fontSvgDir: File get() = dir("font_svg")

    /** Drops the working SVG files once a TTF has been built; the standard traces are kept. */
    fun cleanup() {
        svgDir.listFiles()?.forEach { it.delete() }
        fontSvgDir.listFiles()?.forEach { it.delete() }
    }
}

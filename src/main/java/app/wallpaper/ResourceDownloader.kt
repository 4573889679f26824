package app.wallpaper

import android.content.Context
import android.net.Uri

import com.bumptech.glide.Glide
import com.kk.parallax3d.model.Element
import com.kk.parallax3d.model.Parallax
import com.wallo.jbox2d.BoxElements

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Downloads files from the network to local storage and returns a cloned object
 * with updated paths (local paths or file URIs).
 */

/**
 * Downloads all parallax element images and creates a new Parallax with local paths.
 */
suspend fun Parallax.download(context: Context): Parallax =
    withContext(Dispatchers.IO) {
        // One coroutine per element, so all downloads run concurrently on the IO dispatcher.
        val deferredElements = elements.map { element ->
            async { element.url.download(context) to element }
        }

        // Awaiting in list order keeps the surviving elements in their original order, whichever
        // download finishes first.
        val newElements = deferredElements.mapNotNull { deferred ->
            // Now iterating over AWAITED results
            val (newUri, originalElement) = deferred.await()

            if (newUri != null) {
                // The url here is the File's toString, a plain path, whereas BoxElements stores a
                // file URI.
                Element(
                    url = newUri.toString(),
                    tx = originalElement.tx,
                    ty = originalElement.ty
                )
            } else {
                // Elements whose download failed are skipped
                null
            }
        }

        Parallax(
            bgColor = bgColor,
            elements = newElements
        )
    }

/**
 * Downloads all box physics assets (background and elements) to local storage.
 */
suspend fun BoxElements.download(context: Context): BoxElements =
    withContext(Dispatchers.IO) {
        // Parallel download background
        val bgDef = async { bgUrl.download(context) }

        // Parallel download elements
        val elementsDef = elements.map { element ->
            async { element.url.download(context) to element }
        }

        // A failed background download leaves bgUrl empty rather than dropping the whole result.
        val newBgUrl = bgDef.await()?.toString() ?: ""

        val newElements = elementsDef.mapNotNull { deferred ->
            val (newUri, originalElement) = deferred.await()
            if (newUri != null) {
                // Element urls become file URIs built from the downloaded File.
                com.wallo.jbox2d.Element(
                    url = Uri.fromFile(newUri).toString(),
                    density = originalElement.density,
                    shape = originalElement.shape
                )
            } else {
                null
            }
        }

        BoxElements(
            bgColor = bgColor,
            bgUrl = newBgUrl,
            elements = newElements
        )
    }

/**
 * Generic helper to download any URL string to local cache.
 * Returns the downloaded File or null on failure.
 */
suspend fun String.download(context: Context): File? = withContext(Dispatchers.IO) {
    // Every Throwable is caught and mapped to null, so callers treat any failure as a skipped
    // asset.
    try {
        val futureTarget = Glide.with(context)
            .downloadOnly()
            .skipMemoryCache(true)
            .load(this@download)
            .submit()

        // Blocks until the download finishes; runs on the IO dispatcher
        futureTarget.get()
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

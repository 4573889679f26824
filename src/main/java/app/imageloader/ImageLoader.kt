/*
 * Loads a batch of image elements in parallel and delivers them as bitmap elements on the main
 * thread, in input order. load starts one async decode per URL through the abstract decodeImage,
 * then awaits each result in element order. Subclasses supply the decoding and the cancellation. A
 * decode failure escapes the launched coroutine and reaches the exception handler, which calls
 * onFailed.
 */
package app.imageloader

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Element
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class ImageLoader(
    private val onLoaded: (List<BitmapElement>) -> Unit,
    private val onFailed: (() -> Unit)?
) {
    private val scope = ImageLoaderExceptionHandler(this)

    fun load(elements: List<Element>) {
        MainScope().launch(scope) {
            // The map is keyed by URL. With duplicate URLs only the last Deferred is kept, so
            // those elements share one bitmap, though every decode still runs.
            val deferredMap = ArrayMap<String, Deferred<Bitmap?>>()

            elements.forEach { element ->
                deferredMap[element.url] = async {
                    decodeImage(element.url)
                }
            }

            val bitmaps = mutableListOf<BitmapElement>()
            for (element in elements) {
                // A missing bitmap cancels the whole load
                val bitmapUrl = deferredMap[element.url]?.await() ?: throw CancellationException()
                bitmaps.add(
                    BitmapElement(
                        bitmapUrl, element.tx, element.ty
                    )
                )
            }
            // This runs only after every await has returned a bitmap, on the main dispatcher.
            onLoaded(bitmaps)
        }
    }


    internal abstract suspend fun decodeImage(url: String): Bitmap

    abstract fun cancelAll()

    class ImageLoaderExceptionHandler(private val imageLoader: ImageLoader) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            imageLoader.onFailed?.invoke()
        }
    }
}

/*
 * Decodes a background image and a set of element images in parallel, then hands the background
 * and the density-scaled elements to onLoaded on the main thread. Each image is fetched through
 * Glide on the IO dispatcher with the memory cache skipped. Its FutureTarget is tracked so that
 * cancel can abort blocked decodes as well as the coroutine. All loads share one SupervisorJob, so
 * cancel stops every running load, and onDone runs only from the exception handler, when a load
 * fails with a non-cancellation exception.
 */
package box.loader

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.wallo.jbox2d.BoxElements
import com.wallo.jbox2d.model.BitmapElement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoxElementsLoader(
    private val context: Context,
    private val onLoaded: (bg: Bitmap?, elements: List<BitmapElement>) -> Unit,
    private val onDone: (() -> Unit)?,
) {

    private val coroutineJob = SupervisorJob()
    /**
     * Used as the scope's exception handler; cancellation exceptions never reach it, so onDone
     * signals failure, not completion.
     */
    private val coroutineScope = CoroutineExceptionHandler { _, _ ->
        onDone?.invoke()
    }

    private val pendingFutures = mutableListOf<FutureTarget<Bitmap>?>()

    private suspend fun decodeImage(url: String): Bitmap {
        return withContext(Dispatchers.IO) {
            val future = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .submit()
            // Guarded by the list's lock because decodes run on IO threads while cancel can be
            // called from another thread; cancelling a tracked future unblocks its get.
            synchronized(pendingFutures) { pendingFutures.add(future) }
            try {
                future.get()
            } finally {
                synchronized(pendingFutures) { pendingFutures.remove(future) }
            }
        }
    }


    fun cancel() {
        if (coroutineJob.isActive) {
            // The shared job stays cancelled afterwards, so any later load starts a coroutine that
            // is cancelled at once.
            coroutineJob.cancel()
        }
        synchronized(pendingFutures) {
            pendingFutures.forEach {
                it?.cancel(true)
            }
            pendingFutures.clear()
        }
    }

    fun load(boxElements: BoxElements) {
        val bgUrl = boxElements.bgUrl
        val elements = boxElements.elements
        // At density 3 the rate is 1.5, so a 200x100 element becomes 300x150; at density 2 the
        // rate is 1 and scaling is skipped.
        val wScaleRate = Resources.getSystem().displayMetrics.density * 0.5f

        CoroutineScope(Dispatchers.Main + coroutineJob + coroutineScope).launch {
            // Keyed by URL, so repeated URLs share one decode and one bitmap.
            val futures = ArrayMap<String, Deferred<Bitmap?>>()
            futures[bgUrl] = async {
                decodeImage(bgUrl)
            }
            elements.forEach {
                val url = it.url
                futures[url] = async {
                    decodeImage(it.url)
                }
            }
            val ea = ArrayList<BitmapElement>()
            val fBg = futures[bgUrl] ?: throw CancellationException()
            val bgB = fBg.await() ?: throw CancellationException()
            elements.forEach {
                val fEle = futures[it.url] ?: throw CancellationException()
                var ele = fEle.await() ?: throw CancellationException()
                // Element bitmaps are scaled to half the screen density
                if (wScaleRate != 1f) {
                    val w = (ele.width * wScaleRate).toInt()
                    val h = (ele.height * wScaleRate).toInt()
                    val temp = Bitmap.createScaledBitmap(ele, w, h, true)
                    // The original is recycled only if scaling made a new bitmap and neither the
                    // background nor another element uses the same URL, since those share this
                    // bitmap.
                    if (temp != ele && it.url != bgUrl && elements.count { e -> e.url == it.url } == 1) {
                        ele.recycle()
                    }
                    ele = temp
                }
                ea.add(BitmapElement(ele, it.density, it.shape == 1))
            }
            onLoaded.invoke(bgB, ea)
        }
    }
}

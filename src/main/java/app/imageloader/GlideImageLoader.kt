/*
 * Decodes each URL into a bitmap with Glide for ImageLoader. Each request skips the memory cache,
 * is sized to the screen, and blocks an IO thread until it finishes. The futures are kept in a
 * locked list that cancelAll can reach from any thread.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import app.util2.ScreenMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.BitmapElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideImageLoader(
    private val appContext: Context,
    onLoaded: (List<BitmapElement>) -> Unit,
    onFailed: (() -> Unit)?,
) : ImageLoader(onLoaded, onFailed) {

    private val pendingFutures = mutableListOf<FutureTarget<Bitmap>>()

    override suspend fun decodeImage(url: String): Bitmap {
        return withContext(Dispatchers.IO) {
            val future = Glide.with(appContext)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .submit(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight(appContext))
            // The future is registered before the blocking get, so a cancelAll made during the
            // wait can reach it.
            synchronized(pendingFutures) { pendingFutures.add(future) }
            future.get()
        }
    }

    override fun cancelAll() {
        synchronized(pendingFutures) {
            pendingFutures.forEach { future ->
                future?.cancel(true)
            }
            pendingFutures.clear()
        }
    }
}

/*
 * Loads a URI or URL into a bitmap with Glide on the IO dispatcher. It bypasses the memory cache,
 * waits on the request and returns null on any exception.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadAsBitmap(uri: Uri, context: Context): Bitmap? = withContext(Dispatchers.IO) {
    try {
        // `get` blocks until the load finishes, which is why the call runs on IO.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .skipMemoryCache(true)
            .submit()
            .get()
    } catch (e: Exception) {
        null
    }
}

suspend fun downloadAsBitmap(url: String, context: Context): Bitmap? = withContext(Dispatchers.IO) {
    try {
        // Same chain as the URI overload, with the string passed to `load`.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .submit()
            .get()
    } catch (e: Exception) {
        null
    }
}

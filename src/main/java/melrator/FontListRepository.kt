/*
 * Loads the font list through a Retrofit FontApi service, reusing an instance cached under the
 * interface's class name and creating and caching one on first use. The request is subscribed on
 * the IO scheduler, and a private observer forwards the subscription handle, each value and any
 * error to the caller's EventHandler.
 */
package melrator

import app.error.AppException
import app.handler.EventHandler
import app.network.RetrofitManager
import app.observer.ObserverBase
import com.kika.kikaguide.moduleBussiness.font.model.FontList
import com.kika.modulefont.internal.api.FontApi
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FontListRepository {

    fun fetchFontList(queryFontCallBack: EventHandler<FontList>) {
        val name = FontApi::class.java.name
        // A service that can't be created makes the cast below throw.
        val fontApi = (RetrofitManager.cache?.get(name) ?: run {
            // If creation throws or yields null, nothing is cached, so the next call tries to
            // create the service again.
            var fontApi2: Any? = null
            try {
                fontApi2 = RetrofitManager.retrofit?.create(FontApi::class.java)
                if (fontApi2 != null) {
                    RetrofitManager.cache?.put(name, fontApi2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fontApi2
        }) as FontApi

        // No observeOn is applied, so the handler's methods run on whatever thread the stream
        // emits on, not on the caller's thread.
        fontApi.getFontList()
            .subscribeOn(Schedulers.io())
            .subscribe(
                FontListObserver(queryFontCallBack)
            )
    }

}

private class FontListObserver(private val callback: EventHandler<FontList>) :
    ObserverBase<FontList>() {
    override fun onSubscribe(d: Disposable) {
        // The Disposable is handed to the caller so it can cancel the request.
        callback.onSecond(d)
    }

    override fun onNext(data: FontList) {
        callback.onValue(data)
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        // Every failure is wrapped with code 0; onComplete does nothing.
        callback.onFirst(AppException(e, 0))
    }

}

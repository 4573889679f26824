/*
 * Loads a background image and one image per element through Glide on a background coroutine
 * scope, then hands them to the inherited callback together. start launches one coroutine that
 * begins all decodes at once, then awaits the background and each element in map order, wrapping
 * each element image in a DrawableElement. decodeImage records every Glide future in a list
 * guarded by requestLock, so cancelAll can stop both the coroutine job and any Glide requests
 * still pending. Failures reach callback.onError through the exception handler.
 */
package app.element

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import app.drawable.ScaledDrawable
import app.util2.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.wallo.jbox2d.BoxElements
import com.wallo.jbox2d.DrawableElement
import com.wallo.jbox2d.Element
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlineElementsProvider(private val viewScale:Float):ElementsProviderBase() {

    init {
        LogUtil.debug("LogUtil", "viewScale = $viewScale")
    }

    private val requests=ArrayList<FutureTarget<Drawable>>()

    /**
     * Uncaught exceptions from the launched coroutine, such as a failed await, are routed here
     * instead of crashing the process.
     */
    private val exceptionHandler= CoroutineExceptionHandler { _, exception ->
        callback?.onError(exception)
    }
    private val job=SupervisorJob()
    private val scope= CoroutineScope(Dispatchers.Default+job+exceptionHandler)
    private val requestLock=Any()

    private suspend fun decodeImage(context: Context, url:String, width:Int, height: Int, needScale:Boolean):Drawable= withContext(Dispatchers.IO) {
        val future=Glide.with(context).load(url).skipMemoryCache(true).submit(width,height)
        synchronized(requestLock){
            requests.add(future)
        }
        // future.get() blocks until Glide finishes, which is why the whole decode runs on
        // Dispatchers.IO.
        val drawable=future.get()
        if(!needScale){
            return@withContext drawable
        }
        // Scale relative to a 2x density baseline and the view scale
        val ef=Resources.getSystem().displayMetrics.density/2.0f*viewScale
        // An exact factor of 1 returns the image as it is, without wrapping it in ScaledDrawable.
        if(ef == 1.0f){
            return@withContext drawable
        }
        val newWidth=(drawable.intrinsicWidth*ef).toInt()
        val newHeight=(drawable.intrinsicHeight*ef).toInt()
        return@withContext ScaledDrawable(drawable,newWidth,newHeight)

    }

    override fun cancelAll() {
        // A cancelled job stays cancelled, so any later start on this instance launches a
        // coroutine that is already cancelled.
        if(job.isActive){
            job.cancel()
        }
        synchronized(requestLock){
            try{
                val size=requests.size
                for(i in 0 until size){
                    val future=requests.getOrNull(i)
                    // Futures that are already done or cancelled are skipped, and the list is then
                    // cleared so it does not keep old requests.
                    if(future!=null&&!future.isCancelled&&!future.isDone){
                        future.cancel(true)
                    }
                }
                requests.clear()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

    fun start(context: Context, boxElements: BoxElements){
        scope.launch {
            val bgDeferred=async {
                return@async decodeImage(context,boxElements.bgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL,false)
            }
            val elementMap= ArrayMap<Element, Deferred<Drawable>>()
            boxElements.elements.forEach { element ->
                elementMap[element]=async {
                    return@async decodeImage(context,element.url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL,true)
                }
            }
            val bgDrawable=bgDeferred.await()
            val elements=ArrayList<DrawableElement>()
            elementMap.forEach { entry->
                val drawable=entry.value.await()
                // Only a shape value of 1 turns the mask on. Any other value leaves it off.
                val useMask = entry.key.shape == 1
                elements.add(DrawableElement(drawable,entry.key.density,useMask))
            }
            callback?.onElementsLoaded(bgDrawable,elements)
        }
    }

}

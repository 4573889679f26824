/*
 * Drives a widget update in two stages: subclasses supply the RemoteViews and an optional layout
 * to inflate, and the base class then draws, loads the size-specific background image and pushes
 * the result to AppWidgetManager. When findWidgetIndex returns a layout ID, that layout is
 * inflated with AsyncLayoutInflater so the background can be rendered together with the inflated
 * view into one bitmap. Otherwise the background is set directly on the RemoteViews. Image loading
 * runs on the IO dispatcher, and the final apply and update step runs on the main dispatcher.
 */
package app.weather.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AppDispatchers
import util.RoundCornerTransformation
import util.ViewBitmapConverter
import util.WidgetScope
import screen.ScreenUtil

abstract class BaseWidgetHelper : WidgetDrawer {

    /**
     * Set by updateWidget before any drawing starts and reset to null by clearWidget; only this
     * class writes it.
     */
    var currentWidget: Widget? = null
        private set

    /**
     * Return -1 for the plain path; any other value is passed to AsyncLayoutInflater as a layout
     * resource ID, not used as a list position.
     */
    abstract fun findWidgetIndex(widget: Widget, size: WidgetSize): Int
    abstract fun createRemoteViews(context: Context, widget: Widget, size: WidgetSize): RemoteViews
    abstract fun drawLayout(context: Context?, appWidgetId: Int, size: WidgetSize, widget: Widget?)
    abstract suspend fun drawLayoutAsync(context: Context, remoteViews: RemoteViews, widget: Widget, appWidgetId: Int, size: WidgetSize, parentView:View?,appWidgetManager: AppWidgetManager,enableCoverLock:Boolean)

    open fun onBeforeDraw(context: Context, widget: Widget,parentView:View?, imagePath: String?, appWidgetId: Int, size: WidgetSize, views: RemoteViews) {}

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    override fun updateWidget(context: Context, widget: Widget, appWidgetId: Int, size: WidgetSize,appWidgetManager: AppWidgetManager,enableCoverLock:Boolean) {
        currentWidget = widget
        val index = findWidgetIndex(widget, size)
        val views = createRemoteViews(context, widget, size)

        // With -1 there is nothing to inflate, so drawing proceeds with a null parentView.
        if (index != -1)
        {
            drawAsyncLayout(context,index,widget,appWidgetId,size,appWidgetManager,enableCoverLock,views)
        }
        else
        {
            drawSyncLayout(widget,views,context,size,appWidgetId,appWidgetManager,enableCoverLock,null)
        }
    }

    private fun drawAsyncLayout(context: Context,layoutId:Int,widget: Widget,appWidgetId: Int, size: WidgetSize, appWidgetManager: AppWidgetManager,enableCoverLock:Boolean,initialViews : RemoteViews){
        try{
            WidgetScope.scope.launch {
                val factory = AsyncLayoutInflater(context)
                // AsyncLayoutInflater runs this callback on the main thread once inflation
                // finishes, and the inflated view becomes the parentView that applyBackground
                // renders.
                factory.inflate(layoutId, null) { view, _, _ ->
                    drawSyncLayout(widget,initialViews,context,size, appWidgetId,appWidgetManager,enableCoverLock,view)
                }
            }
        } catch (_: Exception){

        }

    }

    private fun drawSyncLayout(widget: Widget,views: RemoteViews,context: Context,size: WidgetSize,appWidgetId: Int,appWidgetManager: AppWidgetManager,enableCoverLock:Boolean,parentView: View?)
    {
        // The launching scope is chosen by the calling thread, while drawBgView still switches to
        // the main dispatcher for the final apply.
        val scope = if (isMainThread()) WidgetScope.scope else AppDispatchers.scope
        scope.launch {
            // Awaiting here makes the subclass's drawLayoutAsync finish before onBeforeDraw runs
            // and the background is loaded.
            async { drawLayoutAsync(context, views, widget,appWidgetId, size,parentView,appWidgetManager,enableCoverLock) }.await()
            // SMALL uses bgS, MEDIUM uses bgM, and every other size falls back to bgL.
            val imagePath = if (size == WidgetSize.SMALL)
                widget.bgS
            else if (size == WidgetSize.MEDIUM)
                widget.bgM
            else widget.bgL
            // Called with a null image path and an appWidgetId of 0 rather than the real values.
            onBeforeDraw(context, widget,parentView, null, 0,size,views)
            // With no background path, applyBackground and its updateAppWidget call are never
            // reached from here.
            if (imagePath != null)
                drawBgView(views, widget, size, context,appWidgetId, imagePath,parentView,appWidgetManager)
        }
    }

    /**
     * Resets currentWidget and then passes the same arguments to the subclass's drawLayout.
     */
    open fun clearWidget(context: Context?,appWidgetId: Int, size: WidgetSize, widget: Widget?) {
        currentWidget = null
        drawLayout(context,appWidgetId,size, widget)
    }

    open suspend fun drawBgView(views: RemoteViews, widget: Widget,
        size: WidgetSize, context: Context, appWidgetId: Int, url: String,parentView: View?,appWidgetManager: AppWidgetManager
    ) {
        try {
            // first is the width and second is the height, in the order used by both submit and
            // ViewBitmapConverter.
            val dimensions = WidgetSizeHelper.getDimensions(size)

            // Load the background at the widget's dimensions with rounded corners, bypassing the memory cache
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .transform(RoundCornerTransformation(ScreenUtil.dpToPx(15)))
                        .skipMemoryCache(true)
                        .submit(dimensions.first, dimensions.second)
                        .get()
                } catch (e: Exception) {
                    // A load error yields null, which skips applying the background without
                    // reaching the outer catch.
                    null
                }
            }
            if (bitmap != null) {
                // Runs on the main dispatcher because applyBackground modifies and draws the
                // inflated View.
                withContext(Dispatchers.Main) {
                    applyBackground(bitmap,parentView,views,dimensions,context,appWidgetId,size,appWidgetManager)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When parentView is given, this must run on the main thread, because it changes and renders
     * that view.
     */
    fun applyBackground(bitmap: Bitmap,parentView: View?,views: RemoteViews,dimensions : Pair<Int,Int>,context: Context,appWidgetId: Int,size: WidgetSize,appWidgetManager: AppWidgetManager){
        if (parentView!= null)
        {

            // Render the inflated layout with its background into a single bitmap
            val imgBg = parentView.findViewById<ImageView>(R.id.f)
            imgBg.setImageBitmap(bitmap)
            val newBitmap = ViewBitmapConverter.toBitmap(parentView, dimensions.first, dimensions.second)
            // The rendered bitmap goes to R.id.l; without a parent view, the raw background goes
            // to R.id.f instead.
            views.setImageViewBitmap(R.id.l,newBitmap)

        }
        else
            views.setImageViewBitmap(R.id.f, bitmap)
        // The click intent is attached just before updateAppWidget, so the views pushed here
        // always carry it.
        WidgetManager.setClickIntent(context,appWidgetId,size,views)
        try {
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }

    }
}

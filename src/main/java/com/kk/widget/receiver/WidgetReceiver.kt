package com.kk.widget.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bralerix.application.AppContext
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import util.FileStorage
import util.GsonHolder

/**
 * Hands widgets over to the providers. APPWIDGET_CREATE comes back from a pin request (or from the
 * widget library) once a widget is placed; ACTION_WEATHER_UPDATE is a weather widget's hourly
 * alarm. Either way the provider of the widget's size is asked to redraw that widget; an intent
 * without a widget id is ignored.
 */
class WidgetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (ACTION_CREATE != action && ACTION_WEATHER_UPDATE != action) return
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        if (appWidgetId == 0) return
        val widgetSize = intent.getIntExtra("widgetSize", 0)
        if (ACTION_CREATE == action) {
            // The launcher's own update may come before or after this callback; whichever comes
            // first binds the waiting widget to the new id.
            widgetFuture?.let { waiting ->
                widgetFuture = null
                val widget = WidgetManager.copyWidget(waiting)
                widget.widgetId = appWidgetId
                FileStorage.writeFile(context, WidgetManager.WID_KEY_PREF + appWidgetId, GsonHolder.gson.toJson(widget))
                WidgetManager.saveWidgetInfo(appWidgetId, widget, widgetSize)
            }
            setRequestPending(false)
        }
        val update = Intent(context, WidgetManager.getProviderClass(widgetSize))
        update.action = "android.kk.widget.action.ACTION_APPWIDGET_UPDATE"
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        context.sendBroadcast(update)
    }

    companion object {
        private const val ACTION_CREATE = "android.kk.widget.action.APPWIDGET_CREATE"
        private const val ACTION_WEATHER_UPDATE = "android.kk.widget.action.ACTION_WEATHER_UPDATE"

        /**
         * The widget waiting to be bound to the next widget id a provider hears of; the provider
         * takes it once.
         */
        @Volatile
        var widgetFuture: Widget? = null

        /**
         * Set before a pin request: until the placed widget's APPWIDGET_CREATE comes back, the
         * providers only bind widgetFuture to the new id (see AppContext.isReady).
         */
        fun setRequestPending(pending: Boolean) {
            AppContext.setReady(pending)
        }
    }
}

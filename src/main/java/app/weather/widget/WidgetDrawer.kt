package app.weather.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

/** Draws a widget's design onto the home-screen widget appWidgetId. */
interface WidgetDrawer {
    fun updateWidget(
        context: Context, widget: Widget, appWidgetId: Int, size: WidgetSize,
        appWidgetManager: AppWidgetManager, enableCoverLock: Boolean
    )
}

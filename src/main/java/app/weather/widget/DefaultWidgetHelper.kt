/*
 * Supplies a helper with fixed layouts. It only picks a RemoteViews layout from
 * widget.widgetLayout and leaves the drawing hooks empty, so updates always take the base class's
 * non-inflated path and show only the background image.
 */
package app.weather.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

class DefaultWidgetHelper : BaseWidgetHelper() {

    override fun createRemoteViews(context: Context, widget: Widget, size: WidgetSize): RemoteViews {
        // Values 1 to 6 each select their own layout; any other value, including 0 or negatives,
        // uses the same layout as 1.
        return when (widget.widgetLayout) {
            1 -> RemoteViews(context.packageName, R.layout.H)
            2 -> RemoteViews(context.packageName, R.layout.J)
            3 -> RemoteViews(context.packageName, R.layout.K)
            4 -> RemoteViews(context.packageName, R.layout.G)
            5 -> RemoteViews(context.packageName, R.layout.F)
            6 -> RemoteViews(context.packageName, R.layout.I)
            else -> RemoteViews(context.packageName, R.layout.H)
        }
    }

    override fun findWidgetIndex(widget: Widget, size: WidgetSize): Int {
        // Always -1, so updateWidget never inflates a layout and parentView stays null, which
        // sends the background straight to R.id.f.
        return -1
    }

    override fun drawLayout(context: Context?, appWidgetId: Int, size: WidgetSize, widget: Widget?) {

    }

    override suspend fun drawLayoutAsync(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        appWidgetId: Int,
        size: WidgetSize,
        parentView: View?,
        appWidgetManager: AppWidgetManager,
        enableCoverLock: Boolean
    ) {

    }

}

/*
 * Renders a quote text widget by styling a live TextView instead of filling RemoteViews.
 * drawLayoutAsync sets gravity from widgetLayout, text size from WidgetSize, line spacing, colour
 * and typeface from the widget, and finally the daily quote. The other overrides return fixed
 * layouts or do nothing.
 */
package app.weather.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import screen.ScreenUtil

class TextWidgetRenderer : BaseWidgetHelper() {

    override fun findWidgetIndex(widget: Widget, widgetSize: WidgetSize): Int {
        return R.layout.u
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.L)
    }

    override fun drawLayout(
        context: Context?,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget?,
    ) {
    }

    override suspend fun drawLayoutAsync(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        appWidgetId: Int,
        size: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager,
        forceRefresh: Boolean,
    ) {
        // Without a view nothing is styled, and the RemoteViews passed in is never touched here.
        if (view == null) return

        val tv = view.findViewById<TextView>(R.id.F)
        // Layout 1 and any unknown value share the start-aligned default.
        val gravity = when (widget.widgetLayout) {
            1 -> Gravity.CENTER_VERTICAL
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER_VERTICAL
        }
        tv.gravity = gravity

        when (size) {
            // The TextView setter takes sp, so the density-scaled value is read as sp.
            WidgetSize.SMALL -> tv.textSize = ScreenUtil.scaleByDensity(12f)
            WidgetSize.MEDIUM -> tv.textSize = ScreenUtil.scaleByDensity(15f)
            WidgetSize.LARGE -> tv.textSize = ScreenUtil.scaleByDensity(22f)
        }

        widget.font?.let { font ->
            val lineSpacing = if (font == "bebas") {
                1f
            } else {
                0.8f
            }
            tv.setLineSpacing(0f, lineSpacing)
        }

        try {
            // A missing or unparsable colour falls back to white.
            tv.setTextColor(Color.parseColor(widget.textColor))
        } catch (e: Exception) {
            tv.setTextColor(Color.parseColor("#ffffff"))
        }
        // If the typeface fails to load, the TextView keeps its current typeface.
        try {
            tv.typeface = FontManager.getTypeface(widget.font)
        } catch (e: Exception) {
        }
        val q = widget.dailyQuote
        tv.text = q
    }
}

/*
 * Shows a widget's daily quote in one TextView that is created in code and added to the parent.
 * The view is then styled from the widget's layout number, font, text colour and size. When the
 * quote is null or blank, nothing is added at all.
 */
package app.widget.layout

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import text.StringUtils
import screen.ScreenUtil

class QuoteWidgetRenderer : WidgetRenderer {
    override fun render(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val dailyQuote = widget.dailyQuote
        // The null check runs first, so StringUtils.isBlank is only reached with a non-null quote.
        if (dailyQuote != null && !StringUtils.isBlank(dailyQuote)) {
            val view = TextView(parent.context)
            parent.addView(view)
            view.text = widget.dailyQuote

            // Set alignment based on layout
            val alignment = when (widget.widgetLayout) {
                1 -> Gravity.START or Gravity.CENTER_VERTICAL
                2 -> Gravity.END or Gravity.CENTER_VERTICAL
                3 -> Gravity.CENTER
                else -> Gravity.START or Gravity.CENTER_VERTICAL
            }
            view.gravity = alignment

            // The bebas font keeps normal line height, while every other font gets 0.8 of it; e.g.
            // a 20 px line becomes 16 px.
            val lineSpacingMultiplier = if ("bebas" == widget.font) 1.0f else 0.8f
            view.setLineSpacing(0f, lineSpacingMultiplier)

            // Set padding
            val padding = ScreenUtil.dpToPx(20).toInt()
            view.setPadding(padding, 0, padding, 0)

            try {
                view.typeface = FontManager.getTypeface(widget.font)
            } catch (_: Exception) {
            }

            // An unparseable colour string makes parseColor throw, and the catch turns that into
            // white.
            view.setTextColor(
                try {
                    Color.parseColor(widget.textColor)
                } catch (_: Exception) {
                    Color.WHITE
                }
            )

            // Set text size based on widget size
            val textSizeDp = when (widgetSize) {
                WidgetSize.LARGE -> 12
                WidgetSize.MEDIUM -> 8
                WidgetSize.SMALL -> 6
            }
            view.textSize = ScreenUtil.designToPx(textSizeDp).toFloat()
        }
    }
}

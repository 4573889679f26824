/*
 * Maps a widget's type number to the renderer that builds its views and to the image or background
 * string for a given widget size. For types 3 and 4, the layout number also decides between the
 * two.
 */
package app.widget.layout

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

object WidgetRendererFactory {

    /**
     * Returns a new renderer on each call. Type 2 and any unlisted type give null, so callers must
     * handle a widget with no renderer.
     */
    fun rendererFor(widget: Widget): WidgetRenderer? {
        return when (widget.type) {
            1 -> BasicWidgetRenderer()
            3 -> DigitalWidgetRenderer()
            4 -> ClockWidgetRenderer()
            5 -> QuoteWidgetRenderer()
            else -> null
        }
    }

    fun resolveImageOrBackground(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widget.type) {
            1 -> backgroundFor(widget, widgetSize)

            3 -> if (widget.widgetLayout in 1..6) {
                backgroundFor(widget, widgetSize)
            } else {
                imageFor(widget, widgetSize)
            }

            // Type 4 layouts 4 to 6 use the img fields even though ClockWidgetRenderer still
            // inflates views for them; e.g. type 4, layout 5, MEDIUM returns imgM.
            4 -> if (widget.widgetLayout in 1..3) {
                backgroundFor(widget, widgetSize)
            } else {
                imageFor(widget, widgetSize)
            }

            5 -> backgroundFor(widget, widgetSize)
            else -> imageFor(widget, widgetSize)
        }
    }

    private fun backgroundFor(widget: Widget, size: WidgetSize): String? {
        return when (size) {
            WidgetSize.LARGE -> widget.bgL
            WidgetSize.MEDIUM -> widget.bgM
            WidgetSize.SMALL -> widget.bgS
        }
    }

    private fun imageFor(widget: Widget, size: WidgetSize): String? {
        return when (size) {
            WidgetSize.LARGE -> widget.imgL
            WidgetSize.MEDIUM -> widget.imgM
            WidgetSize.SMALL -> widget.imgS
        }
    }
}

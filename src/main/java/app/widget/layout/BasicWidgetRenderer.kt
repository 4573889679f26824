package app.widget.layout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

/** Picture widgets (type 1): the background image is the whole widget, so no element is added. */
class BasicWidgetRenderer : WidgetRenderer {
    override fun render(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
    }
}

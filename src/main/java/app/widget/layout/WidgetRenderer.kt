package app.widget.layout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

/** Draws a widget's elements into parent, over its background, for the in-app previews. */
interface WidgetRenderer {
    fun render(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize)
}

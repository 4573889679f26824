package app.widget.layout

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextClock
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import screen.ScreenUtil

/** Digital clock widgets (type 3): the time, centred, in the widget's font and colour. */
class DigitalWidgetRenderer : WidgetRenderer {
    override fun render(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val clock = TextClock(parent.context)
        parent.addView(clock, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        try {
            clock.typeface = FontManager.getTypeface(widget.font)
        } catch (_: Exception) {
        }
        clock.setTextColor(
            try {
                Color.parseColor(widget.textColor)
            } catch (_: Exception) {
                Color.WHITE
            }
        )
        clock.textSize = ScreenUtil.scaleByDensity(
            when (widgetSize) {
                WidgetSize.LARGE -> 70f
                WidgetSize.MEDIUM -> 36f
                WidgetSize.SMALL -> 30f
            }
        )
    }
}

package screen

import android.util.TypedValue
import android.widget.RemoteViews

/** RemoteViews setters the widget renderers share. */
object RemoteViewsUtils {
    fun setTextSizeDp(views: RemoteViews, viewId: Int, dp: Int) {
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP, dp.toFloat())
    }

    fun setBackgroundRes(views: RemoteViews, viewId: Int, resId: Int) {
        views.setInt(viewId, "setBackgroundResource", resId)
    }
}

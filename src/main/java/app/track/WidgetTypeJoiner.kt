/*
 * Joins the types of the widgets, in list order, into one string separated by underscores.
 */
package app.track

import com.kk.widget.model.Widget

object WidgetTypeJoiner {
    @JvmStatic
    fun joinTypes(widgets: List<Widget>): String {
        val last = widgets.size - 1
        return buildString {
            widgets.forEachIndexed { index, widget ->
                append(widget.type)
                // No separator follows the last index, so types a, b and c give "a_b_c" and an
                // empty list gives "".
                if (index != last) append("_")
            }
        }
    }
}

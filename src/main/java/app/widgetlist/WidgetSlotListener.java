/*
 * Lets callers add or remove widgets by position and query each slot's widget size.
 */
package app.widgetlist;

import com.kk.widget.model.Widget;
import com.kk.widget.model.WidgetSize;

public interface WidgetSlotListener {

    void addWidget(int position, Widget widget);

    void removeWidget(int position, Widget widget);

    WidgetSize getWidgetSize(int position);
}

package com.bralerix.app.data.model.widget

import com.bralerix.app.data.model.common.Item
import com.kk.widget.model.Widget

/** A widget of a theme pack's widget list. */
class WidgetItem(val widget: Widget) : Item

package com.bralerix.app.data.model.theme.pack

import com.kk.widget.model.Widget

/** The widgets of a theme pack. */
data class WidgetContent(
    val widgetConfigs: List<Widget>? = null,
)

package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The 4x2 home-screen widget. */
class Widget4x2Provider : BaseWidgetProvider() {
    override fun getWidgetSize(): WidgetSize = WidgetSize.MEDIUM
}

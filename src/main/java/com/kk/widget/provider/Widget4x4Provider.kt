package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The 4x4 home-screen widget. */
class Widget4x4Provider : BaseWidgetProvider() {
    override fun getWidgetSize(): WidgetSize = WidgetSize.LARGE
}

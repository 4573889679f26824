package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The 2x2 home-screen widget. */
class Widget2x2Provider : BaseWidgetProvider() {
    override fun getWidgetSize(): WidgetSize = WidgetSize.SMALL
}

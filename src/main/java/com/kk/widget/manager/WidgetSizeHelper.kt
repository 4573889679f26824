/*
 * Maps WidgetSize to a name, from an index, and to a pair of dimensions derived from
 * BatteryWidgetStore's base dimension.
 */
package com.kk.widget.manager

import com.kk.widget.model.WidgetSize
import com.kk.widget.model.WidgetSize.LARGE
import com.kk.widget.model.WidgetSize.MEDIUM
import com.kk.widget.model.WidgetSize.SMALL
import java.util.concurrent.ConcurrentHashMap
import util.BatteryWidgetStore

object WidgetSizeHelper {
    private val sizeCache = ConcurrentHashMap<Int, Pair<Int, Int>>()

    fun sizeName(widgetSize: WidgetSize): String = when (widgetSize) {
        WidgetSize.SMALL -> "small"
        WidgetSize.MEDIUM -> "medium"
        WidgetSize.LARGE -> "large"
    }

    /**
     * Any index other than 0 or 2, including negative or out-of-range values, maps to MEDIUM.
     */
    fun fromIndex(index: Int): WidgetSize = when (index) {
        0 -> WidgetSize.SMALL
        2 -> WidgetSize.LARGE
        else -> WidgetSize.MEDIUM
    }

    /**
     * Returns (base, size), cached per ordinal after the first call, so later changes to the base
     * dimension are not seen. With a base of 1000, SMALL gives (430, 430) and MEDIUM gives (870,
     * 435).
     */
    fun getDimensions(widgetSize: WidgetSize): Pair<Int, Int> {
        val key = widgetSize.ordinal
        return sizeCache.getOrPut(key) {
            val baseSize = computeBaseSize(widgetSize)
            val size = computeSize(widgetSize)
            baseSize to size
        }
    }
    private fun computeSize(size: WidgetSize): Int {
        return when (size) {
            SMALL -> computeBaseSize(SMALL)
            LARGE -> computeBaseSize(LARGE)
            // MEDIUM halves its base, while SMALL and LARGE reuse it unchanged.
            MEDIUM -> computeBaseSize(MEDIUM) / 2
        }
    }

    private fun computeBaseSize(size: WidgetSize): Int{
        val h = BatteryWidgetStore.getBaseDimension()
        return when (size) {
            SMALL -> (h * 0.43f).toInt()
            MEDIUM -> (h * 0.87f).toInt()
            LARGE -> (h * 0.87f).toInt()
        }
    }

}

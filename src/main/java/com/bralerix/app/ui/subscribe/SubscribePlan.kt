/*
 * Turns a subscription product into one display line: its period code picks a label and a unit
 * string, which fill the plan template together with the price.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import com.bralerix.app.data.model.subscribe.ProductConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Periods outside 1 to 4 give an empty string here and in periodUnit.
 */
private fun Context.periodLabel(period: Int) = when (period) {
  4 -> getString(R.string.yearly)
  3 -> getString(R.string.quarter)
  2 -> getString(R.string.monthly)
  1 -> getString(R.string.weekly)
  else -> ""
}

private fun Context.periodUnit(period: Int) = when (period) {
  4 -> getString(R.string.year)
  3 -> getString(R.string.quarterly)
  2 -> getString(R.string.month)
  1 -> getString(R.string.week)
  else -> ""
}

fun ProductConfig.formatPlan(context: Context): String {
  val label = context.periodLabel(period)
  val unit = context.periodUnit(period)
  return context.getString(R.string.subscribe_plan, label, price, unit)
}
